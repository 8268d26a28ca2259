package com.jalvaza.hdoctor.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.api.HttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.http.HttpResult;
import lib.quasar.context.BaseApp;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.PatientInfoBean;
import lib.quasar.util.DimenUtil;
import lib.quasar.widget.toolbar.TextToolbar;
import lib.quasar.widget.wheel.WheelView;

/**
 * Test support for the patient-record screens: a logged-in doctor with one patient on the
 * stand-in server, photos in the media store, and taps on the toolbar's menus.
 */
public final class ArchiveTestSupport {

    private static final BasePresenter PRESENTER = new BasePresenter() {
    };

    private ArchiveTestSupport() {
    }

    private static <T> T call(Observable<HttpResult<T>> observable) throws InterruptedException {
        return HomeTestDoctor.call(observable);
    }

    /** Posts one operation to the stand-in (it dispatches on the op code) and returns its data. */
    public static Object post(String op, Map<String, Object> datas) throws InterruptedException {
        return call(HttpClient.getSingleHolder().getHttpService().uploadData(PRESENTER.createParams(datas, op)));
    }

    /** Registers and logs in a doctor (stored as the app's user), adds a patient; returns the patient id. */
    public static long doctorWithPatient(String doctorPhone, String patientName) throws InterruptedException {
        long doctorId = TestDoctor.regist(doctorPhone, "abc123");
        DBManager.getInstance().updataUserModel(TestDoctor.logIn(String.valueOf(doctorId), "abc123"));

        Map<String, Object> info = new HashMap<>();
        info.put("real_name", patientName);
        info.put("sex", "1");
        info.put("phone", "137" + doctorPhone.substring(3));
        Map<String, Object> add = new HashMap<>();
        add.put("patient_name", patientName);
        add.put("doctorid", PRESENTER.getDoctorId());
        add.put("patient_info", info);
        add.put("operation_info", new HashMap<>());
        call(HttpClient.getSingleHolder().getHttpService().patientDetailUpload(PRESENTER.createParams(add, "00010034")));

        Map<String, Object> list = new HashMap<>();
        list.put("doctorid", PRESENTER.getDoctorId());
        List<PatientInfoBean> mine = call(HttpClient.getSingleHolder().getHttpService().patientMinedList(PRESENTER.createParams(list, "00010010")));
        return mine.get(0).getPatientid();
    }

    /** Writes small JPEG files and lists them in the media store (folder "Camera"), oldest first. */
    public static File[] mediaStorePhotos(String... names) throws Exception {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT});
        File[] files = new File[names.length];
        // The query asks for the newest first
        for (int i = names.length - 1; i >= 0; i--) {
            files[i] = new File(BaseApp.getContext().getCacheDir(), names[i]);
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            cursor.addRow(new Object[]{files[i].getPath(), "Camera", files[i].length(), 40, 30});
        }
        MediaStoreProvider.cursor = cursor;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        return files;
    }

    /** The media store's images as this test machine holds them. */
    public static class MediaStoreProvider extends ContentProvider {
        static Cursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri) ? cursor : null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Taps the toolbar's first (rightmost) or second menu, as a finger would. */
    public static void tapMenu(TextToolbar toolbar, int menu) throws Exception {
        // a window just shown is laid out on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        int width = toolbar.getWidth();
        int height = toolbar.getHeight();
        // The menus' hit areas are measured when the toolbar draws
        toolbar.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        Field menu1Width = TextToolbar.class.getDeclaredField("mMenu1TextWidth");
        menu1Width.setAccessible(true);
        float x = menu == 1 ? width - 1 : width - toolbar.getPaddingRight() - menu1Width.getFloat(toolbar) - 2;
        long now = SystemClock.uptimeMillis();
        toolbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, height / 2f, 0));
        toolbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, height / 2f, 0));
    }

    /** The screen the program started last, as the system would hand it its intent. */
    public static Intent nextStarted(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** Taps the row under a wheel's middle row, which scrolls the wheel one row on. */
    public static void tapRowBelow(WheelView wheel) {
        shadowOf(Looper.getMainLooper()).idle();
        float y = wheel.getHeight() / 2f + DimenUtil.dp2px(40f);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
