/*
 * Robolectric tests of the taking-records page, page 3 of the records screen's pager, through a
 * PatientRecords helper that setUp creates and tearDown stops. openToday stores a drug plan, opens
 * the screen on that page, taps today and waits until the drug is listed. One test reads that row
 * and then opens the plan's edit records from page 2. The other goes back to the calendar, picks
 * an earlier day and waits for the drug to leave the list.
 */
package com.jalvaza.hdoctor.module.patient;

import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.idle;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.row;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.settle;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity;
import com.jalvaza.hdoctor.module.patient_list.PatientListAdapter;
import com.jalvaza.hdoctor.module.patient_list.PatientRecords;
import com.jalvaza.hdoctor.module.patient_list_medicine_record.PatientMedicineRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import lib.quasar.widget.calendar.CalendarTaps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PatientOralFragmentTest {

    /**
     * A new helper per test; it owns the server that tearDown stops.
     */
    private PatientRecords records;

    @Before
    public void setUp() throws Exception {
        records = new PatientRecords();
    }

    @After
    public void tearDown() {
        records.stop();
    }

    /** The taking records page (服药记录) of the records screen. */
    private static View page(PatientListActivity activity) {
        ViewPager pager = activity.findViewById(R.id.patient_list_pager);
        // The page view is looked up on every call. The waits below call it inside their lambdas,
        // so they always read the current fragment view.
        return ((PatientListAdapter) pager.getAdapter()).getItem(3).getView();
    }

    /** A plan stored today, and its taking records opened on today once they list the drug. */
    private PatientListActivity openToday() throws InterruptedException {
        // The plan is stored before the screen opens, so today's taking records are built from it.
        records.storePlan("吗替麦考酚酯胶囊", "250mg/粒");
        PatientListActivity activity = records.openRecords(3);
        // Tapping today's cell turns the calendar into that day's list. The list fills
        // asynchronously, so the next line waits for the drug name.
        CalendarTaps.tap(page(activity).findViewById(R.id.dialog_calendar_list), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        TestServer.await(() -> texts(page(activity).findViewById(R.id.patient_list_oral_recycler)).contains("吗替麦考酚酯胶囊"));
        return activity;
    }

    /** 服药记录：药单里的药在当天的服药记录里逐次列出；药单的修改记录也能看到 */
    @Test
    public void readTheTakingRecordsOfADayAndThePlansEditRecords() throws Exception {
        PatientListActivity activity = openToday();
        ViewPager pager = activity.findViewById(R.id.patient_list_pager);
        RecyclerView list = page(activity).findViewById(R.id.patient_list_oral_recycler);
        // The row is found by the drug name shown in its name view.
        View taking = row(list, R.id.patient_list_oral_child_name, "吗替麦考酚酯胶囊");
        // The row's time and sign views are checked: the dose is listed at 08:00 and marked as not
        // yet taken.
        assertEquals("08:00", ((TextView) taking.findViewById(R.id.patient_list_oral_child_time)).getText().toString());
        assertEquals("未服", ((TextView) taking.findViewById(R.id.patient_list_oral_child_sign)).getText().toString());

        // 当前药单页的“修改记录”
        pager.setCurrentItem(2);
        ((PatientListAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.patient_list_medicine_record).performClick();
        // The edit-records screen is started for a result, so the intent is taken from
        // getNextStartedActivityForResult and the activity is built by hand.
        idle();
        PatientMedicineRecordActivity edits = settle(Robolectric.buildActivity(PatientMedicineRecordActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup());
        RecyclerView edited = edits.findViewById(R.id.patient_medicine_record_list);
        // The list shows an "added" entry for the drug. The dose text from the stored plan must
        // appear too.
        TestServer.await(() -> texts(edited).contains("新增吗替麦考酚酯胶囊"));
        assertTrue(texts(edited).toString(), texts(edited).toString().contains("250mg/粒"));
    }

    /** 换到药单开始之前的一天：服药记录里不再留着前一天的药 */
    @Test
    public void aDayBeforeThePlanListsNoDrugs() throws Exception {
        PatientListActivity activity = openToday();
        View page = page(activity);
        RecyclerView list = page.findViewById(R.id.patient_list_oral_recycler);
        // Day of month from the device clock. It decides which cell to tap after going back to the
        // calendar.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // 点日期回到日历，选前一天（月初则是上个月的 28 日）
        activity.findViewById(R.id.patient_list_date).performClick();
        idle();
        // On the 1st the previous day is in the previous month, so dialog_calendar_preview first
        // moves the calendar back. Day 28 exists in every month. For example, today 1 taps the
        // 28th after moving back, and today 15 taps the 14th.
        if (today == 1) {
            page.findViewById(R.id.dialog_calendar_preview).performClick();
            idle();
        }
        CalendarTaps.tap(page.findViewById(R.id.dialog_calendar_list), today == 1 ? 28 : today - 1);
        // The wait ends only once the earlier day's list no longer contains the drug that today's
        // list showed.
        TestServer.await(() -> !texts(list).contains("吗替麦考酚酯胶囊"));
    }
}
