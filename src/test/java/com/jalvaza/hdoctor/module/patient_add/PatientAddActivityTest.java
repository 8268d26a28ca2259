/*
 * Robolectric tests of the add-patient screen. setUp starts the server and logs in a doctor
 * through Screens, and tearDown stops the server. fillAndSave types a name, picks a sex from the
 * picker dialog's radio menu, types a phone number and taps the save menu. One test checks the
 * saved patient; the other checks that a phone number already in use is refused and the screen
 * stays open.
 */
package com.jalvaza.hdoctor.module.patient_add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.Screens;
import com.jalvaza.hdoctor.stub.StubServer;

import lib.quasar.db.table.PatientInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a patient from the patients tab's "add" button: name, sex (from the sex picker) and
 * phone, then save.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientAddActivityTest {

    private StubServer server;
    private long doctorId;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The doctor id is kept to read back this doctor's patients after saving.
        doctorId = Screens.loggedInDoctor("13800000101");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PatientAddActivity fillAndSave(String phone) throws Exception {
        PatientAddActivity activity = Robolectric.setupActivity(PatientAddActivity.class);
        ((EditText) activity.findViewById(R.id.patient_detail_name)).setText("赵小明");
        activity.findViewById(R.id.patient_detail_sex).performClick();
        // The sex picker is a dialog, so the test waits for one to be shown before using its menu.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        // tapMenu is called without an item index. The next line waits until the sex field reads
        // "男" (male).
        Screens.tapMenu(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_radio_menu));
        TestServer.await(() -> "男".equals(((TextView) activity.findViewById(R.id.patient_detail_sex)).getText().toString()));
        ((EditText) activity.findViewById(R.id.patient_detail_phone)).setText(phone);
        Screens.tapMenu(activity.findViewById(R.id.patient_detail_menu));
        return activity;
    }

    @Test
    public void addsAPatient() throws Exception {
        PatientAddActivity activity = fillAndSave("13700000101");

        // A successful save finishes the screen, so the test waits for finishing before checking
        // the toast.
        TestServer.await(activity::isFinishing);
        assertEquals("添加患者成功", ShadowToast.getTextOfLatestToast());
        // This doctor has just the one added patient, so index 0 is that patient.
        PatientInfoBean added = Screens.myPatients(doctorId).get(0);
        assertEquals("赵小明", added.getReal_name());
        assertEquals("男", added.getSexs());
        assertEquals("13700000101", added.getPhone());
    }

    @Test
    public void refusesAPhoneAlreadyRegistered() throws Exception {
        // A patient with this phone number is created through a follow request first, so saving
        // the same number must fail.
        server.requestFollow(doctorId, "李华", "13700000102", "");

        PatientAddActivity activity = fillAndSave("13700000102");

        TestServer.await(() -> "用户（手机号）已存在".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays open so the entries can be corrected.
        assertFalse(activity.isFinishing());
    }
}
