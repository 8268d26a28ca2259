package com.jalvaza.hdoctor.module.basic_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.Medicine;

/** Job 8: the main shell's four tabs, its badges and the drug dictionary it syncs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;
    private long doctorId;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        doctorId = TestDoctor.audit(server, TestDoctor.register("13900000011", "abc123"), true);
        // Stores the doctor registered just above as the local user, so the shell opens without a
        // login screen.
        TestDoctor.storeLoggedIn(server, "13900000011");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    @Test
    public void theMenuSwitchesTheFourTabs() {
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.main_pager);
        int[] menus = {R.id.main_menu_home, R.id.main_menu_patient, R.id.main_menu_discover, R.id.main_menu_mine};

        // Going from the last menu to the first means every click changes the page; starting at
        // index 0 would click the tab the pager already shows.
        for (int i = menus.length - 1; i >= 0; i--) {
            main.findViewById(menus[i]).performClick();
            // Menu order matches the pager index: home 0, patient 1, discover 2, mine 3.
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(menus[i]).isSelected());
        }
    }

    @Test
    public void theBadgesShowTheStandInsCounts() throws Exception {
        // Two messages from this patient and one follow request from another give the expected
        // badge counts of 2 and 1.
        long patientId = TestDoctor.boundPatient(server, doctorId, "李华", "13700000011");
        TestDoctor.patientWrites(patientId, doctorId, "医生您好");
        TestDoctor.patientWrites(patientId, doctorId, "化验单出来了");
        server.requestFollow(doctorId, "赵强", "13700000012", "请您随访");

        MainActivity main = openMain();
        TextView msgBadge = main.findViewById(R.id.main_badge_msg);
        // The badge is filled after an asynchronous call, so wait until it becomes visible before
        // reading its text.
        TestServer.await(() -> msgBadge.getVisibility() == View.VISIBLE);
        assertEquals("2", msgBadge.getText().toString());

        // The binding requests are counted when "my patients" is opened
        main.findViewById(R.id.main_menu_patient).performClick();
        ViewPager patientPager = main.findViewById(R.id.patient_pager);
        // Moving the inner patients pager to index 2 is what makes the binding-request count load
        // here.
        patientPager.setCurrentItem(2);
        TextView patientBadge = main.findViewById(R.id.main_badge_patient);
        TestServer.await(() -> patientBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", patientBadge.getText().toString());
    }

    @Test
    public void theDrugDictionaryIsTakenFromTheStandIn() throws Exception {
        openMain();

        // A stored version of 1 shows the dictionary download has been saved, and only then are
        // the medicine rows read.
        TestServer.await(() -> SharedPerferenceManager.getInstance().getVersionNum() == 1);
        Medicine medicine = DBManager.getInstance().getMedicine("他克莫司胶囊", "1mg/粒");
        assertEquals(4, medicine.getMax_order());
        assertEquals(3, DBManager.getInstance().getMedicineList().size());
    }
}
