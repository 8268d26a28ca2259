/*
 * Tests the outpatient screen, logged in under one phone. Clinic hours are saved on the second tab
 * and read back, and a closure notice is published, edited and deleted through the detail screen.
 * The outpatient activity is held as a controller so that backToNotices can finish each detail
 * screen and pause and resume the outpatient screen, the way a return from it would. openDetail
 * takes the started intent from the application's shadow, so it catches a start made from any
 * context. pickStart sets a date by dragging the year wheel with synthetic touch events.
 */
package com.jalvaza.hdoctor.module.home_outpatient_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.HomeTestDoctor;
import com.jalvaza.hdoctor.module.home_outpatient_detail.ClosePatientDetailActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import lib.quasar.util.DimenUtil;
import lib.quasar.widget.tab.TextTabLayout;
import lib.quasar.widget.toolbar.TextToolbar;
import lib.quasar.widget.wheel.WheelView;

/**
 * The outpatient screen: clinic hours on its second page, closure notices on its first page and
 * their detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OutPatientNewTest {

    /**
     * Used both to log in and to look up this doctor's stored record on the server.
     */
    private static final String PHONE = "13800000703";
    private StubServer server;
    /**
     * A controller rather than an instance, so backToNotices can drive its lifecycle.
     */
    private ActivityController<OutPatientNewActivity> outpatient;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        HomeTestDoctor.logIn(PHONE);
        outpatient = Robolectric.buildActivity(OutPatientNewActivity.class, new Intent()).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Measure and layout make the RecyclerView bind holders; without them
     * findViewHolderForAdapterPosition returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The screen the last tap started, set up as the system would. */
    private static ActivityController<ClosePatientDetailActivity> openDetail() {
        // Reading from the application shadow rather than an activity's picks up a start made from
        // a list row or any other context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ClosePatientDetailActivity.class, intent).setup();
    }

    /** Back on the outpatient screen after the detail screen closed. */
    private RecyclerView backToNotices(ActivityController<ClosePatientDetailActivity> detail) throws Exception {
        // The detail screen closes itself after the confirm dialog, so the test waits for that,
        // then tears it down. Pausing and resuming the outpatient screen replays a return to it.
        TestServer.await(() -> detail.get().isFinishing());
        detail.pause().stop().destroy();
        outpatient.pause().resume();
        return outpatient.get().findViewById(R.id.close_outpatient_list);
    }

    /** Picks a day in the date dialog that the row's start field opens: years from this year, morning. */
    private static void pickStart(ClosePatientDetailActivity detail, int years) {
        // Opens the date dialog from the start field of the first time row.
        row(detail.findViewById(R.id.close_outpatient_time_list), 0).findViewById(R.id.start_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView year = dialog.findViewById(R.id.dialog_date_year);
        // The code takes one wheel row as 40dp: years 1 drags 40dp up to the next year, and years
        // -1 gives a negative distance, a drag down to the previous year.
        float distance = years * DimenUtil.dp2px(40f);
        long t = SystemClock.uptimeMillis();
        // Each entry is action, time offset in ms, y. The finger goes down at y 5000, reaches the
        // full distance by 200ms and holds still until 900ms. The release at 1000ms therefore
        // carries little speed, and the wheel settles on the dragged row instead of flinging.
        float[][] moves = {{MotionEvent.ACTION_DOWN, 0, 5000}, {MotionEvent.ACTION_MOVE, 100, 5000 - distance / 2},
                {MotionEvent.ACTION_MOVE, 200, 5000 - distance}, {MotionEvent.ACTION_MOVE, 900, 5000 - distance},
                {MotionEvent.ACTION_UP, 1000, 5000 - distance}};
        for (float[] move : moves) {
            // obtain(downTime, eventTime, action, x, y, metaState); x stays at 50 so the drag is
            // purely vertical.
            MotionEvent event = MotionEvent.obtain(t, t + (long) move[1], (int) move[0], 50, move[2], 0);
            year.dispatchTouchEvent(event);
            event.recycle();
        }
        // Advances the main looper's clock one second so the wheel's scroll and settle finish
        // before OK is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.dialog_radio_double_ok).performClick();
    }

    @Test
    public void twoClinicHoursAreSavedAndReadBack() throws Exception {
        TextTabLayout tabs = outpatient.get().findViewById(R.id.fragment_discover_menu);
        // Child 1 is the tab for the second page, where the clinic-hour cells are.
        tabs.getChildAt(1).performClick();
        outpatient.get().findViewById(R.id.visit_1_1).performClick();
        outpatient.get().findViewById(R.id.visit_3_2).performClick();
        outpatient.get().findViewById(R.id.save_new_outpatient).performClick();
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored value joins the tapped cells' id suffixes with commas, in tap order here.
        assertEquals("1_1,3_2", server.doctorByPhone(PHONE).get("visit_info").getAsString());

        // A new screen loads the saved hours: the tapped cells show 出诊 and an untapped one stays
        // empty.
        OutPatientNewActivity again = Robolectric.buildActivity(OutPatientNewActivity.class, new Intent()).setup().get();
        assertEquals("出诊", text(again.getWindow().getDecorView(), R.id.visit_1_1));
        assertEquals("出诊", text(again.getWindow().getDecorView(), R.id.visit_3_2));
        assertEquals("", text(again.getWindow().getDecorView(), R.id.visit_1_2));
    }

    @Test
    public void aClosureNoticeIsPublishedEditedAndDeleted() throws Exception {
        // pickStart moves the start one year ahead, so the shown validity date must fall in next
        // year.
        String nextYear = String.valueOf(LocalDate.now().getYear() + 1);
        outpatient.get().findViewById(R.id.send_new_outpatient).performClick();
        ActivityController<ClosePatientDetailActivity> detail = openDetail();
        // reason2 shows as 会议 on the notice; reason3 later shows as 休假.
        detail.get().findViewById(R.id.reason2).performClick();
        pickStart(detail.get(), 1);
        ((TextView) detail.get().findViewById(R.id.input_remark)).setText("外出开会");
        // Toolbar menu 1 publishes or saves and menu 2 deletes; each change goes through the
        // dialog's agree button.
        HomeTestDoctor.tapMenu(detail.get().findViewById(R.id.close_outpatient_title), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_agree).performClick();

        RecyclerView notices = backToNotices(detail);
        // The test reads a negative view type at position 0 as the empty list, so a non-negative
        // type means a notice row is in.
        TestServer.await(() -> notices.getAdapter().getItemViewType(0) >= 0);
        View notice = row(notices, 0);
        assertEquals("会议", text(notice, R.id.reason_content));
        assertEquals("外出开会", text(notice, R.id.remark_content));
        assertEquals(true, text(notice, R.id.hav_date).startsWith("展示有效期至" + nextYear + "-"));

        notice.findViewById(R.id.edit_text).performClick();
        detail = openDetail();
        // The edit screen opens with the saved reason already selected.
        assertEquals(true, detail.get().findViewById(R.id.reason2).isSelected());
        detail.get().findViewById(R.id.reason3).performClick();
        HomeTestDoctor.tapMenu(detail.get().findViewById(R.id.close_outpatient_title), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_agree).performClick();

        RecyclerView edited = backToNotices(detail);
        TestServer.await(() -> "休假".equals(text(row(edited, 0), R.id.reason_content)));
        // Still one row after the edit: the notice was changed, not added again.
        assertEquals(1, edited.getAdapter().getItemCount());

        row(edited, 0).findViewById(R.id.edit_text).performClick();
        detail = openDetail();
        TextToolbar title = detail.get().findViewById(R.id.close_outpatient_title);
        HomeTestDoctor.tapMenu(title, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_agree).performClick();

        RecyclerView none = backToNotices(detail);
        // Back to a negative type at position 0, the empty state, once the delete has gone
        // through.
        TestServer.await(() -> none.getAdapter().getItemViewType(0) < 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosureStartingInThePastIsRefused() throws Exception {
        outpatient.get().findViewById(R.id.send_new_outpatient).performClick();
        ClosePatientDetailActivity detail = openDetail().get();
        // One year back from this year is in the past; the refusal comes on picking, before any
        // publish, and the start field stays empty.
        pickStart(detail, -1);

        assertEquals("不能发布过去时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(row(detail.findViewById(R.id.close_outpatient_time_list), 0), R.id.start_time));
    }
}
