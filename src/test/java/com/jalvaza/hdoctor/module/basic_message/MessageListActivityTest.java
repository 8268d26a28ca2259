package com.jalvaza.hdoctor.module.basic_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.module.Screens;
import com.jalvaza.hdoctor.module.patient_chat.PatientChatActivity;
import com.jalvaza.hdoctor.module.patient_chat_setting.PatientChatSettingActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;

/**
 * The conversation list, opened from the home screen's message entry: a patient's message shows
 * as a conversation, and tapping it opens the chat with that patient; clearing the chat empties
 * the list, and a long press deletes a conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    /**
     * Started inside the test rather than in a setup method; tearDown stops it.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsAConversationAndOpensIt() throws Exception {
        server = TestServer.start();
        // Screens.loggedInDoctor also clears the local conversation rows, so the list starts
        // without entries left by earlier tests.
        long doctorId = Screens.loggedInDoctor("13800000131");
        // requestFollow returns the patient id that the messages below are sent from.
        long patientId = server.requestFollow(doctorId, "李华", "13700000131", "");
        Screens.patientSays(patientId, doctorId, "医生您好");

        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.fragment_message_list);
        // Rows load asynchronously; exactly one row is this patient's conversation.
        TestServer.await(() -> list.getChildCount() == 1);
        assertEquals("李华", ((TextView) list.getChildAt(0).findViewById(R.id.message_name)).getText().toString());
        assertEquals("医生您好", ((TextView) list.getChildAt(0).findViewById(R.id.message_text)).getText().toString());

        list.getChildAt(0).performClick();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the patient id as a String extra, so the long is converted before
        // comparing.
        assertEquals(String.valueOf(patientId), chat.getStringExtra(PatientChatActivity.Companion.getPATIENT_ID()));

        // the chat's settings clear its history: the list, answered with no conversation, empties
        Intent settings = new Intent(activity, PatientChatSettingActivity.class).putExtra(PatientChatSettingActivity.PATIENT_ID, patientId);
        // The settings screen is built directly with the patient id rather than being reached
        // through the chat screen.
        PatientChatSettingActivity setting = Robolectric.buildActivity(PatientChatSettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.patient_chat_setting_clear).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog's right button confirms clearing the history.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_single_right).performClick();
        // Both must hold: the settings screen closes after clearing, and the list, still alive,
        // refreshes to empty.
        TestServer.await(() -> setting.isFinishing() && list.getChildCount() == 0);

        // a new message brings the conversation back; a long press deletes it
        Screens.patientSays(patientId, doctorId, "还在吗");
        // Pausing and resuming makes the list reload and pick up the new message.
        controller.pause().resume();
        TestServer.await(() -> list.getChildCount() == 1);
        // Clears the recorded dialogs so the next wait can only be satisfied by the long-press
        // dialog, not the earlier clear-history one.
        ShadowDialog.reset();
        list.getChildAt(0).performLongClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_single_right).performClick();
        // The row disappears from the view once the deletion is confirmed.
        TestServer.await(() -> list.getChildCount() == 0);
        Map<String, Object> map = new HashMap<>();
        map.put("userid", doctorId);
        map.put("user_type", "1");
        assertTrue(HttpClient.getSingleHolder().getHttpService()
                .getMessageList(new BasePresenter() {
                }.createParams(map, "00090023")).blockingFirst().getMsgDatas().isEmpty());
    }
}
