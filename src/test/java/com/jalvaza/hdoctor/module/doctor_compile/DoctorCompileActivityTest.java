/*
 * Fills the two-page profile screen a newly registered doctor completes, then reads back what the
 * server stored. Each test starts a local server and writes the job and department tables to the
 * local database before the activity is built. Picker dialogs are driven through ScreenSupport
 * helpers, and the main looper is idled after clicks so posted work runs first. The three cases
 * are a full entry with an album pick and one deletion, a resubmission after a refused audit whose
 * fields come pre-filled, and a crop result that carries no path.
 */
package com.jalvaza.hdoctor.module.doctor_compile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.doctor.DoctorCompileBean;
import com.jalvaza.hdoctor.module.ScreenSupport;
import com.jalvaza.hdoctor.module.doctor_compile_step3.CompilePhotoAdapter;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.db.manager.DBManager;

/**
 * 注册后完善资料：个人信息(姓名、性别、医院、科室、职称)与执照信息(执业证编号和两张照片)提交到服务器
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorCompileActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks in a two-wheel dialog: the left wheel's next row, then the right wheel's first one. */
    private static void pickDouble() {
        // Takes the dialog most recently shown, so this must be called right after the click that
        // opened the two-wheel picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling lets the dialog's wheels be laid out and filled before a row is tapped. Tapping
        // an empty wheel would pick nothing.
        shadowOf(Looper.getMainLooper()).idle();
        ScreenSupport.tapNextRow(dialog.findViewById(R.id.dialog_radio_double_left));
        ScreenSupport.tapToolbar(dialog.findViewById(R.id.dialog_radio_double_menu), true);
    }

    /** The profile screen of a doctor who has just registered, with the job and department tables stored. */
    private DoctorCompileActivity open(String phone) throws Exception {
        // Starts the server itself, so a test that calls open must not start another one.
        server = TestServer.start();
        // The pickers on the screen read these tables, so they must be stored before the activity
        // is built.
        DBManager.getInstance().saveJob();
        DBManager.getInstance().saveDepartment();
        ScreenSupport.loggedInDoctor(phone, "abc123");
        // Built with no intent, so the screen works only from the doctor stored as logged in just
        // above.
        DoctorCompileActivity activity = Robolectric.buildActivity(DoctorCompileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void submitsTheProfileWithTwoLicencePhotos() throws Exception {
        DoctorCompileActivity activity = open("13800005001");

        // 个人信息
        ScreenSupport.type(activity.findViewById(R.id.doctor_compile_name), "张医生");
        activity.findViewById(R.id.gender_man).performClick();
        ScreenSupport.type(activity.findViewById(R.id.doctor_compile_idcard), "110101199003071233");
        activity.findViewById(R.id.doctor_compile_hospital).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the left wheel one row and confirming the right wheel's first entry gives the
        // hospital checked later: name plus hospitalid "4".
        pickDouble();
        // 科室不滚动直接确定：第一个科室的第一个子科室
        activity.findViewById(R.id.doctor_compile_office).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenSupport.tapToolbar(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_radio_double_menu), true);
        activity.findViewById(R.id.doctor_compile_work).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title picker has a single wheel; confirming without scrolling takes its default row.
        ScreenSupport.tapToolbar(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_radio_menu), true);
        // While page one is showing, the step button only moves the pager to page two. The
        // assertion below confirms index 1.
        activity.findViewById(R.id.doctor_compile_step2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.doctor_compile_pager)).getCurrentItem());

        // 执照信息：执业证编号与相册里选的三张照片，删掉其中一张
        ScreenSupport.type(activity.findViewById(R.id.doctor_compile_careercert), "110101200001");
        RecyclerView photos = activity.findViewById(R.id.doctor_compile_careercert_image);
        // The first slot is the only item while no photo is chosen; tapping it starts the album
        // for result.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_img).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // The album answers with result code 1002 and three photos, so the list should reach three
        // entries.
        shadowOf(activity).receiveResult(album.intent, 1002, ScreenSupport.albumResult(
                ScreenSupport.photo("licence1.jpg"), ScreenSupport.photo("licence2.jpg"), ScreenSupport.photo("licence3.jpg")));
        CompilePhotoAdapter photoList = (CompilePhotoAdapter) photos.getAdapter();
        // The photos arrive in the adapter asynchronously, so the test polls the bean list rather
        // than asserting at once.
        TestServer.await(() -> photoList.getListBeans().size() == 3);
        // Position 2 is the third photo. Its dialog leads to delete, then to a confirm dialog, and
        // only the confirm button removes it.
        photos.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.photo_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_layout_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_single_right).performClick();
        TestServer.await(() -> photoList.getListBeans().size() == 2);

        // The same step button, pressed on page two, submits. The activity finishes once the
        // server accepts.
        activity.findViewById(R.id.doctor_compile_step2).performClick();
        TestServer.await(activity::isFinishing);

        JsonObject doctor = server.doctorByPhone("13800005001");
        assertEquals("张医生", doctor.get("real_name").getAsString());
        assertEquals(1, doctor.get("sex").getAsInt());
        assertEquals("110101199003071233", doctor.get("idcard").getAsString());
        assertEquals("复旦大学附属中山医院", doctor.get("hospital_name").getAsString());
        // The id comes from the wheel row picked, not from any typed text, so it shows the picker
        // stored the row's id along with its name.
        assertEquals("4", doctor.get("hospitalid").getAsString());
        assertEquals("肝胆外科", doctor.get("office_name").getAsString());
        assertEquals("110101200001", doctor.get("careercert_num").getAsString());
        assertEquals(0, doctor.get("status").getAsInt()); // waiting for the audit
        // careercert_cover is a string that itself holds a JSON array, so it is parsed a second
        // time. Three photos minus one deletion leaves two entries.
        JsonArray covers = JsonParser.parseString(doctor.get("careercert_cover").getAsString()).getAsJsonArray();
        assertEquals(2, covers.size());
        assertFalse(covers.get(0).getAsString().isEmpty());
        // The screen must also set its own result code before finishing, so the caller can tell
        // the profile was sent.
        assertEquals(DoctorCompileActivity.Companion.getRESULT_CODE(), shadowOf(activity).getResultCode());
    }

    /** 审核未通过后重新提交(刚装好的程序，医院表还没读过)：页面带出登录时存下的资料，原样再提交 */
    @Test
    public void resubmitsTheStoredProfileAfterARefusal() throws Exception {
        // open is not used here because the earlier profile must reach the server before the
        // screen is built.
        server = TestServer.start();
        DBManager.getInstance().saveJob();
        DBManager.getInstance().saveDepartment();
        long doctorId = ScreenSupport.loggedInDoctor("13800005002", "abc123");
        // The profile sent before the refusal, posted straight through the HTTP service so the
        // server already holds it.
        DoctorCompileBean sent = new DoctorCompileBean();
        sent.setDoctorid(String.valueOf(doctorId));
        sent.setReal_name("张医生");
        sent.setSex("1");
        sent.setIdcard("110101199003071233");
        sent.setPhone("13800005002");
        sent.setHospitalid("4");
        sent.setHospital_name("复旦大学附属中山医院");
        sent.setOfficeid("101");
        sent.setOffice_name("肝胆外科");
        sent.setPositionid("1");
        sent.setPosition_name("主任医师");
        sent.setCareercert_num("110101200001");
        // The empty anonymous BasePresenter exists only to reach createParams, which builds the
        // request from the bean and the given string. blockingFirst waits for the reply so the
        // later steps see the stored profile.
        HttpClient.getSingleHolder().getHttpService().doctorDetail(new BasePresenter() {
        }.createParams(sent, "00010016")).blockingFirst();
        // Refusing the audit and then storing the login again is what puts the refused profile on
        // the device for the screen to fill its fields from.
        TestDoctor.audit(server, doctorId, false);
        TestDoctor.storeLoggedIn(server, "13800005002");

        DoctorCompileActivity activity = Robolectric.buildActivity(DoctorCompileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("110101199003071233", ((TextView) activity.findViewById(R.id.doctor_compile_idcard)).getText().toString());
        assertEquals("复旦大学附属中山医院", ((TextView) activity.findViewById(R.id.doctor_compile_hospital)).getText().toString());
        // The first press turns to page two, the second submits. Nothing is retyped, so the ids
        // checked below must travel from the stored profile unchanged.
        activity.findViewById(R.id.doctor_compile_step2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.doctor_compile_step2).performClick();
        TestServer.await(activity::isFinishing);

        JsonObject doctor = server.doctorByPhone("13800005002");
        assertEquals("110101199003071233", doctor.get("idcard").getAsString());
        assertEquals("4", doctor.get("hospitalid").getAsString());
        assertEquals("肝胆外科", doctor.get("office_name").getAsString());
        // officeid and positionid were never shown on screen, so these checks show the stored ids
        // were kept, not only the visible names.
        assertEquals("101", doctor.get("officeid").getAsString());
        assertEquals("主任医师", doctor.get("position_name").getAsString());
        assertEquals("1", doctor.get("positionid").getAsString());
    }

    /** 裁剪页回来(2002)却没带图片路径：提示上传失败，照片列表不变 */
    @Test
    public void toldWhenTheCropReturnsNoPath() throws Exception {
        DoctorCompileActivity activity = open("13800005003");

        RecyclerView photos = activity.findViewById(R.id.doctor_compile_careercert_image);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_img).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // Result code 2002 with an empty intent, so no image path comes back from the crop.
        shadowOf(activity).receiveResult(album.intent, 2002, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
        // A count of 1 means the list still holds only its starting slot and no photo was added.
        assertEquals(1, photos.getAdapter().getItemCount());
    }
}
