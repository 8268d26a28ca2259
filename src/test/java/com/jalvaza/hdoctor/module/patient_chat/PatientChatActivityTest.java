/*
 * Drives the doctor's chat screen under Robolectric against a local test server. Each test starts
 * the server, logs a doctor in, has one patient follow him and connects the chat service before
 * opening the screen, and tearDown disconnects and stops in reverse order. The helpers open the
 * screen with the patient extras, send text through the emoji input and read the last laid-out
 * row. The tests check what the server stored and what the list shows for sent texts, a photo, a
 * message pushed by the patient, a recall, a rebound row's clicks and a draft kept across a
 * destroyed screen.
 */
package com.jalvaza.hdoctor.module.patient_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;
import com.jalvaza.hdoctor.module.Screens;
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity;
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import lib.quasar.chat.ChatService;
import lib.quasar.db.table.Chat;

/**
 * The chat with a patient, opened from the conversation list with the patient's id and name, with
 * the doctor's chat service connected to the stand-in's socket.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientChatActivityTest {

    /**
     * A new server is started for every test in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * Connected in setUp once the patient exists; tearDown disconnects it before stopping the
     * server it talks to.
     */
    private ServiceController<ChatService> chat;
    private long doctorId;
    private long patientId;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        doctorId = Screens.loggedInDoctor("13800000141");
        // The returned patient id is passed to the screen as a string extra, and sent chats must
        // carry it as their receiveid.
        patientId = server.requestFollow(doctorId, "李华", "13700000141", "");
        chat = Screens.connectChat();
    }

    @After
    public void tearDown() throws Exception {
        Screens.disconnectChat(chat);
        server.stop();
    }

    /**
     * setup() runs the whole create, start and resume sequence, so the returned screen is live and
     * has begun loading its history.
     */
    private ActivityController<PatientChatActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientChatActivity.class);
        intent.putExtra(PatientChatActivity.Companion.getPATIENT_ID(), String.valueOf(patientId));
        intent.putExtra(PatientChatActivity.Companion.getPATIENT_NAME(), "李华");
        intent.putExtra(PatientChatActivity.Companion.getMESSAGE_POSITION(), 0);
        return Robolectric.buildActivity(PatientChatActivity.class, intent).setup();
    }

    private static RecyclerView list(PatientChatActivity activity) {
        return activity.findViewById(R.id.patient_chat_list);
    }

    /**
     * Reads the last child that is laid out, which is not always the last adapter item; on an
     * empty list getChildAt gets -1 and returns null, so callers check the child count first.
     */
    private static String lastText(PatientChatActivity activity) {
        RecyclerView list = list(activity);
        return ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.patient_chat_child_message)).getText().toString();
    }

    private static void send(PatientChatActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.widget_emoji_input)).setText(text);
        activity.findViewById(R.id.widget_emoji_send).performClick();
        // The count check comes first and short-circuits, so lastText never runs on an empty list;
        // this waits until the sent text is echoed as the bottom row.
        TestServer.await(() -> list(activity).getChildCount() > 0 && text.equals(lastText(activity)));
    }

    @Test
    public void sendsTwoTextsAndAPhoto() throws Exception {
        PatientChatActivity activity = open().get();
        send(activity, "今天感觉怎么样");
        send(activity, "记得按时服药");
        sendPhoto(activity);

        // The photo upload is asynchronous, so the stored records are read only once the server
        // holds three and the adapter shows three.
        TestServer.await(() -> server.chats().size() == 3 && list(activity).getAdapter().getItemCount() == 3);
        List<JsonObject> chats = server.chats();
        assertEquals("今天感觉怎么样", chats.get(0).get("message").getAsString());
        assertEquals("记得按时服药", chats.get(1).get("message").getAsString());
        // The photo record is checked by its type and receiver rather than by a message text.
        assertEquals("picture", chats.get(2).get("message_type").getAsString());
        assertEquals(String.valueOf(patientId), chats.get(2).get("receiveid").getAsString());
    }

    /** "+", then the album entry of the menu; the album hands back one photo. */
    private static void sendPhoto(PatientChatActivity activity) throws Exception {
        activity.findViewById(R.id.widget_emoji_menu).performClick();
        RecyclerView menu = activity.findViewById(R.id.widget_emoji_recycler);
        // The menu fills asynchronously with two entries, and the one at index 1 opens the album.
        TestServer.await(() -> menu.getChildCount() == 2);
        menu.getChildAt(1).findViewById(R.id.patient_chat_menu_child_tab).performClick();
        // The album is started for a result; the test takes its intent and answers it itself
        // instead of running AlbumActivity.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // A real 40 by 30 JPEG is written to the cache so the picked path names an existing file,
        // and its size is the file's actual length.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sheet.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AlbumPhotoBean picked = new AlbumPhotoBean();
        picked.setPicture(photo.getPath());
        picked.setWidth(40);
        picked.setHeight(30);
        picked.setSize(photo.length());
        ArrayList<AlbumPhotoBean> photos = new ArrayList<>();
        photos.add(picked);
        // The result comes back under request code 1002 with the photo list in the "LIST" extra.
        shadowOf(activity).receiveResult(album, 1002, new Intent().putParcelableArrayListExtra("LIST", photos));
    }

    @Test
    public void showsAMessagePushedOverTheSocket() throws Exception {
        PatientChatActivity activity = open().get();

        // The patient's message arrives over the socket, and the list starts empty, so exactly one
        // row is expected.
        Screens.patientSays(patientId, doctorId, "医生，今天的化验单出来了");

        TestServer.await(() -> list(activity).getChildCount() == 1 && "医生，今天的化验单出来了".equals(lastText(activity)));
    }

    @Test
    public void recallsAMessage() throws Exception {
        PatientChatActivity activity = open().get();
        send(activity, "今天感觉怎么样");
        send(activity, "发错了");
        sendPhoto(activity);
        RecyclerView list = list(activity);
        TestServer.await(() -> server.chats().size() == 3 && list.getAdapter().getItemCount() == 3);
        // Makes the fourth item, which lands at the bottom and pushes the earlier rows up.
        Screens.patientSays(patientId, doctorId, "好的");
        // pushed over the chat socket: the service broadcasts it and the screen reloads
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> ChatService.INTENT_NAME.equals(intent.getAction())
                        && "好的".equals(((Chat) intent.getSerializableExtra(ChatService.MESSAGE_MODEL)).getMessage())));
        TestServer.await(() -> list.getAdapter().getItemCount() == 4 && "好的".equals(lastText(activity)));

        // the doctor's latest text, scrolled back into view
        TestServer.await(() -> row(list, 1) != null);
        // A long click on the bubble opens a popup window, and the recall entry is looked up in
        // the newest window.
        row(list, 1).findViewById(R.id.patient_chat_child_message).performLongClick();
        Screens.inLatestWindow(R.id.popup_recall).performClick();

        // The server's record of the second chat must change its status to 2 before the screen is
        // checked.
        TestServer.await(() -> server.chats().get(1).get("status").getAsInt() == 2);
        // The row is fetched again on each check because the rebind after the recall can give
        // position 1 another view.
        TestServer.await(() -> row(list, 1) != null
                && "您撤回了一条消息".equals(((TextView) row(list, 1).findViewById(R.id.recall_chat_message)).getText().toString())
                && row(list, 1).findViewById(R.id.patient_chat_child_message).getVisibility() == View.GONE);
    }

    /** The row at an adapter position; while it is not laid out, scrolls to it and gives null. */
    private static View row(RecyclerView list, int position) {
        // Gives null for any position without a laid-out holder, such as one scrolled out of view.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            return null;
        }
        return holder.itemView;
    }

    /** 服药单那一行被回收给一条建议：点这一行不再打开旧的服药单，点气泡打开建议的化验单 */
    @Test
    public void aRecycledPrescriptionRowOpensOnlyItsNewMessage() throws Exception {
        // record_content is itself a JSON string holding a nested JSON string, hence the double
        // escaping.
        Screens.doctorSends(patientId, doctorId, "prescription", "{\"patientid\":\"" + patientId + "\",\"record_content\":\"{\\\"editcontent\\\":\\\"他克莫司 1mg\\\"}\"}");
        Screens.doctorSends(patientId, doctorId, "advise", "{\"patientid\":\"" + patientId + "\",\"record_content\":\"多喝水\",\"inspection_date\":\"2026-12-01 00:00:00\"}");
        PatientChatActivity activity = open().get();
        RecyclerView list = list(activity);
        // Both pushed messages must be laid out before holder 0 exists.
        TestServer.await(() -> list.getChildCount() == 2);

        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Rebinding the first row's holder with item 1 reproduces a recycled row that now shows
        // the advice.
        list.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.performClick();
        holder.itemView.findViewById(R.id.patient_chat_child_bubble).performClick();

        // The first started activity must be the patient list, and the second check shows nothing
        // else was started, so the click on the row opened nothing.
        assertEquals(PatientListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void keepsADraft() throws Exception {
        ActivityController<PatientChatActivity> first = open();
        ((EditText) first.get().findViewById(R.id.widget_emoji_input)).setText("明天记得来复查");
        // The screen is fully destroyed and the new controller gets no saved state, so the draft
        // must come back from somewhere other than instance state.
        first.pause().stop().destroy();

        PatientChatActivity again = open().get();

        assertEquals("明天记得来复查", ((EditText) again.findViewById(R.id.widget_emoji_input)).getText().toString());
    }
}
