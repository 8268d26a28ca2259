/*
 * Robolectric tests of the patient's cases list and its add/edit screen against the server from
 * TestServer.start. openCases starts the list with the patient id as a String extra. openEdit
 * takes the intent the list just started, pauses the list and builds the edit screen, so a later
 * resume of the list runs its reload. The main test fills a case with a hospital, today's date and
 * an album photo, saves it, sees it on the resumed list, then deletes it from its edit screen. Two
 * more tests check that a case with no title is not stored and that the new-case screen has no
 * delete.
 */
package com.jalvaza.hdoctor.module.patient_cases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.ArchiveTestSupport;
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity;
import com.jalvaza.hdoctor.module.patient_case_edit.PatientCaseEditActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.context.BaseApp;
import lib.quasar.widget.wheel.WheelView;

/**
 * The patient's cases (患者病历) as the patient card opens them: add one with a photo from the
 * album, see it in the list, delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientCaseActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ActivityController<PatientCaseActivity> openCases(long patientId) {
        Intent intent = new Intent(BaseApp.getContext(), PatientCaseActivity.class);
        // The patient id is passed as a String extra. The query in the title test also sends it as
        // a String.
        intent.putExtra("PATIENTID", String.valueOf(patientId));
        return Robolectric.buildActivity(PatientCaseActivity.class, intent).setup();
    }

    /** Leaves the list for the screen it started, as the system would. */
    private static ActivityController<PatientCaseEditActivity> openEdit(ActivityController<PatientCaseActivity> cases) {
        // Robolectric records the started activity without running it. The edit screen is built
        // from that recorded intent.
        Intent intent = ArchiveTestSupport.nextStarted(PatientCaseEditActivity.class);
        // Pausing the list here lets cases.resume() later drive its resume path, which reloads the
        // list.
        cases.pause();
        return Robolectric.buildActivity(PatientCaseEditActivity.class, intent).setup();
    }

    @Test
    public void addACaseWithAnAlbumPhotoThenDeleteIt() throws Exception {
        long patientId = ArchiveTestSupport.doctorWithPatient("13800000021", "张伟");
        ArchiveTestSupport.mediaStorePhotos("biopsy.jpg");
        ActivityController<PatientCaseActivity> cases = openCases(patientId);
        // Menu item 1 of the list's toolbar is "add".
        ArchiveTestSupport.tapMenu(cases.get().findViewById(R.id.mine_case_menu), 1);

        ActivityController<PatientCaseEditActivity> edit = openEdit(cases);
        PatientCaseEditActivity editor = edit.get();
        ((EditText) editor.findViewById(R.id.mine_case_add_title)).setText("肾移植术后复查");
        ((EditText) editor.findViewById(R.id.mine_case_add_inspection)).setText("血肌酐稳定，无排斥");

        // hospital: turn the province wheel to 上海市, then take the first hospital there
        editor.findViewById(R.id.mine_case_add_hospital).performClick();
        Dialog hospitals = ShadowDialog.getLatestDialog();
        // Tapping the row below the current one on the province wheel moves it to the next
        // province.
        ArchiveTestSupport.tapRowBelow(hospitals.findViewById(R.id.dialog_radio_double_left));
        WheelView right = hospitals.findViewById(R.id.dialog_radio_double_right);
        // The hospital wheel fills after the province changes, so the test waits until it shows a
        // name before confirming.
        TestServer.await(() -> right.getCurText() != null && !right.getCurText().isEmpty());
        ArchiveTestSupport.tapMenu(hospitals.findViewById(R.id.dialog_radio_double_menu), 1);
        TextView hospital = editor.findViewById(R.id.mine_case_add_hospital);
        assertEquals("复旦大学附属中山医院", hospital.getText().toString());

        // date: today, as the date wheels open
        editor.findViewById(R.id.mine_case_add_date).performClick();
        ArchiveTestSupport.tapMenu(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_date_menu), 1);
        // An empty subclass of BasePresenter is made only to call getDate. Its result is the text
        // the date field should show.
        String today = new BasePresenter() {
        }.getDate();
        assertEquals(today, ((TextView) editor.findViewById(R.id.mine_case_add_date)).getText().toString());

        // photo: the add tile opens the album; the picked photo comes back and is uploaded
        RecyclerView pictures = editor.findViewById(R.id.mine_case_add_picture);
        // With no photos yet, the picture strip holds only the add tile.
        TestServer.await(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        Intent albumIntent = ArchiveTestSupport.nextStarted(AlbumActivity.class);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        RecyclerView grid = album.findViewById(R.id.fragment_album_photo_recycler);
        // The album grid shows two cells for the one stored photo. The photo is child 1.
        TestServer.await(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.fragment_comm_album_photo_child_image).performClick();
        ArchiveTestSupport.tapMenu(album.findViewById(R.id.album_toolbar), 1);
        // The album's result is handed back to the editor by hand, as the system would after the
        // album finishes.
        shadowOf(editor).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Two children now: the picked photo plus the add tile.
        TestServer.await(() -> pictures.getChildCount() == 2);

        // Menu item 1 saves. The editor finishing and the success toast confirm the save.
        ArchiveTestSupport.tapMenu(editor.findViewById(R.id.mine_case_add_menu), 1);
        TestServer.await(editor::isFinishing);
        assertEquals("保存病例成功", ShadowToast.getTextOfLatestToast());

        // back on the list, which reloads: the case with its one photo from the stand-in
        cases.resume();
        RecyclerView list = cases.get().findViewById(R.id.mine_case_list);
        TestServer.await(() -> list.findViewById(R.id.mine_case_name) != null);
        assertEquals("肾移植术后复查", ((TextView) list.findViewById(R.id.mine_case_name)).getText().toString());
        // Each case row holds its own photo strip. It reuses the id mine_case_list, so the search
        // starts from the row, not from the screen.
        RecyclerView strip = list.getChildAt(0).findViewById(R.id.mine_case_list);
        TestServer.await(() -> strip.getChildCount() == 1);

        // delete it from its edit screen
        list.getChildAt(0).findViewById(R.id.mine_case_edit).performClick();
        ActivityController<PatientCaseEditActivity> change = openEdit(cases);
        // In an existing case, menu item 2 is delete, and it asks for confirmation.
        ArchiveTestSupport.tapMenu(change.get().findViewById(R.id.mine_case_add_menu), 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_agree).performClick();
        TestServer.await(change.get()::isFinishing);
        assertEquals("删除病历成功", ShadowToast.getTextOfLatestToast());
        cases.resume();
        // The list is empty only after resume triggers the reload.
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);
        assertNull(list.findViewById(R.id.mine_case_name));
    }

    @Test
    public void aCaseWithoutATitleIsNotSent() throws Exception {
        long patientId = ArchiveTestSupport.doctorWithPatient("13800000022", "赵敏");
        ActivityController<PatientCaseActivity> cases = openCases(patientId);
        ArchiveTestSupport.tapMenu(cases.get().findViewById(R.id.mine_case_menu), 1);
        PatientCaseEditActivity editor = openEdit(cases).get();
        ((EditText) editor.findViewById(R.id.mine_case_add_inspection)).setText("血肌酐稳定");

        // Saving with the inspection text but no title.
        ArchiveTestSupport.tapMenu(editor.findViewById(R.id.mine_case_add_menu), 1);

        assertEquals("请输入病历标题", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the editor open.
        assertEquals(false, editor.isFinishing());
        // The case query for this patient is sent straight to the server. An empty list shows
        // nothing was stored.
        Map<String, Object> query = new HashMap<>();
        query.put("patientid", String.valueOf(patientId));
        query.put("begin_date", "2100-01-01");
        query.put("end_date", "1970-01-01 00:00:00");
        assertEquals(0, ((List<?>) ArchiveTestSupport.post("00010017", query)).size());
    }

    /** 添加病例没有“删除”：点在“保存”左边不弹出删除 */
    @Test
    public void theNewCaseScreenOffersNoDelete() throws Exception {
        long patientId = ArchiveTestSupport.doctorWithPatient("13800000023", "李雷");
        ActivityController<PatientCaseActivity> cases = openCases(patientId);
        ArchiveTestSupport.tapMenu(cases.get().findViewById(R.id.mine_case_menu), 1);
        ActivityController<PatientCaseEditActivity> edit = openEdit(cases);
        // The number of dialogs shown so far is recorded, so an unchanged count after tapping menu
        // item 2 means no delete dialog opened.
        int shown = ShadowDialog.getShownDialogs().size();
        ArchiveTestSupport.tapMenu(edit.get().findViewById(R.id.mine_case_add_menu), 2);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
