/*
 * Opens the personal information screen for a logged-in doctor whose profile was first posted
 * straight to the server, then checks what the screen shows and saves. The first test edits the
 * name and swaps the avatar through an album result. It saves from the toolbar, then reads both
 * the server record and the local user model. The second test sets a birthday one day short of
 * thirty years and checks the age the screen derives.
 */
package com.jalvaza.hdoctor.module.doctor_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.module.ScreenSupport;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.db.manager.DBManager;

/**
 * "我的" → 个人信息：改姓名、从相册换头像，保存后服务器与本机都是新的
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorDetailActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void editsTheNameAndAvatar() throws Exception {
        server = TestServer.start();
        long doctorId = ScreenSupport.loggedInDoctor("13800006001", "abc123");
        // 已认证的医生：医院、科室来自本机的医院、科室表(医院表由保存时读入，此前没有打开过医院选择)
        DBManager.getInstance().saveDepartment();
        Map<String, Object> profile = new HashMap<>();
        profile.put("doctorid", doctorId);
        profile.put("real_name", "张医生");
        profile.put("sex", 1);
        profile.put("hospital_name", "北京协和医院");
        profile.put("office_name", "肾移植科");
        // Posting before the screen is built means the screen's own load is what brings these
        // values in.
        HttpClient.getSingleHolder().getHttpService().doctorDetail(new BasePresenter() {
        }.createParams(profile, "00010016")).blockingFirst();

        DoctorDetailActivity activity = Robolectric.buildActivity(DoctorDetailActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.doctor_detail_name);
        // The profile loads asynchronously; waiting on the name guarantees the other fields are
        // filled before they are read.
        TestServer.await(() -> "张医生".equals(name.getText().toString()));
        assertEquals("北京协和医院", ((TextView) activity.findViewById(R.id.doctor_detail_hoapital)).getText().toString());

        name.setText("李医生");
        activity.findViewById(R.id.doctor_detail_icon).performClick();
        // Idling runs the click's posted work, so the album request exists before the next started
        // activity is read.
        shadowOf(activity.getMainLooper()).idle();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // The album answers with a single photo; the upload of that file is what the next wait
        // observes.
        shadowOf(activity).receiveResult(album.intent, 1002, ScreenSupport.albumResult(ScreenSupport.photo("avatar.jpg")));
        // 上传完成后头像开始加载新图片
        TestServer.await(() -> activity.findViewById(R.id.doctor_detail_icon)
                .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        // Saving from the toolbar menu finishes the screen once the server has accepted the
        // change.
        ScreenSupport.tapToolbar(activity.findViewById(R.id.doctor_detail_menu), true);
        TestServer.await(activity::isFinishing);

        JsonObject doctor = server.doctorByPhone("13800006001");
        assertEquals("李医生", doctor.get("real_name").getAsString());
        assertFalse(doctor.get("icon").getAsString().isEmpty());
        // The profile above sent only a hospital name. An id of "1" on the server shows the screen
        // looked the id up from that name when saving.
        assertEquals("1", doctor.get("hospitalid").getAsString());
        // The new name must reach the local user model as well as the server.
        assertEquals("李医生", DBManager.getInstance().syncGetUserModel().getReal_name());
    }

    /** 今年的生日还没到：岁数比年份之差少一 */
    @Test
    public void countsTheAgeFromTheWholeBirthday() throws Exception {
        server = TestServer.start();
        long doctorId = ScreenSupport.loggedInDoctor("13800006002", "abc123");
        // 明天满 30 岁(12 月 31 日时生日落在明年元旦，年份之差也是 29)
        String birthday = LocalDate.now().minusYears(30).plusDays(1).toString();
        Map<String, Object> profile = new HashMap<>();
        profile.put("doctorid", doctorId);
        profile.put("real_name", "张医生");
        profile.put("birthday", birthday);
        HttpClient.getSingleHolder().getHttpService().doctorDetail(new BasePresenter() {
        }.createParams(profile, "00010016")).blockingFirst();

        DoctorDetailActivity activity = Robolectric.buildActivity(DoctorDetailActivity.class).setup().get();
        TextView born = activity.findViewById(R.id.doctor_detail_born);
        // Waiting on the birth date ensures the age is read only after the profile has loaded.
        TestServer.await(() -> birthday.equals(born.getText().toString()));
        assertEquals("29岁", ((TextView) activity.findViewById(R.id.doctor_detail_age)).getText().toString());
    }
}
