/*
 * Builds an EmojiLayout in an AppCompat activity and lets its listener install FaceFragment in the
 * panel, as a chat screen does. The test then picks the first face twice and sends. It checks that
 * the send button appears only once there is text and that the sent string is the same character
 * pair twice. It also checks that EmojiUtil.handlerEmojiText leaves that string unchanged, and
 * that a bracketed code it knows becomes the character while an unknown one stays as text.
 */
package lib.quasar.widget.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.widget.R;
import lib.quasar.widget.line.LineLinearLayout;

/**
 * 输入栏：表情面板里点的表情进输入框，有字时"+"换成"发送"，发出去的文字显示时还是那个表情；
 * 其他端的表情代码显示为表情
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiLayoutTest {

    /**
     * Collects each string passed to onClickSend.
     */
    private final List<String> sent = new ArrayList<>();

    @Test
    public void sendsThePickedEmojiAndShowsItBack() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EmojiLayout emoji = new EmojiLayout(activity);
        activity.setContentView(emoji);
        emoji.setOnInputChangeListener(new EmojiLayout.OnInputChangeListener() {
            @Override
            public void onEmojiLayout(LineLinearLayout menuEmojiLayout) {
                // 同聊天界面：把 FaceFragment 放进表情容器
                activity.getSupportFragmentManager().beginTransaction().replace(menuEmojiLayout.getId(), FaceFragment.Instance()).commit();
            }

            @Override
            public void onLongClick(RecyclerView recycler) {
            }

            @Override
            public void onClickEmoji(RecyclerView recycler) {
            }

            @Override
            public void onClickMenu(RecyclerView recycler) {
            }

            @Override
            public void onClickSend(String str) {
                sent.add(str);
            }

            @Override
            public void onInputOpen(int maxHeight, int minHeight) {
            }
        });
        View send = emoji.findViewById(R.id.widget_emoji_send);
        // With empty input, the send button is hidden.
        assertEquals(View.GONE, send.getVisibility());

        emoji.findViewById(R.id.widget_emoji_face).performClick();
        // The fragment commit runs later on the main looper, so the looper is idled before the
        // panel is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's face list is the panel's first child.
        RecyclerView faces = (RecyclerView) ((LineLinearLayout) emoji.findViewById(R.id.widget_emoji_panel)).getChildAt(0);
        assertNotNull(faces.getChildAt(0));
        faces.getChildAt(0).performClick();
        // Two picks put two faces into the input, which shows the send button.
        faces.getChildAt(0).performClick();

        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        assertEquals("\uD83D\uDE0A\uD83D\uDE0A", sent.get(0));
        assertEquals(sent.get(0), EmojiUtil.handlerEmojiText(sent.get(0), activity).toString());
        assertEquals("好\uD83D\uDE0A[不是]", EmojiUtil.handlerEmojiText("好[微笑][不是]", activity).toString());
    }
}
