package com.jalvaza.hdoctor.module.patient_option_detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.ArchiveTestSupport;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.quasar.context.BaseApp;

/**
 * Saving the operation details (术中信息), as the patient card opens them, and reading them back.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientOptionDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PatientOptionDetailActivity open(long patientId) {
        Intent intent = new Intent(BaseApp.getContext(), PatientOptionDetailActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        intent.putExtra("PATIENT_NAME", "孙丽");
        return Robolectric.buildActivity(PatientOptionDetailActivity.class, intent).setup().get();
    }

    private static String text(PatientOptionDetailActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void saveTheDetailsThenReopenThem() throws Exception {
        long patientId = ArchiveTestSupport.doctorWithPatient("13800000051", "孙丽");
        PatientOptionDetailActivity activity = open(patientId);
        ((EditText) activity.findViewById(R.id.operation_doctor)).setText("王主任");
        ((EditText) activity.findViewById(R.id.one_doctor)).setText("李医生");
        ((EditText) activity.findViewById(R.id.desc)).setText("左髂窝供肾植入，手术顺利");
        ArchiveTestSupport.tapMenu(activity.findViewById(R.id.toolbar), 1);
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        PatientOptionDetailActivity again = open(patientId);
        TestServer.await(() -> !text(again, R.id.operation_doctor).isEmpty());
        assertEquals("王主任", text(again, R.id.operation_doctor));
        assertEquals("李医生", text(again, R.id.one_doctor));
        assertEquals("", text(again, R.id.two_doctor));
        assertEquals("左髂窝供肾植入，手术顺利", text(again, R.id.desc));
    }
}
