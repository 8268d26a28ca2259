package com.jalvaza.hdoctor.module;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;
import lib.quasar.util.DimenUtil;
import lib.quasar.widget.toolbar.TextToolbar;
import lib.quasar.widget.wheel.WheelView;

/**
 * Test support for the mine / register screens: an account on the stand-in server, the doctor
 * stored as logging in stores it, a login check, and the user's gestures the screens listen to.
 */
public final class ScreenSupport {

    private ScreenSupport() {
    }

    /** Registers phone/passwd on the stand-in and stores the doctor locally, as after logging in. */
    public static long loggedInDoctor(String phone, String passwd) {
        long doctorId = TestDoctor.regist(phone, passwd);
        User doctor = new User();
        doctor.setDoctorid(doctorId);
        doctor.setPhone(phone);
        DBManager.getInstance().updataUserModel(doctor);
        return doctorId;
    }

    /** Whether the stand-in accepts this account and password (op 00010003 returns the doctor). */
    public static boolean canLogin(String account, String passwd) {
        return TestDoctor.logIn(account, passwd) != null;
    }

    /** A tap on the toolbar's back arrow, or on its first menu at the right end. */
    public static void tapToolbar(TextToolbar toolbar, boolean menu) {
        float x = menu ? toolbar.getWidth() : 1;
        long now = SystemClock.uptimeMillis();
        toolbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        toolbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /** Text committed by the keyboard (the input-method path that AlterEditText listens to). */
    public static void type(TextView field, String text) {
        field.requestFocus();
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /** A tap on the wheel's row below the middle one: the wheel scrolls there and reports it. */
    public static void tapNextRow(WheelView wheel) {
        float y = wheel.getHeight() * 0.5f + DimenUtil.dp2px(40f);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A small picture in the device's storage, as the album lists it. */
    public static AlbumPhotoBean photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
        AlbumPhotoBean photo = new AlbumPhotoBean();
        photo.setPicture(file.getPath());
        photo.setWidth(640);
        photo.setHeight(480);
        photo.setSize(file.length());
        return photo;
    }

    /** What AlbumActivity returns (result code 1002) when the user picks these photos. */
    public static Intent albumResult(AlbumPhotoBean... photos) {
        ArrayList<AlbumPhotoBean> list = new ArrayList<>();
        Collections.addAll(list, photos);
        return new Intent().putParcelableArrayListExtra("LIST", list);
    }
}
