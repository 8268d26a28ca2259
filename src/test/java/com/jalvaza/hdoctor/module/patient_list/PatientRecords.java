package com.jalvaza.hdoctor.module.patient_list;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;
import lib.quasar.widget.toolbar.TextToolbar;

/**
 * Test support for the patient record screens: the stand-in server, a logged-in doctor registered
 * on it with one patient, PatientListActivity started with PatientInfoActivity's extras, and the
 * touches a user makes on these screens.
 */
public final class PatientRecords {

    public static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    /** The date the given number of days before today, as the record screens write it. */
    public static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    public final StubServer server;
    public final long doctorId;
    public final String patientId;
    public final String patientName = "张三";

    public PatientRecords() throws Exception {
        server = TestServer.start();
        doctorId = TestDoctor.regist("13800000009", "abc123");
        User doctor = new User();
        doctor.setDoctorid(doctorId);
        doctor.setPhone("13800000009");
        doctor.setReal_name("王医生");
        doctor.setHospital_name("第一医院");
        DBManager.getInstance().updataUserModel(doctor);
        patientId = String.valueOf(server.requestFollow(doctorId, patientName, "13900000009", ""));
    }

    /** Stores today's daily records of an item as the patient app uploads them (op 00030001). */
    @SafeVarargs
    public final void storeDaily(String item, Map<String, Object>... records) throws InterruptedException {
        storeDaily(TODAY, item, Arrays.asList(records));
    }

    /** Stores one day's daily records of an item (a list, or json_other's map by kind) as the patient app uploads them. */
    public void storeDaily(String day, String item, Object datas) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("patientid", patientId);
        params.put("patient_name", patientName);
        params.put("daily_itemname", item);
        params.put("datas", datas);
        params.put("record_date", day);
        post("00030001", params);
    }

    /** Stores today's plan with one drug taken once a day at 08:00, as the plan editor saves it (op 00050001). */
    public void storePlan(String drug, String dose) throws InterruptedException {
        Map<String, Object> use = new HashMap<>();
        use.put("use_order", 1);
        use.put("use_number", 1.0);
        use.put("use_time", "08:00:00");
        Map<String, Object> item = new HashMap<>();
        item.put("mname", drug);
        item.put("dose_name", dose);
        item.put("use_interval", 1);
        item.put("period_begindate", TODAY);
        item.put("use_detail", Collections.singletonList(use));
        Map<String, Object> record = new HashMap<>();
        record.put("editorid", doctorId);
        record.put("editname", "王医生");
        record.put("editortype", 1);
        record.put("edittime", TODAY + " 09:00");
        record.put("editcontent", "新增" + drug);
        Map<String, Object> params = new HashMap<>();
        params.put("prescription_date", TODAY);
        params.put("json_content", Collections.singletonList(item));
        params.put("new_data", item);
        params.put("json_record", record);
        params.put("patientid", patientId);
        params.put("patient_name", patientName);
        params.put("editor_type", 1);
        post("00050001", params);
    }

    /** Posts one job to the stand-in as the program or the patient app sends it, and waits for the answer. */
    public void post(String op, Map<String, Object> params) throws InterruptedException {
        BasePresenter presenter = new BasePresenter() {
        };
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        presenter.request(HttpClient.getSingleHolder().getHttpService().uploadData(presenter.createParams(params, op)),
                new OnModelAcceptChangeListener<Object>() {
                    @Override
                    public void modelSucc(Object o, String resultCode) {
                        done.set(true);
                    }
                });
        TestServer.await(done::get);
    }

    public void stop() {
        server.stop();
    }

    /** PatientListActivity on one of its pages, started as PatientInfoActivity starts it (calendar state, today). */
    public PatientListActivity openRecords(int page) throws InterruptedException {
        return openRecords(page, TODAY);
    }

    /** PatientListActivity on one of its pages in calendar state on the month of that day ("yyyy-MM-dd"). */
    public PatientListActivity openRecords(int page, String date) throws InterruptedException {
        Intent intent = new Intent();
        intent.setClassName("com.jalvaza.hdoctor", PatientListActivity.class.getName());
        intent.putExtra("SELECT_POSITION", page);
        intent.putExtra("PATIENT_ID", patientId);
        intent.putExtra("PATIENT_NAME", patientName);
        intent.putExtra("PAGE_STATE", 1);
        intent.putExtra("DATE_TIME", date);
        return settle(Robolectric.buildActivity(PatientListActivity.class, intent).setup());
    }

    /** Runs the main looper until the stand-in's answers have arrived, then lays the window out again. */
    public static <A extends Activity> A settle(ActivityController<A> controller) throws InterruptedException {
        A activity = controller.get();
        idle();
        return activity;
    }

    public static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The row of a list whose TextView nameId shows this text. */
    public static View row(RecyclerView list, int nameId, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(nameId);
            if (text != null && name.contentEquals(text.getText())) return child;
        }
        throw new AssertionError("no row " + name + " in " + texts(list) + " h=" + list.getHeight() + " root=" + list.getRootView().getHeight() + " n=" + list.getAdapter().getItemCount());
    }

    /** Every text the view tree shows, in order. */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        collect(view, list);
        return list;
    }

    private static void collect(View view, List<String> list) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) list.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), list);
        }
    }

    /** Types into a field as the keyboard does (through its input connection). */
    public static void type(EditText edit, String text) {
        edit.requestFocus();
        edit.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /** Taps the back (left), menu1 (right) or menu2 (left of menu1) area of a TextToolbar. */
    public static void tapToolbar(TextToolbar menu, int area) {
        menu.draw(new Canvas(Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = area == 0 ? 5 : area == 1 ? menu.getWidth() - 5 : menu.getWidth() - menu.getPaddingRight() - 5 - menuWidth(menu);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, x, menu.getHeight() / 2f, 0);
            menu.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float menuWidth(TextToolbar menu) {
        // the first menu's width as the last draw measured it; the second menu sits just left of it
        try {
            java.lang.reflect.Field field = TextToolbar.class.getDeclaredField("mMenu1TextWidth");
            field.setAccessible(true);
            return field.getFloat(menu) + 2;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
