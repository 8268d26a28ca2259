package com.jalvaza.hdoctor.module.patient_event;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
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

import java.util.HashMap;
import java.util.Map;

import lib.quasar.context.BaseApp;
import lib.quasar.util.CalendarUtil;
import lib.quasar.widget.group.RadioGroup;

/**
 * Adding an event (事件) of the day, as the health archive opens the event screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientEventActivityTest {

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
    public void addAFeverLastingTwoDays() throws Exception {
        long patientId = ArchiveTestSupport.doctorWithPatient("13800000031", "刘洋");
        String today = CalendarUtil.getDates().substring(0, 10);
        Intent intent = new Intent(BaseApp.getContext(), PatientEventActivity.class);
        intent.putExtra("TIME", today);
        intent.putExtra("PATIENTID", String.valueOf(patientId));
        intent.putExtra("PATIENT_NAME", "刘洋");
        PatientEventActivity activity = Robolectric.buildActivity(PatientEventActivity.class, intent).setup().get();

        LinearLayout symptoms = activity.findViewById(R.id.home_event_menu1);
        symptoms.getChildAt(2).performClick();                                   // 发烧
        RadioGroup length = activity.findViewById(R.id.home_event_group);
        length.getChildAt(1).performClick();                                     // 2天
        ((EditText) activity.findViewById(R.id.home_event_input)).setText("夜间 38.5℃");
        ArchiveTestSupport.tapMenu(activity.findViewById(R.id.patient_event_menu), 1);

        RecyclerView list = activity.findViewById(R.id.activity_home_event_list);
        TestServer.await(() -> list.findViewById(R.id.home_event_message) != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("发烧", ((TextView) list.findViewById(R.id.home_event_message)).getText().toString());
        assertEquals("2天", ((TextView) list.findViewById(R.id.home_event_length)).getText().toString());

        Map<String, Object> query = new HashMap<>();
        query.put("patientid", String.valueOf(patientId));
        query.put("record_date", today);
        query.put("daily_itemname", "json_event");
        String stored = new Gson().toJson(ArchiveTestSupport.post("00030002", query));
        assertEquals(true, stored.contains("\"event_name\":\"发烧\"") && stored.contains("\"duration_length\":\"2\"")
                && stored.contains("\"description\":\"夜间 38.5℃\""));
    }
}
