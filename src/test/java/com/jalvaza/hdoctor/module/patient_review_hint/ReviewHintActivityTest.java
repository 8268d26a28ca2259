/*
 * Robolectric test of the review reminder screen. It opens the screen for a new patient and goes
 * through the toolbar menu, the date picker and the text input dialog, each reached as the newest
 * dialog. It then checks that a success toast was shown. It also checks that the list shows the
 * reminder with its notes and today's date.
 */
package com.jalvaza.hdoctor.module.patient_review_hint;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.context.BaseApp;

/**
 * Sending a review (复查) reminder, as the patient card opens the reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewHintActivityTest {

    /**
     * Stub back end, started before each test and stopped after it.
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

    @Test
    public void sendAReminderThenSeeItListed() throws Exception {
        long patientId = ArchiveTestSupport.doctorWithPatient("13800000041", "陈静");
        Intent intent = new Intent(BaseApp.getContext(), ReviewHintActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        intent.putExtra("PATIENT_NAME", "陈静");
        ReviewHintActivity activity = Robolectric.buildActivity(ReviewHintActivity.class, intent).setup().get();

        // The menu item at index 1 opens the reminder flow; every later step reaches the newest
        // dialog through ShadowDialog.
        ArchiveTestSupport.tapMenu(activity.findViewById(R.id.review_title), 1);
        // pick the date (today, as the wheels open), then write what to bring
        ShadowDialog.getLatestDialog().findViewById(R.id.select_date_container).performClick();
        // Confirms the date through the date dialog's own menu, leaving the wheels where they
        // opened.
        ArchiveTestSupport.tapMenu(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_date_menu), 1);
        // Holds on to the input dialog that follows the date, so later lookups hit this dialog and
        // not a newer one.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_content)).setText("空腹抽血，带上化验单");
        // Agreeing sends the reminder, and the list then shows it.
        input.findViewById(R.id.dialog_agree).performClick();

        RecyclerView list = activity.findViewById(R.id.review_hint_list);
        // Waits until a reminder row is bound before reading the toast and the row text.
        TestServer.await(() -> list.findViewById(R.id.hint_content) != null);
        assertEquals("发送复查提醒成功", ShadowToast.getTextOfLatestToast());
        // The row puts a fixed label in front of the notes, so the assertion compares the whole
        // displayed string.
        assertEquals("注意事项：空腹抽血，带上化验单", ((TextView) list.findViewById(R.id.hint_content)).getText().toString());
        // An empty anonymous BasePresenter gives today's date in the presenter's format, so the
        // expected text needs no hard-coded date.
        String today = new BasePresenter() {
        }.getDate();
        assertEquals("复查时间：" + today, ((TextView) list.findViewById(R.id.hint_date)).getText().toString());
    }
}
