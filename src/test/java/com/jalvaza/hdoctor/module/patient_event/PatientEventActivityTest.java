/*
 * Checks the day's event screen against a test server started and stopped around each test. A
 * helper opens the screen the way the health archive does, with the day, the patient id as a
 * string and a name. One test picks a symptom and a length, types a description and saves, then
 * checks the row shown and the record the server holds for that day. The other seeds an event
 * through the same post helper, changes its length through the dialog and expects the result
 * intent to report a change when the screen is left.
 */
package com.jalvaza.hdoctor.module.patient_event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.ArchiveTestSupport;
import com.jalvaza.hdoctor.module.ScreenSupport;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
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

    /**
     * A new server per test, stopped in tearDown.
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

    /** The event screen of a day, as the health archive opens it. */
    private static PatientEventActivity open(long patientId, String day) {
        // The day goes in as TIME and the id as a string under PATIENTID.
        Intent intent = new Intent(BaseApp.getContext(), PatientEventActivity.class);
        intent.putExtra("TIME", day);
        intent.putExtra("PATIENTID", String.valueOf(patientId));
        intent.putExtra("PATIENT_NAME", "刘洋");
        return Robolectric.buildActivity(PatientEventActivity.class, intent).setup().get();
    }

    @Test
    public void addAFeverLastingTwoDays() throws Exception {
        long patientId = ArchiveTestSupport.doctorWithPatient("13800000031", "刘洋");
        // The first ten characters of getDates give the day, used both to open the screen and as
        // record_date in the server query.
        String today = CalendarUtil.getDates().substring(0, 10);
        PatientEventActivity activity = open(patientId, today);

        LinearLayout symptoms = activity.findViewById(R.id.home_event_menu1);
        symptoms.getChildAt(2).performClick();                                   // 发烧
        RadioGroup length = activity.findViewById(R.id.home_event_group);
        length.getChildAt(1).performClick();                                     // 2天
        ((EditText) activity.findViewById(R.id.home_event_input)).setText("夜间 38.5℃");
        // The menu tap at index 1 saves the event; the toast and the new row show whether it
        // worked.
        ArchiveTestSupport.tapMenu(activity.findViewById(R.id.patient_event_menu), 1);

        RecyclerView list = activity.findViewById(R.id.activity_home_event_list);
        // The list refills after the save asynchronously, so the event row is awaited before the
        // toast and row are read.
        TestServer.await(() -> list.findViewById(R.id.home_event_message) != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("发烧", ((TextView) list.findViewById(R.id.home_event_message)).getText().toString());
        assertEquals("2天", ((TextView) list.findViewById(R.id.home_event_length)).getText().toString());

        Map<String, Object> query = new HashMap<>();
        query.put("patientid", String.valueOf(patientId));
        query.put("record_date", today);
        query.put("daily_itemname", "json_event");
        // The stored record is turned back into JSON text and checked by substrings, so field
        // order does not matter; the length is stored as the string "2".
        String stored = new Gson().toJson(ArchiveTestSupport.post("00030002", query));
        assertEquals(true, stored.contains("\"event_name\":\"发烧\"") && stored.contains("\"duration_length\":\"2\"")
                && stored.contains("\"description\":\"夜间 38.5℃\""));
    }

    /** 改了已有事件的持续时间再返回：档案页被告知数据有变 */
    @Test
    public void changingAnEventsLengthIsReportedOnTheWayBack() throws Exception {
        long patientId = ArchiveTestSupport.doctorWithPatient("13800000032", "刘洋");
        String today = CalendarUtil.getDates().substring(0, 10);
        // The seeded event has the same shape the save produces, so the screen lists it with a
        // length row.
        Map<String, Object> event = new HashMap<>();
        event.put("event_name", "发烧");
        event.put("duration_length", "2");
        Map<String, Object> day = new HashMap<>();
        day.put("patientid", String.valueOf(patientId));
        day.put("record_date", today);
        day.put("daily_itemname", "json_event");
        day.put("datas", Collections.singletonList(event));
        ArchiveTestSupport.post("00030001", day);
        PatientEventActivity activity = open(patientId, today);
        RecyclerView list = activity.findViewById(R.id.activity_home_event_list);
        // The seeded row must be shown before its length can be changed.
        TestServer.await(() -> list.findViewById(R.id.home_event_length) != null);

        // showTime(1) opens the radio dialog, and idling the main looper lets it appear before its
        // toolbar is tapped.
        activity.showTime(1);
        shadowOf(Looper.getMainLooper()).idle();
        ScreenSupport.tapToolbar(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_radio_menu), true);
        TestServer.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Leaving through back press is where the screen sets the result intent read below.
        activity.onBackPressed();

        // The extra key is spelled as the screen sets it; the archive reads this flag to know its
        // data changed.
        assertEquals(true, shadowOf(activity).getResultIntent().getSerializableExtra("DATA_CHAGE"));
    }
}
