/*
 * Checks the home tab of the main activity for an approved doctor. It covers the card's name and
 * hospital line, and the unread-message hint after a bound patient writes once. It also checks
 * that the patient hint switches the pager, and where each tile of the entry grid leads. setUp
 * starts the server, then registers, approves and stores the login of one doctor. Each test opens
 * the main activity itself, so it can add data before the first load.
 */
package com.jalvaza.hdoctor.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.basic_main.MainActivity;
import com.jalvaza.hdoctor.module.basic_message.MessageListActivity;
import com.jalvaza.hdoctor.module.home_article.HomeArticleActivity;
import com.jalvaza.hdoctor.module.home_mydata.HomeMyDataActivity;
import com.jalvaza.hdoctor.module.home_outpatient_new.OutPatientNewActivity;
import com.jalvaza.hdoctor.module.home_transplant.TransplantActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the home tab's doctor card, entry grid and message hints. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    private StubServer server;
    /**
     * Taken from the value TestDoctor.audit returns when given the registered id; patients are
     * bound to this id.
     */
    private long doctorId;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        doctorId = TestDoctor.audit(server, TestDoctor.register("13900000031", "abc123"), true);
        TestDoctor.storeLoggedIn(server, "13900000031");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    @Test
    public void theCardAndTheHintsShowTheDoctorAndTheStandInsCounts() throws Exception {
        // The patient is bound and writes once before the main screen opens, so the count of 1
        // must come from the first load.
        long patientId = TestDoctor.boundPatient(server, doctorId, "李华", "13700000031");
        TestDoctor.patientWrites(patientId, doctorId, "医生您好");

        openMain();
        TextView msgHint = main.findViewById(R.id.home_hint_msg);
        TestServer.await(() -> "未读消息 1 条".equals(msgHint.getText().toString()));

        assertEquals(TestDoctor.NAME, ((TextView) main.findViewById(R.id.home_doctor_name)).getText().toString());
        // The info line joins hospital, department and title with single spaces.
        assertEquals("第一人民医院 肝移植科 主任医师", ((TextView) main.findViewById(R.id.home_doctor_info)).getText().toString());
        // The application hint leads to the patient tab
        main.findViewById(R.id.home_hint_patient).performClick();
        // Index 1 of the main pager is checked directly after the click, with no wait.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        openMain();
        RecyclerView list = main.findViewById(R.id.home_list);
        // Tile 1 (供体管理) opens nothing yet
        Class<?>[] screens = {MessageListActivity.class, null, OutPatientNewActivity.class,
                TransplantActivity.class, HomeMyDataActivity.class, HomeArticleActivity.class};

        for (int i = 0; i < screens.length; i++) {
            // Position 0 is the doctor card
            list.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
            // Robolectric's getNextStartedActivity removes the intent it returns, so each loop
            // pass sees only what its own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (screens[i] == null) {
                assertNull(next);
                assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
            }
        }
    }
}
