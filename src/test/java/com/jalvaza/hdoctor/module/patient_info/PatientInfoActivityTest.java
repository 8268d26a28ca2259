/*
 * Drives PatientInfoActivity for a patient who has sent a follow request to a logged-in doctor.
 * setUp starts a server, logs the doctor in through Screens and files the request with a message.
 * open() then starts the card with the patient's id and name and waits until the patient info has
 * loaded. Each test works the screen, then checks both the views and the doctor's patient list as
 * Screens.myPatients reads it back from the server.
 */
package com.jalvaza.hdoctor.module.patient_info;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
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

/**
 * The patient card, opened from a patient list with the patient's id and name.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientInfoActivityTest {

    private StubServer server;
    /**
     * Used to read the doctor's own patient list back in the assertions.
     */
    private long doctorId;
    private long patientId;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        doctorId = Screens.loggedInDoctor("13800000111");
        // The message passed here is what the remark row shows later, after the "留言： " prefix.
        patientId = server.requestFollow(doctorId, "李华", "13700000111", "请王医生关注我");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Shared start-up for both tests: the extras use PatientInfoActivity's own key constants, and
     * it returns only after getPatientInfo is non-null, so the tests can read relation_type from
     * it at once.
     */
    private PatientInfoActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientInfoActivity.class);
        intent.putExtra(PatientInfoActivity.PATIENT_ID, String.valueOf(patientId));
        intent.putExtra(PatientInfoActivity.PATIENT_NAME, "李华");
        PatientInfoActivity activity = Robolectric.buildActivity(PatientInfoActivity.class, intent).setup().get();
        TestServer.await(() -> activity.getPatientInfo() != null);
        return activity;
    }

    @Test
    public void acceptsABindingRequest() throws Exception {
        PatientInfoActivity activity = open();
        // While the request is still pending the card shows the patient's message in the remark
        // layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remark_layout).getVisibility());
        assertEquals("留言： 请王医生关注我", ((TextView) activity.findViewById(R.id.patient_remark)).getText().toString());

        // Accepts the request; the new relation arrives asynchronously, hence the wait that
        // follows.
        activity.findViewById(R.id.patient_info_child_sure).performClick();

        // relation_type 2 is the value the card holds once the request has been accepted.
        TestServer.await(() -> activity.getPatientInfo().getRelation_type() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.remark_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.patient_info_child_delete).getVisibility());
        // get(0) relies on this doctor having exactly one patient, the one created in setUp.
        assertEquals(2, Screens.myPatients(doctorId).get(0).getRelation_type());
    }

    @Test
    public void editsTheRemark() throws Exception {
        PatientInfoActivity activity = open();

        // Opens the remark dialog; ShadowDialog.getLatestDialog returns the dialog most recently
        // shown.
        activity.findViewById(R.id.edit_remark).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_remark)).setText("肾移植术后一年");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();

        // The card shows the new remark at once, without waiting for the server.
        assertEquals("肾移植术后一年", ((TextView) activity.findViewById(R.id.patient_info_child_remark)).getText().toString());
        // The server copy is updated asynchronously, so it is polled through the doctor's patient
        // list.
        TestServer.await(() -> "肾移植术后一年".equals(Screens.myPatients(doctorId).get(0).getRemark()));
    }
}
