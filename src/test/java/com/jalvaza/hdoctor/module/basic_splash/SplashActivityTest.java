package com.jalvaza.hdoctor.module.basic_splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.dialog.ProtocolDialog;
import com.jalvaza.hdoctor.module.basic_login.LoginActivity;
import com.jalvaza.hdoctor.module.basic_main.MainActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.User;

/** Job 1: the launcher asks for the agreement on the first launch, then routes by the stored doctor. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // An empty User means no doctor stored by an earlier test can route the launch to the main
        // shell.
        DBManager.getInstance().updataUserModel(new User());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launched as the home screen does, then "skip" tapped instead of the two-second wait. */
    private SplashActivity launch() throws InterruptedException {
        // The package's launch intent, so the splash starts exactly as from the home screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        splash.findViewById(R.id.jump_text).performClick();
        // Either outcome ends the wait: the agreement dialog on a first launch, or finishing when
        // the splash routes straight on.
        TestServer.await(() -> splash.isFinishing() || ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        return splash;
    }

    @Test
    public void theFirstLaunchAsksForTheAgreementAndAgreeingOpensTheLogin() throws Exception {
        SplashActivity splash = launch();
        ProtocolDialog dialog = (ProtocolDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Agreeing saves the flag and routes to the login, since no doctor is stored.
        dialog.findViewById(R.id.protocol_agree).performClick();

        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPerferenceManager.getInstance().getProtocolAgree());
    }

    @Test
    public void disagreeingClosesTheProgram() throws Exception {
        SplashActivity splash = launch();

        // Disagreeing finishes the splash without starting any screen and leaves the flag unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.protocol_disagree).performClick();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(SharedPerferenceManager.getInstance().getProtocolAgree());
    }

    @Test
    public void aLaterLaunchWithALoggedInDoctorOpensTheMainShell() throws Exception {
        // The agreement is already saved, so the dialog is skipped and the splash routes by the
        // stored doctor.
        SharedPerferenceManager.getInstance().saveProtocol(true);
        TestDoctor.audit(server, TestDoctor.register("13900000021", "abc123"), true);
        // Stores the registered, audited doctor locally, which is what sends the launch to
        // MainActivity instead of the login.
        TestDoctor.storeLoggedIn(server, "13900000021");

        SplashActivity splash = launch();

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
