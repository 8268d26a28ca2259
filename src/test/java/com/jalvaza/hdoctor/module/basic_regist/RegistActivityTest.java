/*
 * Drives RegistActivity in the two modes chosen by its NAME extra: registering a new account, and
 * setting a new password for an existing one. Both go through sendCode, which fills the phone,
 * asks for a code and waits for the code-sent toast. The code itself is then read back from
 * SMSSDK.lastCode for that phone. Registration also refuses a wrong code and needs the agreement
 * dialog before it finishes. The reset is opened from LoginActivity's forget button and hands the
 * phone back to it.
 */
package com.jalvaza.hdoctor.module.basic_regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.ScreenSupport;
import com.jalvaza.hdoctor.module.basic_login.LoginActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;
import lib.quasar.db.manager.DBManager;

/**
 * 登录页 → 注册 / 忘记密码：短信验证码通过后注册新账号(先同意协议)，或给已有账号设新密码
 */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    private StubServer server;
    /**
     * Set when an activity is built; it stays null if a test fails before that, hence the null
     * check in tearDown.
     */
    private ActivityController<RegistActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        server.stop();
    }

    private RegistActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class);
        // The NAME extra selects the mode, e.g. NAME_REGIST for a new account.
        intent.putExtra(RegistActivity.Companion.getNAME(), name);
        controller = Robolectric.buildActivity(RegistActivity.class, intent).setup();
        return controller.get();
    }

    private static void sendCode(RegistActivity activity, String phone) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.activity_regist_userId)).setText(phone);
        // The code button asks for a code for the phone typed just above, so the phone must be set
        // first.
        activity.findViewById(R.id.activity_comm_regist_code).performClick();
        // Waiting for this toast means the code has been issued before SMSSDK.lastCode is read.
        TestServer.await(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registersWithTheSmsCodeAndRefusesAWrongOne() throws Exception {
        server = TestServer.start();
        RegistActivity activity = open(RegistActivity.Companion.getNAME_REGIST());
        sendCode(activity, "13800004001");
        ((EditText) activity.findViewById(R.id.activity_regist_password1)).setText("abc123");
        ((EditText) activity.findViewById(R.id.activity_regist_password2)).setText("abc123");

        ((EditText) activity.findViewById(R.id.activity_regist_code)).setText(SMSSDK.lastCode("13800004001") + "0");
        // Appending "0" to the issued code makes it wrong, e.g. a code 1234 becomes 12340.
        activity.findViewById(R.id.regist_push).performClick();
        TestServer.await(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // No agreement dialog appeared, so the wrong code stopped the flow before that step.
        assertNull(ShadowDialog.getLatestDialog());
        // The phone field stays editable after the refusal, so the user can still change the
        // number.
        assertTrue(activity.findViewById(R.id.activity_regist_userId).isEnabled());

        Thread.sleep(1000); // "下一步" ignores a second tap within a second
        ((EditText) activity.findViewById(R.id.activity_regist_code)).setText(SMSSDK.lastCode("13800004001"));
        activity.findViewById(R.id.regist_push).performClick();
        // With the right code, the agreement dialog appears, and registration completes only after
        // "agree" is tapped.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.protocol_agree).performClick();
        TestServer.await(activity::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // RESULT_CODE tells the caller a new account was registered, as opposed to FORGET_CODE
        // from the reset path.
        assertEquals(RegistActivity.Companion.getRESULT_CODE(), shadowOf(activity).getResultCode());
        assertNotNull(server.doctorByPhone("13800004001"));
        assertEquals("13800004001", DBManager.getInstance().syncGetUserModel().getPhone());
        assertTrue(ScreenSupport.canLogin("13800004001", "abc123"));
    }

    @Test
    public void resetsAForgottenPasswordWithTheSmsCode() throws Exception {
        server = TestServer.start();
        // A reset needs an existing account, so one is registered with "abc123" first.
        ScreenSupport.loggedInDoctor("13800004002", "abc123");
        // 登录页的"忘记密码"：回来后手机号重新填上
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        EditText loginPhone = login.findViewById(R.id.activity_login_userId);
        // Emptied so that the final check proves the phone came back through the result, not from
        // a remembered value.
        loginPhone.setText("");
        login.findViewById(R.id.activity_login_forget).performClick();
        // The forget button starts RegistActivity for a result, and that same intent builds the
        // activity so it carries the login's mode extra.
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        controller = Robolectric.buildActivity(RegistActivity.class, next.intent).setup();
        RegistActivity activity = controller.get();
        sendCode(activity, "13800004002");
        ((EditText) activity.findViewById(R.id.activity_regist_code)).setText(SMSSDK.lastCode("13800004002"));
        ((EditText) activity.findViewById(R.id.activity_regist_password1)).setText("xyz789");
        ((EditText) activity.findViewById(R.id.activity_regist_password2)).setText("xyz789");
        // No agreement dialog on this path; the reset finishes directly after the click.
        activity.findViewById(R.id.regist_push).performClick();
        TestServer.await(activity::isFinishing);

        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RegistActivity.Companion.getFORGET_CODE(), shadowOf(activity).getResultCode());
        assertTrue(ScreenSupport.canLogin("13800004002", "xyz789"));

        // Delivers the reset screen's result to the login as a return to it would, so its result
        // handler fills the phone back in.
        shadowOf(login).receiveResult(next.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("13800004002", loginPhone.getText().toString());
    }
}
