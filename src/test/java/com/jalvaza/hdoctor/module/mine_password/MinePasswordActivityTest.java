/*
 * Drives the password change from the settings screen, which starts it for a result. A wrong old
 * password is refused with a toast and the screen stays open; the right one saves the new password
 * and closes it. The test checks that logins succeed with the new password and fail with the old
 * one. It then hands the result back to settings, which finishes, starts the splash and clears the
 * stored doctor id.
 */
package com.jalvaza.hdoctor.module.mine_password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.ScreenSupport;
import com.jalvaza.hdoctor.module.basic_splash.SplashActivity;
import com.jalvaza.hdoctor.module.mine_setting.MineSettingActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lib.quasar.db.manager.DBManager;

/**
 * 设置 → 修改密码：旧密码错时服务器拒绝并提示，旧密码对时改成新密码并退出本页，设置页随即退出登录
 */
@RunWith(RobolectricTestRunner.class)
public class MinePasswordActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changesThePasswordWithTheOldOne() throws Exception {
        server = TestServer.start();
        ScreenSupport.loggedInDoctor("13800001001", "abc123");
        MineSettingActivity setting = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        setting.findViewById(R.id.mine_setting_password).performClick();
        // Taken as a for-result start so the password screen's result can be handed back to this
        // request later.
        ShadowActivity.IntentForResult next = shadowOf(setting).getNextStartedActivityForResult();
        MinePasswordActivity activity = Robolectric.buildActivity(MinePasswordActivity.class, next.intent).setup().get();
        ((EditText) activity.findViewById(R.id.mine_password_new)).setText("new456");
        ((EditText) activity.findViewById(R.id.mine_password_sure)).setText("new456");

        ((EditText) activity.findViewById(R.id.mine_password_old)).setText("wrong1");
        ScreenSupport.tapToolbar(activity.findViewById(R.id.mine_psd_toolbar), true);
        TestServer.await(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change keeps the screen open for another try.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.mine_password_old)).setText("abc123");
        ScreenSupport.tapToolbar(activity.findViewById(R.id.mine_psd_toolbar), true);
        TestServer.await(activity::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Both logins are checked so the change is shown to replace the old password, not add a
        // second one.
        assertTrue(ScreenSupport.canLogin("13800001001", "new456"));
        assertFalse(ScreenSupport.canLogin("13800001001", "abc123"));

        assertEquals(MinePasswordActivity.RESULT_CODE, shadowOf(activity).getResultCode());
        // Robolectric does not pass results between activities built this way, so the test
        // delivers it to settings itself.
        shadowOf(setting).receiveResult(next.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        TestServer.await(setting::isFinishing);
        assertEquals(SplashActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // A null doctor id in the stored user model means the local login is gone.
        assertNull(DBManager.getInstance().syncGetUserModel().getDoctorid());
    }
}
