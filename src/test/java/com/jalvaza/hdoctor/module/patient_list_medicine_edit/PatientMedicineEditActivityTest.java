/*
 * Exercises the current-plan page, which is page 2 of PatientListActivity's pager, together with
 * PatientMedicineEditActivity. Each round trip opens the plan page, taps a drug or the add button,
 * and builds the edit screen from the intent the plan page started for result. It then saves
 * through the toolbar or deletes, waits until the editor finishes, and reopens the plan page to
 * see what the server now holds. Plans are stored either through the UI or directly with op
 * 00050001. setUp clears the local medicine table, since those entries would change the dose
 * steps.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit;

import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.idle;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.row;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.settle;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.tapToolbar;
import static com.jalvaza.hdoctor.module.patient_list.PatientRecords.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lib.quasar.db.manager.DBManager;

/**
 * A tall screen keeps every drug and dose row attached to its RecyclerView, so row and texts can
 * find them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PatientMedicineEditActivityTest {

    private PatientRecords records;

    @Before
    public void setUp() throws Exception {
        // Starts a fresh server with a registered doctor and one patient for each test.
        records = new PatientRecords();
        // The database outlives a test: a medicine list that an earlier test's main screen stored
        // would change the dose steps, which here are those of a drug the table does not list.
        DBManager.getInstance().deteleAllMedicine();
    }

    @After
    public void tearDown() {
        records.stop();
    }

    /** The current plan (当前药单) as the records screen shows it, once loaded. */
    private PatientListActivity plan() throws InterruptedException {
        // Opens page 2, then idles again beyond settle, giving the plan's answer more time to
        // arrive and bind.
        PatientListActivity activity = records.openRecords(2);
        idle();
        return activity;
    }

    private static RecyclerView list(PatientListActivity activity) {
        ViewPager pager = activity.findViewById(R.id.patient_list_pager);
        // The list lives in the view of the pager's item 2 fragment, found through the adapter
        // rather than on screen.
        return ((PatientListAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.patient_list_medicine_recycler);
    }

    /** The edit screen the plan page opened, with the plan handed to it. */
    private static PatientMedicineEditActivity editor(PatientListActivity activity) throws InterruptedException {
        // Each call takes the next intent the plan page started for result, so it must follow the
        // click that opened the editor.
        return settle(Robolectric.buildActivity(PatientMedicineEditActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup());
    }

    /** Saves (or deletes) and waits until the edit screen has closed with the stand-in's answer. */
    private static void waitClosed(PatientMedicineEditActivity edit) throws InterruptedException {
        TestServer.await(() -> {
            // Each poll advances the main looper's clock by 300 ms, so delayed posts run, until
            // the editor has called finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return edit.isFinishing();
        });
    }

    /** 当前药单：添加一种药，改它的单次量，再删掉；每一步之后药单都跟着变 */
    @Test
    public void addChangeAndDeleteADrugInThePlan() throws Exception {
        PatientListActivity activity = plan();
        // The add button sits outside the list, so it is looked up from the root view.
        list(activity).getRootView().findViewById(R.id.patient_list_medicine_add).performClick();
        idle();
        PatientMedicineEditActivity edit = editor(activity);
        ((EditText) edit.findViewById(R.id.activity_home_medicine_edit_head_names)).setText("他克莫司胶囊");
        ((EditText) edit.findViewById(R.id.activity_home_medicine_edit_head_units)).setText("1mg/粒");
        // The plan later shows a first dose at 08:00 of 1.0, so this click leaves one dose row
        // with those values.
        edit.findViewById(R.id.activity_home_medicine_edit_menu_add).performClick();
        idle();
        // Area 1 is the right-hand menu of the toolbar, which saves the plan.
        tapToolbar(edit.findViewById(R.id.patient_medicine_edit_menu), 1);
        waitClosed(edit);

        // The plan page is reopened so it shows the plan as the server now stores it.
        activity = plan();
        RecyclerView drugs = list(activity);
        // Each dose line gives the order, the time, then the amount, "x" and the spec: 1.0 and
        // "1mg/粒" give "服用1.0x1mg/粒".
        TestServer.await(() -> texts(drugs).toString().contains("第1次  08:00  服用1.0x1mg/粒"));

        // 改单次量：点药名进入编辑，单次量加一
        row(drugs, R.id.patient_list_medicine_child_name, "他克莫司胶囊").findViewById(R.id.patient_list_medicine_child_name).performClick();
        edit = editor(activity);
        RecyclerView doses = edit.findViewById(R.id.patient_medicine_edit_list);
        // Waits until the list holds more than two children, the point at which the test treats
        // the dose rows as bound.
        TestServer.await(() -> doses.getChildCount() > 2);
        // Plus raises the first dose from 1.0 to 2.0, which is what the reopened plan must show.
        row(doses, R.id.patient_medicine_edit_child_order, "第1次").findViewById(R.id.patient_medicine_edit_child_plus).performClick();
        tapToolbar(edit.findViewById(R.id.patient_medicine_edit_menu), 1);
        waitClosed(edit);

        activity = plan();
        RecyclerView changed = list(activity);
        TestServer.await(() -> texts(changed).toString().contains("服用2.0x1mg/粒"));

        // 删除：编辑页底部删除，确认
        row(changed, R.id.patient_list_medicine_child_name, "他克莫司胶囊").findViewById(R.id.activity_home_medicine_child_edit).performClick();
        edit = editor(activity);
        edit.findViewById(R.id.patient_medicine_edit_foot).performClick();
        // The delete only goes through once the dialog's right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_single_right).performClick();
        waitClosed(edit);

        activity = plan();
        // After the delete, the drug's name must not appear anywhere in the reloaded list.
        assertFalse(texts(list(activity)).toString().contains("他克莫司胶囊"));
    }

    /** 单次量只剩一个“.”时点减号或加号：按空值处理，不闪退 */
    @Test
    public void aLoneDotAsTheDoseCountsAsEmptyOnMinusAndPlus() throws Exception {
        // One drug taken once a day, so the editor shows a single "第1次" row.
        records.storePlan("他克莫司胶囊", "1mg/粒");
        PatientListActivity activity = plan();
        RecyclerView drugs = list(activity);
        TestServer.await(() -> texts(drugs).contains("他克莫司胶囊"));
        row(drugs, R.id.patient_list_medicine_child_name, "他克莫司胶囊").findViewById(R.id.patient_list_medicine_child_name).performClick();
        PatientMedicineEditActivity edit = editor(activity);
        RecyclerView doses = edit.findViewById(R.id.patient_medicine_edit_list);
        TestServer.await(() -> doses.getChildCount() > 2);
        View dose = row(doses, R.id.patient_medicine_edit_child_order, "第1次");
        EditText amount = dose.findViewById(R.id.patient_medicine_edit_child_num);

        amount.setText(".");
        dose.findViewById(R.id.patient_medicine_edit_child_minus).performClick();
        // With a lone dot, minus leaves "1.0" and the screen does not crash.
        assertEquals("1.0", amount.getText().toString());

        amount.setText(".");
        dose.findViewById(R.id.patient_medicine_edit_child_plus).performClick();
        // With a lone dot, plus leaves "0.0".
        assertEquals("0.0", amount.getText().toString());
    }

    /** 当前药单：没有服用明细的药也显示自己的规格 */
    @Test
    public void aDrugWithoutDosesShowsItsSpec() throws Exception {
        // Only a name and a spec, with no use_detail, so the drug has no dose lines to show.
        Map<String, Object> drug = new HashMap<>();
        drug.put("mname", "百令胶囊");
        drug.put("dose_name", "0.5g/粒");
        Map<String, Object> params = new HashMap<>();
        params.put("prescription_date", PatientRecords.TODAY);
        params.put("json_content", Collections.singletonList(drug));
        params.put("patientid", records.patientId);
        // Unlike storePlan, this sends no json_record, new_data or editor_type.
        records.post("00050001", params);

        RecyclerView drugs = list(plan());
        TestServer.await(() -> texts(drugs).contains("百令胶囊"));
        TextView info = row(drugs, R.id.patient_list_medicine_child_name, "百令胶囊").findViewById(R.id.patient_list_medicine_child_info);
        // Without doses the row's info still starts with "规格：" followed by dose_name.
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("规格：0.5g/粒"));
    }
}
