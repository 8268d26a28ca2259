/*
 * Changes a logged-in doctor's phone: sends a code to the new number, enters that code and the
 * current password, and submits. The server must then hold the doctor under the new number and
 * none under the old. The local user model must carry the new number.
 */
package com.jalvaza.hdoctor.module.mine_phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.ScreenSupport;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;
import lib.quasar.db.manager.DBManager;

/**
 * 设置 → 修改手机号：新号码收到的验证码和登录密码通过后，服务器与本机都换成新号码
 */
@RunWith(RobolectricTestRunner.class)
public class MinePhoneActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changesThePhoneWithTheSmsCodeAndPassword() throws Exception {
        server = TestServer.start();
        ScreenSupport.loggedInDoctor("13800002001", "abc123");
        MinePhoneActivity activity = Robolectric.buildActivity(MinePhoneActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.mine_phone_number)).setText("13800002002");
        // Sends the code to the number typed above, so the number must be set first.
        activity.findViewById(R.id.mine_phone_qrcode).performClick();
        TestServer.await(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.mine_phone_code)).setText(SMSSDK.lastCode("13800002002"));
        ((EditText) activity.findViewById(R.id.mine_phone_input)).setText("abc123");
        ScreenSupport.tapToolbar(activity.findViewById(R.id.mine_phone_toolbar), true);

        TestServer.await(() -> "修改手机号成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.doctorByPhone("13800002002"));
        assertNull(server.doctorByPhone("13800002001"));
        assertEquals("13800002002", DBManager.getInstance().syncGetUserModel().getPhone());
    }
}
