package com.jalvaza.hdoctor.module.patient_list_daily;

import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.TODAY;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.row;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.settle;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.patient_chart.PatientChartActivity;
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity;
import com.jalvaza.hdoctor.module.patient_list.PatientListAdapter;
import com.jalvaza.hdoctor.module.patient_list.PatientRecords;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import lib.quasar.widget.calendar.CalendarTaps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PatientDailyFragmentTest {

    private PatientRecords records;

    @Before
    public void setUp() throws Exception {
        records = new PatientRecords();
    }

    @After
    public void tearDown() {
        records.stop();
    }

    /** 日常记录：患者当天上传了体温和血压，医生点当天看到数值，点体温看到体温图表 */
    @Test
    public void readADaysVitalSignsAndTheirChart() throws Exception {
        Map<String, Object> temperature = new HashMap<>();
        temperature.put("record_value", "36.8");
        temperature.put("record_datetime", TODAY + " 08:00:00");
        temperature.put("record_type", "早");
        records.storeDaily("json_temperature", temperature);
        Map<String, Object> pressure = new HashMap<>();
        pressure.put("record_systolic", "120");
        pressure.put("record_diastolic", "80");
        pressure.put("record_datetime", TODAY + " 08:00:00");
        records.storeDaily("json_bloodpressure", pressure);

        PatientListActivity activity = records.openRecords(1);
        ViewPager pager = activity.findViewById(R.id.patient_list_pager);
        View page = ((PatientListAdapter) pager.getAdapter()).getItem(1).getView();
        CalendarTaps.tap(page.findViewById(R.id.dialog_calendar_list), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        RecyclerView list = page.findViewById(R.id.patient_list_daily_recycler);
        TestServer.await(() -> texts(list).contains("36.8"));
        assertEquals("120/80", ((TextView) row(list, R.id.patient_list_daily_child_name, "血压")
                .findViewById(R.id.patient_list_daily_child_value)).getText().toString());

        row(list, R.id.patient_list_daily_child_name, "体温").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PatientChartActivity chart = settle(Robolectric.buildActivity(PatientChartActivity.class, intent).setup());
        RecyclerView points = chart.findViewById(R.id.patient_chart_list);
        TestServer.await(() -> texts(points).contains("36.8"));
    }
}
