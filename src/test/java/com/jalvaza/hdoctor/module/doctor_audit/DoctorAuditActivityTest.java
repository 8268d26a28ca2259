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
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: a doctor whose certification awaits the audit is held on the audit screen, which leads back to the login. */
@RunWith(RobolectricTestRunner.class)
public class DoctorAuditActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aDoctorAwaitingTheAuditWaitsAndGoesBackToTheLogin() throws Exception {
        server = TestServer.start();
        TestDoctor.audit(TestDoctor.register("13900000071", "abc123"), 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_userId)).setText("13900000071");
        ((EditText) login.findViewById(R.id.activity_login_password)).setText("abc123");

        login.findViewById(R.id.activity_login_push).performClick();
        TestServer.await(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DoctorAuditActivity.class.getName(), next.getComponent().getClassName());
        DoctorAuditActivity audit = Robolectric.buildActivity(DoctorAuditActivity.class, next).setup().get();
        audit.onBackPressed();
        assertTrue(audit.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(audit).getNextStartedActivity().getComponent().getClassName());
    }
}
