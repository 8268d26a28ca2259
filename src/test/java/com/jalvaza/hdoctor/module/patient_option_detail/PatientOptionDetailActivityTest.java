/*
 * Robolectric tests for the operation-detail screen, run against a stub server that each test
 * starts before it runs and stops after it ends. One test fills three text fields and saves
 * through the toolbar menu, then waits for the success toast. It then opens a second instance for
 * the same patient and checks that the values come back. The other test walks the picture flow:
 * the first tile of the picture list opens the album, and the album's only grid cell finishes with
 * code 1003, which makes the screen start the system camera. A JPEG written into the external
 * cache dir then appears as a second tile once the camera result arrives.
 */
package com.jalvaza.hdoctor.module.patient_option_detail;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.ArchiveTestSupport;
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import lib.quasar.context.BaseApp;

/**
 * Saving the operation details (术中信息), as the patient card opens them, and reading them back.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientOptionDetailActivityTest {

    /**
     * Stub back end that the screens talk to; it is started before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the screen's first requests reach the stub.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the screen the way the patient card launches it, with the patient id as a long extra
     * plus the name. setup() runs create, start and resume, so the views exist and the first load
     * is under way when it returns.
     */
    private static PatientOptionDetailActivity open(long patientId) {
        Intent intent = new Intent(BaseApp.getContext(), PatientOptionDetailActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        intent.putExtra("PATIENT_NAME", "孙丽");
        return Robolectric.buildActivity(PatientOptionDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads a field's current text; the cast holds only because every id checked here is an
     * EditText.
     */
    private static String text(PatientOptionDetailActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void saveTheDetailsThenReopenThem() throws Exception {
        // Registers a doctor with one patient on the stub and returns that patient's id, which
        // keys both the save and the reload.
        long patientId = ArchiveTestSupport.doctorWithPatient("13800000051", "孙丽");
        PatientOptionDetailActivity activity = open(patientId);
        ((EditText) activity.findViewById(R.id.operation_doctor)).setText("王主任");
        ((EditText) activity.findViewById(R.id.one_doctor)).setText("李医生");
        ((EditText) activity.findViewById(R.id.desc)).setText("左髂窝供肾植入，手术顺利");
        // The toolbar menu item at index 1 triggers the save; the toast awaited next shows that it
        // went through.
        ArchiveTestSupport.tapMenu(activity.findViewById(R.id.toolbar), 1);
        // Saving is asynchronous, so the test polls until the latest toast shows the success text
        // instead of checking at once.
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A second, separate activity shows that the values come from the server and not from the
        // first instance's views.
        PatientOptionDetailActivity again = open(patientId);
        // Waits for the load to fill the first field; checking earlier would only see the empty
        // layout.
        TestServer.await(() -> !text(again, R.id.operation_doctor).isEmpty());
        assertEquals("王主任", text(again, R.id.operation_doctor));
        assertEquals("李医生", text(again, R.id.one_doctor));
        // The second assistant field was never set, so it must reload as an empty string.
        assertEquals("", text(again, R.id.two_doctor));
        assertEquals("左髂窝供肾植入，手术顺利", text(again, R.id.desc));
    }

    /** The album's camera tile hands over to the system camera, writing through the app's FileProvider. */
    @Test
    public void aPhotoFromTheCameraJoinsTheDetails() throws Exception {
        long patientId = ArchiveTestSupport.doctorWithPatient("13800000052", "周强");
        // Camera permission is granted up front, so no runtime permission request comes between
        // the album result and the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PatientOptionDetailActivity activity = open(patientId);
        RecyclerView pictures = activity.findViewById(R.id.pic_list);
        // Before any photo exists the list holds a single tile, and clicking it opens the album.
        TestServer.await(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();

        // Picks up the intent that the click started, so the album is built with the same extras.
        Intent albumIntent = ArchiveTestSupport.nextStarted(AlbumActivity.class);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        RecyclerView grid = album.findViewById(R.id.fragment_album_photo_recycler);
        // The grid holds one cell here, and the click goes to that cell's image child.
        TestServer.await(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.fragment_comm_album_photo_child_image).performClick();
        // The album finishes with code 1003, not RESULT_OK, and the detail screen answers that
        // code by starting the camera.
        assertEquals(1003, shadowOf(album).getResultCode());
        // Robolectric does not route results between activities, so the album's result is handed
        // to the detail screen by hand, with no data intent.
        shadowOf(activity).receiveResult(albumIntent, 1003, null);

        // The next started activity must be the capture intent fired in answer to code 1003.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri is a content uri under the app's provider authority with a fixed file
        // name, so each capture targets the same file.
        assertEquals("content://com.jalvaza.hdoctor.provider/camera/img.jpg", output.toString());
        // the camera writes its photo into the file behind that uri
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The provider path maps to the activity's external cache dir, so writing img.jpg there
        // fills the file behind the uri.
        try (OutputStream out = new FileOutputStream(new File(activity.getExternalCacheDir(), "img.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with null data, so the screen has to take the photo from the file it
        // chose rather than from the result intent.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The new photo is added beside the camera tile, so the list grows from one child to two.
        TestServer.await(() -> pictures.getChildCount() == 2);
    }
}
