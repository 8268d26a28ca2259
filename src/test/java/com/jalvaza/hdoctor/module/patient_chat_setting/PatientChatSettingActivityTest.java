/*
 * Checks the chat settings screen against a local test server. setUp logs a doctor in, has a
 * patient follow him and send one message so there is a conversation, and each test then opens the
 * screen through a helper that waits for the pin switch to appear. One test turns pinning on and
 * reopens a second screen to see the switch checked from loaded state. The other confirms clearing
 * in a dialog, expects the screen to finish with RESULT_CODE and asks the server directly for the
 * pair's messages, expecting none.
 */
package com.jalvaza.hdoctor.module.patient_chat_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.module.Screens;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.widget.button.SlideButton;

/**
 * The chat settings, opened from the chat's settings icon with the patient's id.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientChatSettingActivityTest {

    private StubServer server;
    private long doctorId;
    private long patientId;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        doctorId = Screens.loggedInDoctor("13800000161");
        patientId = server.requestFollow(doctorId, "李华", "13700000161", "");
        // Gives the pair a message, so there is history for the clear test to remove.
        Screens.patientSays(patientId, doctorId, "医生您好");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PatientChatSettingActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientChatSettingActivity.class);
        // The patient id goes in as a long here, while the chat screen takes it as a string.
        intent.putExtra(PatientChatSettingActivity.PATIENT_ID, patientId);
        intent.putExtra(PatientChatSettingActivity.MESSAGE_POSITION, 0);
        PatientChatSettingActivity activity = Robolectric.buildActivity(PatientChatSettingActivity.class, intent).setup().get();
        // The pin switch stays hidden until the settings have loaded, so callers get a screen that
        // is ready to click.
        TestServer.await(() -> activity.findViewById(R.id.patient_chat_setting_top).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void pinsTheConversation() throws Exception {
        SlideButton top = open().findViewById(R.id.patient_chat_setting_top);
        assertEquals(false, top.isChecked());

        top.performClick();

        // A second, separate screen is opened, so a checked switch can only come from the state
        // the first click saved.
        SlideButton again = open().findViewById(R.id.patient_chat_setting_top);
        TestServer.await(again::isChecked);
    }

    @Test
    public void clearsTheHistory() throws Exception {
        PatientChatSettingActivity activity = open();

        activity.findViewById(R.id.patient_chat_setting_clear).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        // The right-hand button of the delete dialog confirms the clear.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_single_right).performClick();

        TestServer.await(activity::isFinishing);
        assertEquals(PatientChatSettingActivity.RESULT_CODE, shadowOf(activity).getResultCode());
        // The query names the doctor as userid and the patient as other, so it asks for the same
        // conversation the screen cleared.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", doctorId);
        map.put("other", patientId);
        map.put("user_type", "1");
        map.put("op", "lt");
        // An empty anonymous BasePresenter is made only to reach createParams, and blockingFirst
        // waits for the HTTP reply.
        assertTrue(HttpClient.getSingleHolder().getHttpService()
                .messageContent(new BasePresenter() {
                }.createParams(map, "00090022")).blockingFirst().getMsgDatas().isEmpty());
    }
}
