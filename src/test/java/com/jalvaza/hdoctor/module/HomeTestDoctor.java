/*
 * Sets up data for home-screen tests through the program's own request path. call runs an
 * HttpService Observable through BasePresenter.request and waits until the listener reports
 * complete or fail, then returns the success data or null. logIn must run first, because
 * addPatient reads the stored doctor's id, and prescribe and labSheet need a patient id from
 * addPatient. tapMenu fakes a finger tap on a TextToolbar menu, laying the toolbar out first if it
 * has no size.
 */
package com.jalvaza.hdoctor.module;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.api.HttpService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.PatientInfoBean;
import lib.quasar.db.table.User;
import lib.quasar.widget.toolbar.TextToolbar;

/**
 * Test support for the home screens: a registered, logged-in doctor stored as the program stores
 * it, and that doctor's patients, prescriptions and lab sheets put on the stand-in server through
 * the program's HttpService.
 */
public final class HomeTestDoctor {

    /**
     * An empty subclass, used only for request, createParams and getDoctorId.
     */
    private static final BasePresenter PRESENTER = new BasePresenter() {
    };

    private HomeTestDoctor() {
    }

    private static HttpService http() {
        return HttpClient.getSingleHolder().getHttpService();
    }

    public static <T> T call(Observable<HttpResult<T>> observable) throws InterruptedException {
        // One-element arrays give the anonymous listener something it can write, since captured
        // locals must be effectively final.
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        PRESENTER.request(observable, new OnModelAcceptChangeListener<T>() {
            @Override
            public void modelSucc(T t, String resultCode) {
                result[0] = t;
            }

            @Override
            public void modelComplete() {
                done[0] = true;
            }

            // A failure also ends the wait, so a refused request returns null instead of leaving
            // await waiting.
            @Override
            public void modelFail() {
                done[0] = true;
            }
        });
        TestServer.await(() -> done[0]);
        // Unchecked: the value is stored as Object and cast back to the Observable's type.
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    private static Object post(Map<String, Object> params, String op) throws InterruptedException {
        return call(http().uploadData(PRESENTER.createParams(params, op)));
    }

    /**
     * Taps a menu of the toolbar (1 the rightmost, 2 the one left of it) as a finger would. The
     * toolbar measures its menus while drawing, so it is drawn first.
     */
    public static void tapMenu(TextToolbar toolbar, int menu) throws Exception {
        // A toolbar that was never laid out gets exactly 1080 by 144 pixels; one already laid out
        // keeps its size.
        if (toolbar.getWidth() == 0) {
            toolbar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY));
            toolbar.layout(0, 0, 1080, 144);
        }
        toolbar.draw(new Canvas(Bitmap.createBitmap(toolbar.getWidth(), toolbar.getHeight(), Bitmap.Config.ARGB_8888)));
        Field menu1Width = TextToolbar.class.getDeclaredField("mMenu1TextWidth");
        menu1Width.setAccessible(true);
        // Menu 1 is hit two pixels in from the right edge, and menu 2 just left of menu 1's text.
        // For example, width 1080, right padding 30 and text width 100 give x 948.
        float x = menu == 1 ? toolbar.getWidth() - 2 : toolbar.getWidth() - toolbar.getPaddingRight() - menu1Width.getFloat(toolbar) - 2;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, toolbar.getHeight() / 2f, 0);
            toolbar.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Registers the phone, logs in and stores the doctor locally. */
    public static User logIn(String phone) throws InterruptedException {
        TestDoctor.regist(phone, "abc123");
        // The account given to TestDoctor.logIn is the phone number just registered.
        DBManager.getInstance().updataUserModel(TestDoctor.logIn(phone, "abc123"));
        // Returns the user read back from DBManager after storing it, not the object the login
        // returned.
        return DBManager.getInstance().syncGetUserModel();
    }

    /** Adds a patient of the logged-in doctor; sex 1 man, 0 woman; returns the patient id. */
    public static long addPatient(String name, int sex, String birthday, String operationDate) throws InterruptedException {
        Map<String, Object> info = new HashMap<>();
        info.put("real_name", name);
        // Sex is sent as an int here, while the other fields are strings.
        info.put("sex", sex);
        info.put("birthday", birthday);
        Map<String, Object> operation = new HashMap<>();
        operation.put("operation_date", operationDate);
        Map<String, Object> params = new HashMap<>();
        params.put("patient_name", name);
        params.put("doctorid", PRESENTER.getDoctorId());
        params.put("patient_info", info);
        params.put("operation_info", operation);
        call(http().patientDetailUpload(PRESENTER.createParams(params, "00010034")));

        Map<String, Object> list = new HashMap<>();
        list.put("doctorid", PRESENTER.getDoctorId());
        List<PatientInfoBean> mine = call(http().patientMinedList(PRESENTER.createParams(list, "00010010")));
        // Finds the patient by name in the doctor's list. With duplicate names, the first in list
        // order wins; no match throws.
        for (PatientInfoBean patient : mine) {
            if (name.equals(patient.getReal_name())) return patient.getPatientid();
        }
        throw new AssertionError("patient not stored: " + name);
    }

    /** Prescribes the drug from the date on: the given doses a day, every day. */
    public static void prescribe(long patientId, String date, String mname, double... doses) throws InterruptedException {
        List<Map<String, Object>> uses = new ArrayList<>();
        // One use per dose, numbered from 1: the first at 08:00 and every later one at 20:00. For
        // example, doses 1 and 0.5 give order 1 at 08:00 with 1 and order 2 at 20:00 with 0.5; no
        // doses give an empty list.
        for (int i = 0; i < doses.length; i++) {
            Map<String, Object> use = new HashMap<>();
            use.put("use_order", i + 1);
            use.put("use_number", doses[i]);
            use.put("use_time", i == 0 ? "08:00" : "20:00");
            uses.add(use);
        }
        Map<String, Object> item = new HashMap<>();
        item.put("mname", mname);
        // Dose name, package unit and a daily interval of 1 are the same for every prescription
        // made here.
        item.put("dose_name", "1mg");
        item.put("packages", "粒");
        item.put("use_interval", 1);
        item.put("use_detail", uses);
        Map<String, Object> params = new HashMap<>();
        params.put("patientid", patientId);
        params.put("prescription_date", date);
        params.put("json_content", Arrays.asList(item));
        params.put("json_record", new HashMap<>());
        post(params, "00050001");
    }

    /** Stores a lab sheet of one item on that day. */
    public static void labSheet(long patientId, String date, String itemName, String value, String unit) throws InterruptedException {
        Map<String, Object> row = new HashMap<>();
        row.put("item_name", itemName);
        row.put("item_value", value);
        row.put("dose_name", unit);
        Map<String, Object> params = new HashMap<>();
        params.put("patientid", patientId);
        params.put("inspection_date", date);
        params.put("json_inspection_data", Arrays.asList(row));
        // Each sheet carries one row and an empty picture list.
        params.put("json_inspection_picture", new ArrayList<>());
        post(params, "00040007");
    }
}
