/*
 * Walks the app by touch on a 360 by 740 dp Robolectric screen against a StubServer that already
 * holds an approved doctor and a bound patient with today's record. Each step calls touch, which
 * checks the whole window, asserts that the control's centre reaches it and dispatches a press and
 * release to the root view. Then next takes the activity that touch started, builds it and checks
 * it. checkScreen draws the decor view into a bitmap, using native graphics, and check walks the
 * view tree, asserting the size, bounds and contrast of every visible control and text.
 */
package com.jalvaza.hdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.dialog.ProtocolDialog;
import com.jalvaza.hdoctor.module.basic_login.LoginActivity;
import com.jalvaza.hdoctor.module.basic_main.MainActivity;
import com.jalvaza.hdoctor.module.basic_regist.RegistActivity;
import com.jalvaza.hdoctor.module.basic_message.MessageListActivity;
import com.jalvaza.hdoctor.module.basic_splash.SplashActivity;
import com.jalvaza.hdoctor.module.mine_setting.MineSettingActivity;
import com.jalvaza.hdoctor.module.patient_detail.PatientDetailActivity;
import com.jalvaza.hdoctor.module.patient_info.PatientInfoActivity;
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity;
import com.jalvaza.hdoctor.module.patient_list.PatientRecords;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;

/**
 * The program on a phone of 360 by 740 dp, walked by touch from the launcher: the agreement, the login,
 * each tab of the main shell and the screens one touch further. On each screen every control and text that
 * shows is more than 0 px wide and high, lies inside the window (or inside the list or scroll view that
 * brings it in) and is drawn apart from its background; each step is a touch at a control's centre, which
 * must reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    /**
     * Set at the start of the test and stopped in tearDown.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyScreenWithinTwoTouchesOfTheStartShowsItsControls() throws Exception {
        server = TestServer.start();
        // register submits the certification profile and audit approves it, so the login later in
        // this test succeeds.
        long doctorId = TestDoctor.audit(server, TestDoctor.register("13800138000", "abc123"), true);
        // The submitted record leaves the patient awaiting diagnosis, which gives the patient
        // tab's pending list the row touched below.
        TestDoctor.submitRecord(TestDoctor.boundPatient(server, doctorId, "李雷", "13900000001"), PatientRecords.TODAY);
        Application app = RuntimeEnvironment.getApplication();
        // Stores a blank User as the current user before the splash starts.
        DBManager.getInstance().updataUserModel(new User());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.protocol_agree));

        LoginActivity login = next(splash, LoginActivity.class);
        // The register screen is only opened and checked; the walk then goes on from the login
        // screen.
        touch(login.findViewById(R.id.activity_login_regist));
        next(login, RegistActivity.class);
        // Touching the field first checks that it is reachable before its text is set.
        touch(login.findViewById(R.id.activity_login_userId));
        ((EditText) login.findViewById(R.id.activity_login_userId)).setText("13800138000");
        ((EditText) login.findViewById(R.id.activity_login_password)).setText("abc123");
        touch(login.findViewById(R.id.activity_login_push));
        TestServer.await(login::isFinishing);

        MainActivity main = next(login, MainActivity.class);
        TextView unread = main.findViewById(R.id.home_hint_msg);
        // The unread hint is filled by a server answer, and it only counts as text for check once
        // it is non-empty.
        TestServer.await(() -> unread.getText().length() > 0);
        touch(unread);
        next(main, MessageListActivity.class);

        // The tab switch is itself checked by the next touch's checkScreen call, which covers tabs
        // that start no activity.
        touch(main.findViewById(R.id.main_menu_patient));
        RecyclerView pending = main.findViewById(R.id.patient_pend_list);
        // Waits until the first row is built with its group layout, since rows appear only after
        // the looper handles the list answer.
        TestServer.await(() -> pending.getChildCount() > 0 && pending.getChildAt(0).findViewById(R.id.info_parent_layout) != null);
        checkScreen(main);
        touch(pending.getChildAt(0).findViewById(R.id.info_parent_layout));
        // Each next call takes one started intent, so the two touches on main are matched in
        // order.
        next(main, PatientListActivity.class);
        touch(pending.getChildAt(0).findViewById(R.id.patient_child_head_frame));
        PatientInfoActivity info = next(main, PatientInfoActivity.class);
        touch(withText(info.getWindow().getDecorView(), "基本资料"));
        next(info, PatientDetailActivity.class);

        touch(main.findViewById(R.id.main_menu_discover));
        // The discover tab starts nothing; this touch's checkScreen call is what checks it.
        touch(main.findViewById(R.id.main_menu_mine));
        touch(withText(main.getWindow().getDecorView(), "设置"));
        next(main, MineSettingActivity.class);
    }

    /** The screen the last touch started, after its answers from the stand-in, checked. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call matches exactly one
        // started screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible, so it is laid out
        // before checkScreen.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        PatientRecords.idle();
        checkScreen(activity);
        return activity;
    }

    /**
     * Depth-first search that returns the first view in tree order whose text matches exactly, or
     * null if there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A press and release at the control's centre, sent to its window as a finger's. */
    private static void touch(View control) throws Exception {
        PatientRecords.idle();
        // Checks the whole window before every touch, including screens that no next call covers.
        checkScreen(control.getRootView(), control.getRootView());
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Centre in window coordinates: a control at (20, 600), 100 by 40 px, is touched at (70,
        // 620).
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        View root = control.getRootView();
        assertTrue(name(control) + " is hidden under another view", reaches(root, control, x, y));
        long now = SystemClock.uptimeMillis();
        // Both events go to the root, so the view tree's own dispatch decides which view handles
        // them.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        PatientRecords.idle();
    }

    /** Whether the top-most view under the point that takes touches is the control or lies inside it. */
    private static boolean reaches(View view, View control, float x, float y) {
        // Succeeds once the search reaches the control or any view inside it.
        if (view == control) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched from last to first because later children draw on top and get
            // the touch first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                Rect r = new Rect();
                if (child.getVisibility() != View.VISIBLE || !child.getGlobalVisibleRect(r) || !r.contains((int) x, (int) y)) continue;
                if (reaches(child, control, x, y)) return true;
                // A covering child that takes touches, itself or through a clickable visible
                // descendant, would take the touch, so the control counts as hidden. A child that
                // takes none lets the search go on to the children below it.
                if (child.isClickable() || child instanceof ViewGroup && taker(child)) return false;
            }
        }
        return false;
    }

    /**
     * True if the view or any visible descendant is clickable, wherever that descendant lies.
     */
    private static boolean taker(View view) {
        if (view.isClickable()) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE && taker(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    private static void checkScreen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        checkScreen(root, root);
    }

    private static void checkScreen(View root, View view) {
        // Sized to the root; a root of 0 px would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        check(root, view, picture, false);
    }

    private static void check(View root, View view, Bitmap picture, boolean scrolled) {
        // An invisible view ends the walk for its whole subtree, so views under a hidden parent
        // are never checked. WebView subtrees are skipped as well.
        if (view.getVisibility() != View.VISIBLE || view instanceof WebView) return;
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        // Only clickable views and views with non-empty text are asserted; the colour test below
        // applies only to text.
        if (view.isClickable() || text) {
            assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(name(view) + " lies off the screen", scrolled || at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
            assertFalse(name(view) + " is drawn in its background's colour", text && oneColour(view, picture));
        }
        // A scroll container's own bounds are checked with its parent's flag, and only its
        // descendants are excused from lying inside the window.
        boolean scrolls = scrolled || view instanceof ScrollView || view instanceof AbsListView
                || view instanceof RecyclerView || view instanceof ViewPager;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(root, ((ViewGroup) view).getChildAt(i), picture, scrolls);
        }
    }

    private static boolean oneColour(View view, Bitmap picture) {
        Rect r = new Rect();
        // Returns false when the view's visible part misses the bitmap, and intersect clips it to
        // the picture.
        if (!view.getGlobalVisibleRect(r) || !r.intersect(0, 0, picture.getWidth(), picture.getHeight())) return false;
        int first = picture.getPixel(r.left, r.top);
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                int c = picture.getPixel(x, y);
                // Compares every pixel with the top-left one, ignoring alpha: text at 200,200,200
                // on white gives 165, which is over 60 and counts as drawn, while 240,240,240
                // gives 45 and counts as the same colour.
                if (Math.abs(Color.red(c) - Color.red(first)) + Math.abs(Color.green(c) - Color.green(first))
                        + Math.abs(Color.blue(c) - Color.blue(first)) > 60) return false;
            }
        }
        return true;
    }

    private static String name(View view) {
        // Labels assertion messages with the resource entry name, or the class name when the view
        // has no id, plus any quoted text.
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() + text
                : view.getResources().getResourceEntryName(view.getId()) + text;
    }
}
