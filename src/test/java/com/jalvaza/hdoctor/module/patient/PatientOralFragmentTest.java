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

    private PatientRecords records;

    @Before
    public void setUp() throws Exception {
        records = new PatientRecords();
    }

    @After
    public void tearDown() {
        records.stop();
    }

    /** 服药记录：药单里的药在当天的服药记录里逐次列出；药单的修改记录也能看到 */
    @Test
    public void readTheTakingRecordsOfADayAndThePlansEditRecords() throws Exception {
        records.storePlan("吗替麦考酚酯胶囊", "250mg/粒");

        PatientListActivity activity = records.openRecords(3);
        ViewPager pager = activity.findViewById(R.id.patient_list_pager);
        View page = ((PatientListAdapter) pager.getAdapter()).getItem(3).getView();
        CalendarTaps.tap(page.findViewById(R.id.dialog_calendar_list), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        RecyclerView list = page.findViewById(R.id.patient_list_oral_recycler);
        TestServer.await(() -> texts(list).contains("吗替麦考酚酯胶囊"));
        View taking = row(list, R.id.patient_list_oral_child_name, "吗替麦考酚酯胶囊");
        assertEquals("08:00", ((TextView) taking.findViewById(R.id.patient_list_oral_child_time)).getText().toString());
        assertEquals("未服", ((TextView) taking.findViewById(R.id.patient_list_oral_child_sign)).getText().toString());

        // 当前药单页的“修改记录”
        pager.setCurrentItem(2);
        ((PatientListAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.patient_list_medicine_record).performClick();
        idle();
        PatientMedicineRecordActivity edits = settle(Robolectric.buildActivity(PatientMedicineRecordActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup());
        RecyclerView edited = edits.findViewById(R.id.patient_medicine_record_list);
        TestServer.await(() -> texts(edited).contains("新增吗替麦考酚酯胶囊"));
        assertTrue(texts(edited).toString(), texts(edited).toString().contains("250mg/粒"));
    }
}
