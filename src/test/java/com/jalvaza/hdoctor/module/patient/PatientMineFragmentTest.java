/*
 * Robolectric tests of the "my patients" page, the third page of the main screen's patient pager,
 * against the server from TestServer.start. setUp registers, audits and logs in a doctor whose id
 * is used to bind patients and send requests, and tearDown stops the server. openMyPatients builds
 * MainActivity, opens the patients menu, turns the pager to page 2 and returns the list. Each test
 * prepares server data before opening, then uses rowOf as a readiness signal: it returns null
 * until a row with that name is laid out.
 */
package com.jalvaza.hdoctor.module.patient;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.basic_main.MainActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.quasar.widget.bar.ContactBar;

/** Job 21: "my patients": accept a binding request, find a patient by the letter bar. */
@RunWith(RobolectricTestRunner.class)
public class PatientMineFragmentTest {

    private StubServer server;
    private long doctorId;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The doctor is registered and then audited with true. The returned id is the target of
        // the binding requests and bound patients below.
        doctorId = TestDoctor.audit(server, TestDoctor.register("13900000051", "abc123"), true);
        TestDoctor.storeLoggedIn(server, "13900000051");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView openMyPatients() {
        // The screen is built fresh on each call and kept in main, so tests can also read the
        // badge and the letter bar from it.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.main_menu_patient).performClick();
        ((ViewPager) main.findViewById(R.id.patient_pager)).setCurrentItem(2);
        return main.findViewById(R.id.patient_mine_list);
    }

    private static View rowOf(RecyclerView list, String name) {
        // Only rows currently laid out as children are searched. A patient scrolled out of view
        // therefore gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.patient_child_name);
            if (text != null && name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void acceptingABindingRequestMakesThePatientMine() throws Exception {
        // The request is sent before the screen opens, so the first load shows it, and the badge
        // counts this one pending request as 1.
        server.requestFollow(doctorId, "李华", "13700000051", "请您随访");
        RecyclerView list = openMyPatients();
        TestServer.await(() -> rowOf(list, "李华") != null);
        assertEquals("1", ((TextView) main.findViewById(R.id.main_badge_patient)).getText().toString());

        // patient_child_sure is the accept button of a pending row.
        rowOf(list, "李华").findViewById(R.id.patient_child_sure).performClick();

        // Once accepted the row offers a chat instead of accept/refuse, and the badge is gone
        TestServer.await(() -> rowOf(list, "李华") != null && rowOf(list, "李华").findViewById(R.id.patient_child_chat) != null);
        assertEquals(View.GONE, main.findViewById(R.id.main_badge_patient).getVisibility());
    }

    @Test
    public void theLetterBarScrollsToThePatientsOfThatLetter() throws Exception {
        // Ten patients whose names start with different letters, so the letter bar has ten
        // entries.
        String[] names = {"安静", "白雪", "陈明", "丁一", "方圆", "高山", "黄河", "金石", "孔亮", "赵强"};
        for (int i = 0; i < names.length; i++) {
            // Appending the index gives each patient a different phone number.
            TestDoctor.boundPatient(server, doctorId, names[i], "1370000006" + i);
        }
        RecyclerView list = openMyPatients();
        TestServer.await(() -> rowOf(list, "安静") != null);

        // The bar lists A B C D F G H J K Z; H is the seventh
        ContactBar bar = main.findViewById(R.id.patient_mine_bar);
        long now = SystemClock.uptimeMillis();
        // The touch is placed as if the ten letters split the bar's height evenly: the seventh
        // letter covers 6/10 to 7/10 of the height, and 6.5/10 is its middle. x = 5 is just inside
        // the left edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 6.5f / 10, 0));
        // The first patient leaving the laid-out rows shows the list has scrolled.
        TestServer.await(() -> rowOf(list, "安静") == null);

        // the letter's first patient is the top row
        assertEquals("黄河", ((TextView) list.getChildAt(0).findViewById(R.id.patient_child_name)).getText().toString());
    }
}
