/*
 * Robolectric tests of the pending-diagnosis and diagnosed tabs of the main screen's patient
 * pager. setUp starts the server, logs in an audited doctor and binds two patients, each with a
 * record submitted on a different date, then opens the main screen on the patients menu. list
 * waits until a list shows an exact number of named rows. popupAction long-clicks a row and
 * returns one action view from the popup that appears. The test stops a follow-up, moves the
 * second patient to the diagnosed tab, and checks both lists.
 */
package com.jalvaza.hdoctor.module.patient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.dialog.DeleteDialog;
import com.jalvaza.hdoctor.dialog.FollowUpDialog;
import com.jalvaza.hdoctor.module.basic_main.MainActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 19 and 20: patients awaiting diagnosis (stop a follow-up, move to diagnosed) and the diagnosed list. */
@RunWith(RobolectricTestRunner.class)
public class PatientPendFragmentTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Both patients are bound to this doctor and given a record, so both appear as pending.
        long doctorId = TestDoctor.audit(server, TestDoctor.register("13900000041", "abc123"), true);
        TestDoctor.storeLoggedIn(server, "13900000041");
        TestDoctor.submitRecord(TestDoctor.boundPatient(server, doctorId, "李华", "13700000041"), "2024-03-01");
        TestDoctor.submitRecord(TestDoctor.boundPatient(server, doctorId, "赵强", "13700000042"), "2024-03-02");
        // The screen is built only after all server data exists, so its first load sees both
        // patients.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.main_menu_patient).performClick();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView list(int id, int rows) throws InterruptedException {
        RecyclerView list = main.findViewById(id);
        // The wait is for an exact row count, so a list still partly loaded does not pass.
        TestServer.await(() -> rowNames(list).size() == rows);
        return list;
    }

    private static List<String> rowNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.patient_child_name);
            // Children without a name view are skipped, so only patient rows are counted.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private View popupAction(RecyclerView list, int row, int action) {
        // Every call long-clicks again and opens a fresh popup, then fetches it as the
        // application's latest popup window.
        list.getChildAt(row).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(action);
    }

    @Test
    public void stopAFollowUpAndMoveAPatientToDiagnosed() throws Exception {
        RecyclerView pend = list(R.id.patient_pend_list, 2);
        // The rows are expected in the order the patients were set up.
        assertEquals(Arrays.asList("李华", "赵强"), rowNames(pend));

        // Stop following 李华 for a reason picked in the dialog
        popupAction(pend, 0, R.id.popup_stop).performClick();
        // The reason dialog may open after a delay, so the test waits until the newest dialog is a
        // FollowUpDialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof FollowUpDialog);
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView reasonList = reasons.findViewById(R.id.follow_list);
        // Reasons load into the dialog's list asynchronously. The first one is picked once any row
        // exists.
        TestServer.await(() -> reasonList.getChildCount() > 0);
        reasonList.getChildAt(0).findViewById(R.id.item_content).performClick();
        reasons.findViewById(R.id.dialog_agree).performClick();
        TestServer.await(() -> "已终止随访".equals(ShadowToast.getTextOfLatestToast()));
        // Each poll reopens the popup through popupAction, until the stop action's label reads
        // "resume follow-up".
        TestServer.await(() -> "恢复随访".equals(((TextView) popupAction(pend, 0, R.id.popup_stop)).getText().toString()));

        // Move 赵强 to the diagnosed list
        popupAction(pend, 1, R.id.ltv_move).performClick();
        // Moving asks for confirmation in a DeleteDialog, whose agree button sends the move.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof DeleteDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_agree).performClick();
        TestServer.await(() -> "移动成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the move only the first patient is left pending.
        TestServer.await(() -> rowNames(pend).equals(Collections.singletonList("李华")));

        // Job 20: the diagnosed tab lists him
        ((ViewPager) main.findViewById(R.id.patient_pager)).setCurrentItem(1);
        RecyclerView sure = list(R.id.patient_sure_list, 1);
        assertEquals(Collections.singletonList("赵强"), rowNames(sure));
    }
}
