package com.jalvaza.hdoctor.module.basic_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;

/** Job 2: a doctor logs in with phone and password and reaches the main shell. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    private void logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.activity_login_userId)).setText(phone);
        ((EditText) login.findViewById(R.id.activity_login_password)).setText(password);
        // The click sends the login request asynchronously, so callers must wait for its effect
        // instead of asserting right away.
        login.findViewById(R.id.activity_login_push).performClick();
    }

    @Test
    public void aDoctorLogsInAndTheMainShellOpens() throws Exception {
        // The account is audited with true before logging in, and the returned id is later
        // compared with the locally stored doctor.
        long doctorId = TestDoctor.audit(server, TestDoctor.register("13900000001", "abc123"), true);
        LoginActivity login = openLogin();

        logIn(login, "13900000001", "abc123");
        // The login finishes itself once it has started the next screen, which marks the end of
        // the request.
        TestServer.await(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(doctorId, (long) DBManager.getInstance().syncGetUserModel().getDoctorid());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        TestDoctor.register("13900000002", "abc123");
        LoginActivity login = openLogin();

        logIn(login, "13900000002", "abc999");
        // Waiting on the refusal toast avoids racing the asynchronous request before checking that
        // no screen opened.
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // No screen was started, so the user stays on the login.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theRememberedPhoneIsFilledIn() {
        // Saved before the activity is built, because the phone field is checked right after setup
        // with no further input.
        SharedPerferenceManager.getInstance().saveMemoryPhone("13900000003");

        LoginActivity login = openLogin();

        assertEquals("13900000003", ((EditText) login.findViewById(R.id.activity_login_userId)).getText().toString());
    }
}
