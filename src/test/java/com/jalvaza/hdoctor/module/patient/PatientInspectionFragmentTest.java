/*
 * Robolectric tests of the lab page of the patient records screen, which is page 0 of
 * PatientListActivity's pager. Each test gets a new PatientRecords helper in setUp, which holds
 * the patient and the server, and tearDown stops it. A test opens the records screen, then uses
 * sheet to tap a calendar day so the calendar gives way to that day's lab sheet. It then types
 * values, taps toolbar items or walks a chain of dialogs, and checks toasts, view visibility, or
 * what a freshly opened screen reads back from the server. The dialog chains use click, which
 * returns the newest dialog after each tap, so every step acts on whatever the previous tap
 * opened.
 */
package com.jalvaza.hdoctor.module.patient;

import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.idle;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.row;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.settle;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.texts;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.type;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.tapToolbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.patient_inspection_chart.PatientInspectionChartActivity;
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity;
import com.jalvaza.hdoctor.module.patient_list.PatientListAdapter;
import com.jalvaza.hdoctor.module.patient_diagnosis.PatientDiagnosisActivity;
import com.jalvaza.hdoctor.module.patient_list.PatientRecords;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lib.quasar.util.DimenUtil;
import lib.quasar.widget.calendar.CalendarLayout;
import lib.quasar.widget.calendar.CalendarTaps;
import lib.quasar.widget.toolbar.TextToolbar;

