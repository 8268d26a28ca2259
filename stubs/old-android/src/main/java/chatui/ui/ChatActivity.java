package chatui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import chatui.DemoHelper;
import chatui.cacha.UserCacheManager;

/**
 * Stand-in for the chat SDK's demo UI module (not served by any registry), written from the old code's calls:
 * the conversation with the user (or team) named by the extra "userId": the text messages sent to it, and a
 * box to send one more through the chat client.
 */
public class ChatActivity extends Activity {

    private String userId;
    private ArrayAdapter<String> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        String nick = UserCacheManager.getNickName(userId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(nick != null ? nick : userId);
        root.addView(title);
        ListView list = new ListView(this);
        messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(messages);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, userId));
            input.setText("");
            showMessages();
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        showMessages();
    }

    private void showMessages() {
        String me = DemoHelper.getInstance().getUserProfileManager().getCurrentUserNick();
        if (me == null) me = EMClient.getInstance().getCurrentUser();
        messages.clear();
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation(userId)) {
            messages.add(me + ": " + message.getText());
        }
    }
}
