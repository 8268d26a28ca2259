/*
 * Seeds a logged-in doctor's patients, prescriptions and one lab sheet on the test server, then
 * walks the My data screens by clicking views. Each next screen is built from the intent that the
 * previous screen queued. open builds and sets up an activity, and next takes the intent the last
 * click started. row runs a layout pass so that a RecyclerView row exists before it is clicked or
 * read. The server is started before each test and stopped after it, and the login happens once
 * the server is up.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.HomeTestDoctor;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * My data → drug list → the patients who take the drug → one patient's drug and lab lines.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMyDataTest {

    /**
     * One server per test: started in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        HomeTestDoctor.logIn("13800000701");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and first loads
     * are in place when it is returned.
     */
    private static <T extends Activity> T open(Class<T> clazz, Intent intent) {
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /**
     * Consumes the queued intent, so a second call for the same click gets the next one or null.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The row's view, after laying the list out. */
    private static View row(RecyclerView list, int position) {
        // A zero spec is MeasureSpec.UNSPECIFIED. The layout at 1080x1920 makes the RecyclerView
        // bind its holders; without it findViewHolderForAdapterPosition returns null and itemView
        // throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void drugStatisticsForADrugTwoPatientsTakeAndOnePatientsLine() throws Exception {
        // Dates are relative to today, so the prescription start (20 days back) and the lab result
        // (10 days back) keep the same spacing on any run date.
        String month = LocalDate.now().minusDays(20).toString();
        String day = LocalDate.now().minusDays(10).toString();
        long wang = HomeTestDoctor.addPatient("王芳", 0, "1980-05-01", "2019-03-01");
        long zhang = HomeTestDoctor.addPatient("张伟", 1, "1975-02-01", "2018-06-01");
        // This patient gets no prescription, so the count of 2 below shows the drug's list leaves
        // such patients out.
        HomeTestDoctor.addPatient("赵强", 1, "1970-01-01", "2017-01-01");
        HomeTestDoctor.prescribe(wang, month, "昆仙胶囊", 2, 1);
        HomeTestDoctor.prescribe(zhang, month, "昆仙胶囊", 1);
        HomeTestDoctor.labSheet(wang, day, "肌酐(CRE)", "88", "μmol/L");

        HomeMyDataActivity home = open(HomeMyDataActivity.class, new Intent());
        home.findViewById(R.id.rl_medicine_data).performClick();
        DataMedicineListActivity drugs = open(DataMedicineListActivity.class, next(home));
        row(drugs.findViewById(R.id.rv_medicine_list), 0).performClick();

        MedicineDataUserListActivity users = open(MedicineDataUserListActivity.class, next(drugs));
        RecyclerView userList = users.findViewById(R.id.rv_user_list);
        // The list fills after an asynchronous load, so the test waits for both rows before
        // reading the header texts.
        TestServer.await(() -> userList.getAdapter().getItemCount() == 2);
        assertEquals("昆仙胶囊", ((TextView) users.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("共2位患者", ((TextView) users.findViewById(R.id.tv_count)).getText().toString());
        // 30 days of 3 + 1 capsules a day
        assertEquals("本月预估需要开处昆仙胶囊120粒", ((TextView) users.findViewById(R.id.tv_hint)).getText().toString());

        // The test does not fix row order; it picks whichever row shows 王芳 so the click opens her
        // line.
        int wangRow = "王芳".equals(((TextView) row(userList, 0).findViewById(R.id.tv_name)).getText().toString()) ? 0 : 1;
        row(userList, wangRow).performClick();
        MedicineInspectDataLineActivity line = open(MedicineInspectDataLineActivity.class, next(users));
        RecyclerView charts = line.findViewById(R.id.rv_user_list);
        // one lab item has values: one row, no empty view
        TestServer.await(() -> charts.getAdapter().getItemViewType(0) >= 0);
        assertEquals(1, charts.getAdapter().getItemCount());
        View item = row(charts, 0);
        assertEquals("昆仙胶囊与肌酐(CRE)", ((TextView) item.findViewById(R.id.tv_table_name)).getText().toString());
        LineChart chart = item.findViewById(R.id.chart_medicine_line);
        // Set 0 is the drug and set 1 the lab item; the drug's first point is 3, the two amounts 2
        // and 1 prescribed to 王芳 added together.
        LineDataSet drug = chart.getData().getDataSets().get(0);
        LineDataSet lab = chart.getData().getDataSets().get(1);
        assertEquals(3f, drug.getValues().get(0).getY(), 0f);
        assertEquals(88f, lab.getValues().get(0).getY(), 0f);
    }
}