/**
 * The 400x2000dp screen is tall enough for the recycler to lay out many rows at once, and sheet
 * waits on that laid-out child count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PatientInspectionFragmentTest {

    /**
     * Per-test helper that owns the patient and server. Tests read its patientId, patientName and
     * TODAY, and post through it.
     */
    private PatientRecords records;

    @Before
    public void setUp() throws Exception {
        // A new helper for every test, so data from one test does not reach the next.
        records = new PatientRecords();
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the helper is always stopped.
        records.stop();
    }

    /** The lab page of the records screen, switched from the calendar to today's sheet by tapping today. */
    private static View todaysSheet(PatientListActivity activity) throws InterruptedException {
        // The day comes from the device clock, so the tap lands on today's cell in the month the
        // calendar shows.
        return sheet(activity, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /** The lab page of the records screen, switched from the calendar to a day's sheet by tapping that day. */
    private static View sheet(PatientListActivity activity, int dayOfMonth) throws InterruptedException {
        // The lab page is fragment 0 of the pager adapter. Its root view holds both the calendar
        // and the sheet list.
        ViewPager pager = activity.findViewById(R.id.patient_list_pager);
        View page = ((PatientListAdapter) pager.getAdapter()).getItem(0).getView();
        // Tapping a day cell of the calendar list is what switches the page to that day's sheet.
        CalendarTaps.tap(page.findViewById(R.id.dialog_calendar_list), dayOfMonth);
        RecyclerView list = page.findViewById(R.id.patient_list_inspection_recycler);
        // Sheet rows arrive from the server asynchronously. Waiting for more than three laid-out
        // rows keeps later name lookups from running against an empty list.
        TestServer.await(() -> list.getChildCount() > 3);
        return page;
    }

    /**
     * Finds the row whose name view shows item and returns that row's input field. Callers cast it
     * to EditText when they need to type into it.
     */
    private static TextView value(RecyclerView list, String item) {
        return row(list, R.id.patient_list_inspection_child_name, item).findViewById(R.id.patient_list_inspection_child_input);
    }

    /** 化验记录：当天录入两项结果并保存；再次打开当天的化验单能看到，点项目名在趋势图里也能看到 */
    @Test
    public void recordTwoValuesThenReadThemBackOnThatDayAndInTheItemChart() throws Exception {
        PatientListActivity activity = records.openRecords(0);
        View page = todaysSheet(activity);
        RecyclerView list = page.findViewById(R.id.patient_list_inspection_recycler);
        // Values go into two different item rows of today's sheet before a single save covers
        // both.
        type((android.widget.EditText) value(list, "白细胞"), "5.2");
        type((android.widget.EditText) value(list, "肌酐"), "88");
        page.findViewById(R.id.patient_list_inspection_save).performClick();
        // The screen is reopened only after idle(), so the second load reads what the save sent.
        idle();

        // A second activity instance shows the values come back from the server and not from the
        // first screen's views.
        PatientListActivity again = records.openRecords(0);
        list = todaysSheet(again).findViewById(R.id.patient_list_inspection_recycler);
        assertEquals("5.2", value(list, "白细胞").getText().toString());
        assertEquals("88", value(list, "肌酐").getText().toString());

        // Tapping an item's name starts the chart screen. Robolectric records that start but does
        // not launch it, so the intent is taken from the shadow and the activity is built by hand.
        row(list, R.id.patient_list_inspection_child_name, "白细胞").findViewById(R.id.patient_list_inspection_child_name).performClick();
        Intent intent = shadowOf(again).getNextStartedActivity();
        PatientInspectionChartActivity chart = settle(Robolectric.buildActivity(PatientInspectionChartActivity.class, intent).setup());
        // The message is the chart's full text dump, so a failure shows what the chart did
        // contain.
        assertTrue(texts(chart.getWindow().getDecorView()).toString(), texts(chart.getWindow().getDecorView()).contains("5.2"));
    }

    /**
     * Clicks a view in the dialog, lets the looper run, and returns the newest dialog. That is the
     * same dialog again if the click opened nothing new.
     */
    private static Dialog click(Dialog dialog, int id) throws InterruptedException {
        dialog.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** 诊断：在昨天的化验单上写一条自定义诊断，页面显示它；诊疗历史里它记在那一天，点它回到那一天 */
    @Test
    public void writeADiagnosisAndSeeItInTheHistory() throws Exception {
        // Yesterday is used because the page later looks for the entry under that exact date.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The yyyy-MM-dd string is reused three times: to open the screen, to find the history
        // row, and to compare the DATE_TIME the history screen returns.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(yesterday.getTime());
        PatientListActivity activity = records.openRecords(0, day);
        sheet(activity, yesterday.get(Calendar.DAY_OF_MONTH));
        // Toolbar item 1 is the diagnosis entry. Item 2 is advice, as the advice test below uses
        // it.
        tapToolbar(activity.findViewById(R.id.patient_list_menu), 1);
        // 当天还没有化验结果：先确认
        Dialog diagnose = click(ShadowDialog.getLatestDialog(), R.id.dialog_delete_single_right);
        // dialog_widget in the diagnosis dialog opens the free-text input for a custom diagnosis.
        Dialog input = click(diagnose, R.id.dialog_widget);
        ((EditText) input.findViewById(R.id.dialog_content)).setText("急性排斥反应");
        // The input dialog is agreed first, then the diagnosis dialog that opened it.
        click(input, R.id.dialog_agree);
        click(diagnose, R.id.dialog_agree);
        // The diagnosis view only becomes visible after the save completes, so the test waits for
        // it before reading its text.
        TestServer.await(() -> activity.findViewById(R.id.patient_list_diagnose).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) activity.findViewById(R.id.patient_list_diagnose)).getText().toString().contains("急性排斥反应"));

        // The history screen is started with a hand-built intent carrying the patient's id and
        // name, and CallBack set to true. Tapping a row is then expected to end the screen with a
        // result.
        Intent intent = new Intent();
        intent.setClassName("com.jalvaza.hdoctor", PatientDiagnosisActivity.class.getName());
        intent.putExtra("PATIENTID", records.patientId);
        intent.putExtra("PatientName", records.patientName);
        intent.putExtra("CallBack", true);
        PatientDiagnosisActivity history = settle(Robolectric.buildActivity(PatientDiagnosisActivity.class, intent).setup());
        RecyclerView list = history.findViewById(R.id.patient_diagnosis_list);
        // The history line names the logged-in doctor as the one who added the diagnosis. The test
        // waits for that whole line to appear in the list text.
        TestServer.await(() -> texts(list).toString().contains("诊断：王医生增加了：急性排斥反应"));
        // The row is found by its date view showing the same day string. Tapping it sets the
        // result code and the DATE_TIME extra checked below.
        row(list, R.id.patient_diagnosis_date, day).performClick();
        assertEquals(PatientDiagnosisActivity.RESULT_CODE, shadowOf(history).getResultCode());
        assertEquals(day, shadowOf(history).getResultIntent().getStringExtra("DATE_TIME"));
    }

    /** 点在“诊断”二字的左端：打开诊断，不是它左边的“建议” */
    @Test
    public void aTapOnTheLeftOfTheFirstMenuOpensIt() throws Exception {
        PatientListActivity activity = records.openRecords(0);
        todaysSheet(activity);
        TextToolbar menu = activity.findViewById(R.id.patient_list_menu);
        // The toolbar is drawn once into a throwaway bitmap before its private mMenu1TextWidth
        // field is read by reflection. The tap position is computed from that width.
        menu.draw(new Canvas(Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888)));
        Field menu1 = TextToolbar.class.getDeclaredField("mMenu1TextWidth");
        menu1.setAccessible(true);
        // the menu's text starts 10dp into its slot, which ends at the right padding
        float x = menu.getWidth() - menu.getPaddingRight() - menu1.getFloat(menu) + DimenUtil.dp2px(12f);
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and point, vertically centred, form a plain tap with
        // no movement.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            menu.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, menu.getHeight() / 2f, 0));
        }
        idle();
        // The confirm dialog that opens is the same one the diagnosis flow shows. Past it, the
        // presence of dialog_widget shows the diagnosis menu opened and not the advice menu.
        Dialog next = click(ShadowDialog.getLatestDialog(), R.id.dialog_delete_single_right);
        assertTrue(next.findViewById(R.id.dialog_widget) != null);
    }

    /** 自定义建议：输入框只以提示示意，不填内容时提示并且不保存；填了内容则保存并显示 */
    @Test
    public void anEmptyCustomAdviceIsRefused() throws Exception {
        PatientListActivity activity = records.openRecords(0);
        todaysSheet(activity);
        // Toolbar item 2 starts the advice flow.
        tapToolbar(activity.findViewById(R.id.patient_list_menu), 2);
        // 当天还没有化验结果：先确认
        Dialog step1 = click(ShadowDialog.getLatestDialog(), R.id.dialog_delete_single_right);
        // dialog_doctor_news leads to the advice list. dialog_suggest_menu4 in that list opens the
        // custom advice input.
        Dialog step2 = click(step1, R.id.dialog_doctor_news);
        Dialog input = click(step2, R.id.dialog_suggest_menu4);
        EditText content = input.findViewById(R.id.dialog_content);
        // The input starts empty, with only the hint text shown.
        assertEquals("自定义建议", content.getHint().toString());

        // Agreeing with the box still empty must give the "cannot be empty" toast and leave the
        // advice view hidden.
        click(input, R.id.dialog_agree);
        assertEquals("自定义建议内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.patient_list_suggest).getVisibility() == View.VISIBLE);

        // The chain is started again from the toolbar, and the same three steps lead back to the
        // input dialog.
        tapToolbar(activity.findViewById(R.id.patient_list_menu), 2);
        step1 = click(ShadowDialog.getLatestDialog(), R.id.dialog_delete_single_right);
        input = click(click(step1, R.id.dialog_doctor_news), R.id.dialog_suggest_menu4);
        ((EditText) input.findViewById(R.id.dialog_content)).setText("一周后复查");
        click(input, R.id.dialog_agree);
        // The advice view becomes visible only once the save completes, so the test waits before
        // reading it.
        TestServer.await(() -> activity.findViewById(R.id.patient_list_suggest).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) activity.findViewById(R.id.patient_list_suggest)).getText().toString().contains("一周后复查"));
    }

    /** 添加自定义化验单时不填化验单名称：提示并且不加任何项目 */
    @Test
    public void aCustomSheetWithoutANameIsRefused() throws Exception {
        PatientListActivity activity = records.openRecords(0);
        View page = todaysSheet(activity);
        RecyclerView list = page.findViewById(R.id.patient_list_inspection_recycler);
        // The row count is taken before the footer opens the add-sheet dialog. The same count
        // afterwards shows that no rows were added.
        int rows = list.getAdapter().getItemCount();
        page.findViewById(R.id.home_inspection_type_foot).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Toolbar item 1 of the add-sheet dialog is tapped without a name being entered.
        tapToolbar(dialog.findViewById(R.id.dialog_inspection_menu), 1);

        assertEquals("化验单名称不能为空", ShadowToast.getTextOfLatestToast());
        // The dialog is closed even though the name was refused.
        assertFalse(dialog.isShowing());
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** A row of a sheet as the patient app saves it: a group row (no item name) or an item of that group. */
    private static Map<String, Object> item(String group, String sheet, String name, String boundary, String value) {
        Map<String, Object> item = new HashMap<>();
        // A group row (empty name) stores the group under groupid with flag "1". An item stores
        // the same value under belongto with flag "0", which ties it to its group. For example,
        // item("1", sheet, "", "", "") is a group, and item("1", sheet, name, "0-4", value) is an
        // item of group 1.
        item.put(name.isEmpty() ? "groupid" : "belongto", group);
        item.put("flag", name.isEmpty() ? "1" : "0");
        // attribute is "1" for every row.
        item.put("attribute", "1");
        item.put("inspection_name", sheet);
        item.put("item_name", name);
        item.put("boundary_value", boundary);
        item.put("item_value", value);
        return item;
    }

    /** 患者端存的当天化验单里有文字结果（尿蛋白定性、乙肝表面抗原为“阴性”）：医生打开看到它们，保存成功 */
    @Test
    public void aSheetWithTextResultsIsShownAndSaved() throws Exception {
        Map<String, Object> sheet = new HashMap<>();
        sheet.put("patientid", records.patientId);
        sheet.put("patient_name", records.patientName);
        sheet.put("inspection_date", PatientRecords.TODAY);
        sheet.put("editor_type", "2");
        // Two groups, each a group row followed by one item. Both items hold a text result rather
        // than a number.
        sheet.put("json_inspection_data", Arrays.asList(item("1", "尿常规", "", "", ""),
                item("1", "尿常规", "尿蛋白定性", "0-4", "阴性"), item("2", "乙肝五项", "", "", ""),
                item("2", "乙肝五项", "乙肝表面抗原", "", "阴性")));
        // The sheet is stored on the server before the screen opens, so the first load of today's
        // sheet already contains it.
        records.post("00040007", sheet);

        PatientListActivity activity = records.openRecords(0);
        View page = todaysSheet(activity);
        RecyclerView list = page.findViewById(R.id.patient_list_inspection_recycler);
        assertEquals("阴性", value(list, "尿蛋白定性").getText().toString());
        assertEquals("阴性", value(list, "乙肝表面抗原").getText().toString());
        // Saving must succeed even when the values are text. The success toast confirms it.
        page.findViewById(R.id.patient_list_inspection_save).performClick();
        idle();
        assertEquals("保存化验单成功", ShadowToast.getTextOfLatestToast());
    }
}
