/*
 * Checks that a medical case stored for a patient shows on HealthNewActivity's timeline. The case
 * is posted through ArchiveTestSupport before the activity is built, so it is already on the
 * server when the screen loads. The activity is then started with the patient's id and name, and
 * the test waits for a bound row. Finally it checks that row's type title, short date and detail
 * text.
 */
package com.jalvaza.hdoctor.module.patient_health;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.quasar.context.BaseApp;

/**
 * The health archive (健康档案) as the patient card opens it: a case saved earlier shows on the timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthNewActivityTest {

    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSavedCaseShowsOnTheTimeline() throws Exception {
        // The returned patient id is sent as a string both in the case and in the intent extras.
        long patientId = ArchiveTestSupport.doctorWithPatient("13800000034", "赵敏");
        Map<String, Object> kase = new HashMap<>();                      // as PatientCaseEditPresenter saves it
        kase.put("id", 0);
        kase.put("editor_type", 1);
        kase.put("hospital_name", "市一院");
        kase.put("medical_history_date", "2024-03-05 00:00:00");
        kase.put("medical_title", "肾移植术后复查");
        kase.put("json_content", "肌酐稳定");
        kase.put("patientid", String.valueOf(patientId));
        kase.put("status", "1");
        kase.put("json_pic", new ArrayList<String>());
        // Stored before the activity exists, so the screen's first load already finds this case.
        ArchiveTestSupport.post("00010018", kase);

        Intent intent = new Intent(BaseApp.getContext(), HealthNewActivity.class);
        intent.putExtra("PATIENTID", String.valueOf(patientId));
        intent.putExtra("PATIENT_NAME", "赵敏");
        // setup() takes the activity through create, start and resume, which triggers its request
        // for the timeline.
        HealthNewActivity activity = Robolectric.buildActivity(HealthNewActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.health_list);
        // The list is filled from an asynchronous answer, so the row's views exist only after the
        // wait succeeds.
        TestServer.await(() -> list.findViewById(R.id.content_detail) != null);
        assertEquals("病历信息", ((TextView) list.findViewById(R.id.content_type_title)).getText().toString());
        // The timeline shows only the month and day of medical_history_date, written as MM-dd.
        assertEquals("03-05", ((TextView) list.findViewById(R.id.content_date)).getText().toString());
        // The detail is "病历标题" followed directly by medical_title, then a newline and
        // json_content.
        assertEquals("病历标题肾移植术后复查\n肌酐稳定", ((TextView) list.findViewById(R.id.content_detail)).getText().toString());
    }
}
