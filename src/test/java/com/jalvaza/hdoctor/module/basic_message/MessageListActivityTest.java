package com.jalvaza.hdoctor.module.basic_message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.Screens;
import com.jalvaza.hdoctor.module.patient_chat.PatientChatActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversation list, opened from the home screen's message entry: a patient's message shows
 * as a conversation, and tapping it opens the chat with that patient.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsAConversationAndOpensIt() throws Exception {
        server = TestServer.start();
        long doctorId = Screens.loggedInDoctor("13800000131");
        long patientId = server.requestFollow(doctorId, "李华", "13700000131", "");
        Screens.patientSays(patientId, doctorId, "医生您好");

        MessageListActivity activity = Robolectric.setupActivity(MessageListActivity.class);
        RecyclerView list = activity.findViewById(R.id.fragment_message_list);
        TestServer.await(() -> list.getChildCount() == 1);
        assertEquals("李华", ((TextView) list.getChildAt(0).findViewById(R.id.message_name)).getText().toString());
        assertEquals("医生您好", ((TextView) list.getChildAt(0).findViewById(R.id.message_text)).getText().toString());

        list.getChildAt(0).performClick();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(patientId), chat.getStringExtra(PatientChatActivity.Companion.getPATIENT_ID()));
    }
}
