/*
 * Covers the login path of a doctor whose certification has not been approved. The first login
 * finishes and starts the audit screen. Back on that screen finishes it and starts the login
 * screen. After the server marks the doctor approved, the same phone and password lead to the main
 * activity.
 */
package com.jalvaza.hdoctor.module.doctor_audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.basic_login.LoginActivity;
import com.jalvaza.hdoctor.module.basic_main.MainActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 7: a doctor whose certification awaits the audit is held on the audit screen, which leads back to the
 * login; once approved, the login opens the main shell.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorAuditActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a new login screen each call, fills the phone and password registered by the test,
     * and presses login. The server answers asynchronously, so callers wait for isFinishing before
     * reading the next started activity.
     */
    private static LoginActivity logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_userId)).setText("13900000071");
        ((EditText) login.findViewById(R.id.activity_login_password)).setText("abc123");
        login.findViewById(R.id.activity_login_push).performClick();
        return login;
    }

    @Test
    public void aDoctorAwaitingTheAuditWaitsAndGoesBackToTheLoginUntilApproved() throws Exception {
        server = TestServer.start();
        // The submitted certification waits for the stand-in's admin
        long doctorId = TestDoctor.register("13900000071", "abc123");
        LoginActivity login = logIn();
        // The login screen finishes itself only once the server has answered. Reading its next
        // started activity earlier would find nothing.
        TestServer.await(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DoctorAuditActivity.class.getName(), next.getComponent().getClassName());
        DoctorAuditActivity audit = Robolectric.buildActivity(DoctorAuditActivity.class, next).setup().get();
        // Back on the audit screen must both finish it and start the login screen, rather than
        // only popping back.
        audit.onBackPressed();
        assertTrue(audit.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(audit).getNextStartedActivity().getComponent().getClassName());

        // Once the admin approves it, the same login reaches the main shell
        TestDoctor.audit(server, doctorId, true);
        // A second login screen is built because the first one has already finished.
        LoginActivity again = logIn();
        TestServer.await(again::isFinishing);
        // Only the server's audit flag changed between the two logins, so the different target
        // comes from that flag alone.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
