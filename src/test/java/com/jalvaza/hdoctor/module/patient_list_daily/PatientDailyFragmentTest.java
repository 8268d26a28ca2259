/*
 * Exercises the daily-records page, which is page 1 of PatientListActivity's pager, and the chart
 * screen PatientChartActivity. Records are first stored on the stub server through PatientRecords,
 * as the patient app or the lab page would send them. The screen is then opened, a calendar day is
 * tapped where needed, and each test waits on visible texts, because every load is asynchronous.
 * The chart tests start PatientChartActivity directly with an item position and check its list
 * rows, its ChartView entries, and, in one test, the axis labels captured while drawing. Each test
 * gets a fresh PatientRecords and stops its server afterwards.
 */
package com.jalvaza.hdoctor.module.patient_list_daily;

import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.TODAY;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.daysAgo;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.row;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.settle;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.api.HttpClient;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelChangeListener;
import lib.quasar.widget.calendar.CalendarTaps;
import lib.quasar.widget.chart.ChartView;

/**
 * A very tall screen lets each RecyclerView lay out more rows as children, which matters because
 * row and texts see only attached child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PatientDailyFragmentTest {

    private PatientRecords records;

    @Before
    public void setUp() throws Exception {
        // Starts the server and registers the doctor and the one patient that every test's records
        // belong to.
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

        // Opens page 1 in calendar state on today's month, as PatientInfoActivity starts it.
        PatientListActivity activity = records.openRecords(1);
        ViewPager pager = activity.findViewById(R.id.patient_list_pager);
        // The adapter's item 1 is the daily page's fragment, and its view holds both the calendar
        // and the list.
        View page = ((PatientListAdapter) pager.getAdapter()).getItem(1).getView();
        // Taps today's day number, which makes the page load that day's records.
        CalendarTaps.tap(page.findViewById(R.id.dialog_calendar_list), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        RecyclerView list = page.findViewById(R.id.patient_list_daily_recycler);
        // Once the temperature value is visible, the day's records have arrived and the rows are
        // bound.
        TestServer.await(() -> texts(list).contains("36.8"));
        // The pressure row joins systolic and diastolic with a slash: "120" and "80" give
        // "120/80".
        assertEquals("120/80", ((TextView) row(list, R.id.patient_list_daily_child_name, "血压")
                .findViewById(R.id.patient_list_daily_child_value)).getText().toString());

        // Robolectric records the activity this click starts instead of launching it; the intent
        // is fetched next and built by hand, so the chart receives the extras the row set.
        row(list, R.id.patient_list_daily_child_name, "体温").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PatientChartActivity chart = settle(Robolectric.buildActivity(PatientChartActivity.class, intent).setup());
        RecyclerView points = chart.findViewById(R.id.patient_chart_list);
        TestServer.await(() -> texts(points).contains("36.8"));
    }

    /** A diagnosis written on a day's lab sheet, as the lab page sends it (op 00040005). */
    private void diagnose(String day, String content) throws InterruptedException {
        // The entry for one diagnosis; its diagnose_type is "2", while the outer request uses
        // "diagnose".
        Map<String, Object> item = new HashMap<>();
        item.put("doctorid", String.valueOf(records.doctorId));
        item.put("doctor_name", "王医生");
        item.put("diagnose_content", content);
        item.put("diagnose_type", "2");
        item.put("status", "1");
        item.put("record_date", day);
        item.put("diagnose_datetime", day + " 10:00:00");
        Map<String, Object> params = new HashMap<>();
        params.put("inspection_date", day);
        params.put("patientid", records.patientId);
        params.put("patient_name", records.patientName);
        params.put("doctorid", records.doctorId);
        params.put("doctor_name", "王医生");
        params.put("diagnose_type", "diagnose");
        params.put("record_content", "王医生增加了：" + content);
        params.put("json_inspection_diagnose", Collections.singletonList(item));
        // An empty anonymous presenter supplies request and createParams without any screen.
        BasePresenter presenter = new BasePresenter() {
        };
        AtomicBoolean done = new AtomicBoolean();
        // Sent through patientDiagnosePush, not uploadData, and completion is signalled by the
        // no-argument modelSucc.
        presenter.request(HttpClient.getSingleHolder().getHttpService().patientDiagnosePush(presenter.createParams(params, "00040005")),
                new OnModelChangeListener() {
                    @Override
                    public void modelSucc() {
                        done.set(true);
                    }
                });
        TestServer.await(done::get);
    }

    /** 日常记录详情：“上一次”换成更早那张化验单的诊断；“下一次”之后已没有化验单，诊断不再显示 */
    @Test
    public void previousAndNextFollowTheLabSheetsBeforeAndAfter() throws Exception {
        // Two lab sheets, one two days back and one today, so there is an earlier sheet to step
        // back to.
        diagnose(daysAgo(2), "急性排斥反应");
        diagnose(TODAY, "肾功能稳定");

        PatientListActivity activity = records.openRecords(1);
        ViewPager pager = activity.findViewById(R.id.patient_list_pager);
        View page = ((PatientListAdapter) pager.getAdapter()).getItem(1).getView();
        CalendarTaps.tap(page.findViewById(R.id.dialog_calendar_list), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        TextView diagnosis = activity.findViewById(R.id.patient_list_diagnose);
        // Today's sheet loads first, so its diagnosis must be showing before the navigation
        // starts.
        TestServer.await(() -> diagnosis.getVisibility() == View.VISIBLE && diagnosis.getText().toString().contains("肾功能稳定"));

        activity.findViewById(R.id.patient_list_preview).performClick();
        // Waits for today's text to go before asserting the earlier one, because the earlier sheet
        // loads asynchronously.
        TestServer.await(() -> !diagnosis.getText().toString().contains("肾功能稳定"));
        assertTrue(diagnosis.getText().toString(), diagnosis.getText().toString().contains("急性排斥反应"));

        activity.findViewById(R.id.patient_list_next).performClick();
        // The test expects the diagnosis view to stop being VISIBLE after next, rather than to
        // show some other text.
        TestServer.await(() -> diagnosis.getVisibility() != View.VISIBLE);
    }

    /** The chart screen as a row of the daily page opens it: the item's position, all records, that day. */
    private PatientChartActivity chart(int position) throws InterruptedException {
        // The intent is built by hand with the extras a daily row sends, so a chart can be opened
        // without going through the daily page.
        Intent intent = new Intent();
        intent.setClassName("com.jalvaza.hdoctor", PatientChartActivity.class.getName());
        intent.putExtra(PatientChartActivity.PATIENTID, records.patientId);
        // TOTAL true asks for all records and POSITION picks the item; in these tests 0 is
        // temperature, 1 pressure, 4 urine volume and 10 sleep.
        intent.putExtra(PatientChartActivity.TOTAL, true);
        intent.putExtra(PatientChartActivity.POSITION, position);
        intent.putExtra(PatientChartActivity.DATE, TODAY);
        return settle(Robolectric.buildActivity(PatientChartActivity.class, intent).setup());
    }

    /** One urine record as the patient app uploads it: only the field of its own name is filled. */
    private static Map<String, Object> urine(String name, String input, String output, String night, String time) {
        Map<String, Object> record = new HashMap<>();
        // Every field is always present; the caller passes empty strings for the ones this record
        // does not fill.
        record.put("record_name", name);
        record.put("record_input", input);
        record.put("record_output", output);
        record.put("record_night", night);
        // The time is given as HH:mm, so ":00" is appended to complete the seconds.
        record.put("record_datetime", TODAY + " " + time + ":00");
        return record;
    }

    /** 体温只记了日期没有时间：图表列表照样列出数值（时间处显示时间错误），折线图照样画出 */
    @Test
    public void aRecordWithoutATimeStillShowsInItsChart() throws Exception {
        Map<String, Object> temperature = new HashMap<>();
        temperature.put("record_value", "36.8");
        // Only the date, with no time part: this is the case the chart must survive.
        temperature.put("record_datetime", TODAY);
        temperature.put("record_type", "早");
        records.storeDaily("json_temperature", temperature);

        PatientChartActivity chart = chart(0);
        RecyclerView points = chart.findViewById(R.id.patient_chart_list);
        TestServer.await(() -> texts(points).contains("36.8"));
        // The list row still appears, with "时间错误" (time error) where the time would be.
        assertTrue(texts(points).toString(), texts(points).contains("时间错误"));
        ChartView graph = chart.findViewById(R.id.patient_chart_graph);
        assertEquals(1, graph.getEntryList().size());
        // Drawing onto an off-screen bitmap checks that the graph can render an entry whose time
        // is missing.
        graph.draw(new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** 血压只记了收缩压：状态是“异常数值”，不算单纯收缩期高血压 */
    @Test
    public void aPressureWithoutItsLowerValueIsNotCalledHypertension() throws Exception {
        Map<String, Object> pressure = new HashMap<>();
        pressure.put("record_systolic", "150");
        // An empty diastolic value: the list shows it as "-", so 150 with nothing gives "150/-".
        pressure.put("record_diastolic", "");
        pressure.put("record_datetime", TODAY + " 08:00:00");
        records.storeDaily("json_bloodpressure", pressure);

        RecyclerView points = chart(1).findViewById(R.id.patient_chart_list);
        TestServer.await(() -> texts(points).contains("150/-"));
        // The status reads "异常数值" (abnormal value) instead of a hypertension label.
        assertTrue(texts(points).toString(), texts(points).contains("异常数值"));
    }

    /** 一天记了白天尿量、入量、夜尿量三条（各自只填自己那一项）：总入量图表列出三条，图上是当天的合计 */
    @Test
    public void aDaysUrineRecordsAreTotalledInTheChart() throws Exception {
        // Three records on one day, each filling only its own field.
        records.storeDaily("json_urinevolume", urine("白天尿量", "", "800", "", "10:00"),
                urine("入量", "500", "", "", "12:00"), urine("夜尿量", "", "", "200", "23:00"));

        PatientChartActivity chart = chart(4);
        ChartView graph = chart.findViewById(R.id.patient_chart_graph);
        // The graph loads asynchronously; isEmpty turns false once its entries are set.
        TestServer.await(() -> !graph.isEmpty());
        // All three records fall on one day, so they form a single entry.
        assertEquals(1, graph.getEntryList().size());
        // 入量 500；白天尿量叠在夜尿量上 800 + 200；夜尿量 200
        assertArrayEquals(new float[]{500, 1000, 200}, graph.getEntryList().get(0).getValues(), 0f);
        RecyclerView points = chart.findViewById(R.id.patient_chart_list);
        // The list still shows each record on its own row, with its own value.
        TestServer.await(() -> texts(points).containsAll(Arrays.asList("白天尿量", "800", "入量", "500", "夜尿量", "200")));
    }

    /** 睡眠：昨天睡了 7 小时，今天一夜没睡（0）：纵轴底端是 0.0，0 不被画在 4.0 的高度 */
    @Test
    public void aNightWithoutSleepKeepsItsZeroOnTheChart() throws Exception {
        sleep(daysAgo(1), "7");
        // Today's zero is the value that must stay at the bottom of the axis.
        sleep(TODAY, "0");

        ChartView graph = chart(10).findViewById(R.id.patient_chart_graph);
        TestServer.await(() -> !graph.isEmpty());
        // 40 dp converted to pixels, used as the x-limit of the axis area; at a density of 2 that
        // is 80 px.
        float axis = 40 * graph.getResources().getDisplayMetrics().density;
        List<String> labels = new ArrayList<>();
        // This Canvas subclass records only the text calls; any other drawing still goes to the
        // bitmap.
        graph.draw(new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // 纵轴刻度：右对齐，画在纵轴左边
                if (paint.getTextAlign() == Paint.Align.RIGHT && x < axis) {
                    labels.add(text);
                }
            }
        });
        // The test treats the last tick drawn as the bottom of the axis and expects "0.0"; if no
        // tick was captured, get throws instead of failing the assertion.
        assertEquals(labels.toString(), "0.0", labels.get(labels.size() - 1));
    }

    /** One day's sleep as the patient app uploads it under json_other. */
    private void sleep(String day, String hours) throws InterruptedException {
        Map<String, Object> record = new HashMap<>();
        record.put("record_value", hours);
        record.put("record_datetime", day + " 07:00:00");
        // json_other takes a map keyed by kind instead of a list, and the day is passed explicitly
        // so each night is stored on its own date.
        records.storeDaily(day, "json_other", Collections.singletonMap("json_other_sleep_time", record));
    }
}
