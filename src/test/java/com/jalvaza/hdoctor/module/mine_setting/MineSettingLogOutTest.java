/*
 * Registers and approves a doctor, stores them as logged in and opens the main shell. From the
 * Mine tab the test reaches settings and logs out, expecting the splash to start and the stored
 * doctor id to be cleared. The splash built from that intent then goes to the login screen with
 * the phone filled in. The protocol flag and storage permission are set before any screen opens.
 */
package com.jalvaza.hdoctor.module.mine_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.basic_login.LoginActivity;
import com.jalvaza.hdoctor.module.basic_main.MainActivity;
import com.jalvaza.hdoctor.module.basic_splash.SplashActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;

/** Job 44: log out from the settings returns to the splash, and the next launch asks for the login. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingLogOutTest {

    /**
     * The application whose shadow receives the permission grant.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logOutReturnsToTheSplashAndTheNextLaunchAsksForTheLogin() throws Exception {
        server = TestServer.start();
        // Records the protocol as accepted before any screen reads it.
        SharedPerferenceManager.getInstance().saveProtocol(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The true flag passes the audit, so the doctor can be stored as logged in.
        TestDoctor.audit(server, TestDoctor.register("13900000081", "abc123"), true);
        TestDoctor.storeLoggedIn(server, "13900000081");

        // Mine tab → settings, as the main shell opens it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.main_menu_mine).performClick();
        // The Mine tab is page 3 of the pager, counted from 0.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        // This entry on the Mine page opens settings.
        main.findViewById(R.id.item_container1).performClick();
        MineSettingActivity setting = Robolectric.buildActivity(MineSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        setting.findViewById(R.id.activity_setting_logout).performClick();
        // Logout finishes settings once its work is done, so the test waits for that before
        // reading the queued intent.
        TestServer.await(setting::isFinishing);

        Intent splashIntent = shadowOf(setting).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertNull(DBManager.getInstance().syncGetUserModel().getDoctorid());

        // The splash now routes to the login, with the phone remembered
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // Skips the splash's wait, after which it finishes and starts the next screen.
        splash.findViewById(R.id.jump_text).performClick();
        TestServer.await(splash::isFinishing);
        Intent loginIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // The logout clears the doctor id but keeps the phone for the login field.
        assertEquals("13900000081", ((EditText) login.findViewById(R.id.activity_login_userId)).getText().toString());
    }
}
