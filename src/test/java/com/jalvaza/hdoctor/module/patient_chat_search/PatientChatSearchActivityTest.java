/*
 * Follows one search of the doctor's chat history from typing a word to opening the chat. The test
 * logs a doctor in, has a patient follow him and send two messages, then opens the search screen
 * with TOTAL set to true. It searches three times by typing a word and pressing Enter, expecting
 * one hit, then none, then one again, and checks the remaining hit's name and text. Tapping that
 * hit must start the chat screen with the patient's id and the from-search flag while the search
 * screen finishes.
 */
package com.jalvaza.hdoctor.module.patient_chat_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;

/**
 * Searching the chat history from the conversation list's search box for a word, then opening
 * the chat at the message found.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientChatSearchActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void findsAWordAndOpensTheChatThere() throws Exception {
        server = TestServer.start();
        long doctorId = Screens.loggedInDoctor("13800000151");
        long patientId = server.requestFollow(doctorId, "李华", "13700000151", "");
        Screens.patientSays(patientId, doctorId, "今天血压有点高");
        Screens.patientSays(patientId, doctorId, "化验单已上传");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientChatSearchActivity.class);
        intent.putExtra(PatientChatSearchActivity.Companion.getTOTAL(), true);
        PatientChatSearchActivity activity = Robolectric.buildActivity(PatientChatSearchActivity.class, intent).setup().get();

        EditText input = activity.findViewById(R.id.patient_chat_search_input);
        RecyclerView list = activity.findViewById(R.id.patient_chat_search_list);
        search(input, "化验单");
        // Results load asynchronously, so every search waits on the list's child count rather than
        // asserting at once.
        TestServer.await(() -> list.getChildCount() == 1);

        // a word with no hits empties the list
        search(input, "感冒");
        TestServer.await(() -> list.getChildCount() == 0);

        search(input, "血压");
        // The clear button is checked right after typing, before the results arrive.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_input).getVisibility());
        TestServer.await(() -> list.getChildCount() == 1);
        assertEquals("李华", ((TextView) list.getChildAt(0).findViewById(R.id.message_name)).getText().toString());
        assertEquals("今天血压有点高", ((TextView) list.getChildAt(0).findViewById(R.id.message_text)).getText().toString());

        // A tap on the hit both starts the chat and finishes this screen, as the last three
        // assertions check.
        list.getChildAt(0).performClick();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(patientId), chat.getStringExtra(PatientChatActivity.Companion.getPATIENT_ID()));
        assertTrue(chat.getBooleanExtra(PatientChatActivity.Companion.getFROM_SEARCH(), false));
        assertTrue(activity.isFinishing());
    }

    /**
     * Only the key-down Enter event is sent, with no key-up, so the search must fire on the down
     * event for these tests to pass.
     */
    private static void search(EditText input, String word) {
        input.setText(word);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
