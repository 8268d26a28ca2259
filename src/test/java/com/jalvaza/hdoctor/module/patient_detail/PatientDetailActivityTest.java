/*
 * One test opens the patient's detail screen with a followed patient's id and waits for the name
 * field to load from the server, then checks the phone shown. It edits the name and the doctor
 * field, saves from the menu, waits for the success toast and reads the doctor's patient list from
 * the server to see both new values stored.
 */
package com.jalvaza.hdoctor.module.patient_detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.Screens;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The basic information of a patient, opened from the patient card's first grid entry.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientDetailActivityTest {

    /**
     * Started inside the test and stopped in tearDown.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsAndEditsTheDetails() throws Exception {
        server = TestServer.start();
        long doctorId = Screens.loggedInDoctor("13800000121");
        long patientId = server.requestFollow(doctorId, "李华", "13700000121", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientDetailActivity.class);
        // The extra key is written as a literal and the id is passed as a string.
        intent.putExtra("PATIENT_ID", String.valueOf(patientId));
        PatientDetailActivity activity = Robolectric.buildActivity(PatientDetailActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.patient_detail_name);
        // The fields load asynchronously, so the name is awaited before anything is read or
        // edited.
        TestServer.await(() -> "李华".equals(name.getText().toString()));
        assertEquals("13700000121", ((TextView) activity.findViewById(R.id.patient_detail_phone)).getText().toString());

        name.setText("李华华");
        ((EditText) activity.findViewById(R.id.patient_detail_doctor)).setText("张主任");
        Screens.tapMenu(activity.findViewById(R.id.patient_detail_menu));

        // Waiting for the success toast keeps the server from being queried before the save has
        // completed.
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("李华华", Screens.myPatients(doctorId).get(0).getReal_name());
        assertEquals("张主任", Screens.myPatients(doctorId).get(0).getDoctor_name());
    }
}
