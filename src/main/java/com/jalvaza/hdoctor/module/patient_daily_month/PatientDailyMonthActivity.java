/*
 * Hosts a four-tab pager of patient month fragments for one patient, opened on a chosen tab and
 * optionally jumping the first tab's calendar to a given date. The patient id, name, start tab and
 * date arrive as intent extras. The presenter builds the pager, and then later calls refresh that
 * same adapter. When the running activity receives a new intent, it re-reads the extras and
 * refreshes the existing pager instead of building a new one.
 */
package com.jalvaza.hdoctor.module.patient_daily_month;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.line.LineTextTabLayout;
import lib.quasar.widget.toolbar.TextToolbar;

public class PatientDailyMonthActivity extends BaseActivity<PatientDailyMonthPresent> implements PatientDailyMonthView {

    /**
     * Extra keys; the adapter also reuses PATIENT_ID and PATIENT_NAME as fragment argument keys.
     */
    public static final String SELECT_POSITION = "SELECT_POSITION";
    public static final String PATIENT_ID = "PATIENT_ID";
    public static final String PATIENT_NAME = "PATIENT_NAME";
    public static final String DATE_TIME = "DATE_TIME";
    private TextToolbar toolbar;
    private LineTextTabLayout textTabLayout;
    private ViewPager viewPager;

    private String patientId;
    private String patientName;
    private String dateTime;
    private int selectPosition = 0;
    private PatientDailyMonthAdapter monthAdapter;

    @Override
    public int initView() {
        return R.layout.activity_patient_daily_month;
    }

    @Override
    public void initDataLocal() {
        // A missing SELECT_POSITION opens the first tab; missing string extras are null and passed
        // on as they are.
        selectPosition = getIntent().getIntExtra(SELECT_POSITION, 0);
        patientId = getIntent().getStringExtra(PATIENT_ID);
        patientName = getIntent().getStringExtra(PATIENT_NAME);
        dateTime = getIntent().getStringExtra(DATE_TIME);
        toolbar = findViewById(R.id.patient_month_menu);
        textTabLayout = findViewById(R.id.patient_month_tab_layout);
        viewPager = findViewById(R.id.patient_month_view_pager);
        // Only the left menu button is handled; it closes the screen.
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                onBackPressed();
            }
        });
        //初始化
        getPresenter().initAdapter(this, getSupportFragmentManager(), textTabLayout, viewPager, selectPosition, patientId, patientName);
        // The first tab's calendar takes the given date once the pager has made its fragments.
        if (dateTime != null) {
            viewPager.post(() -> getPresenter().refreshNewData(this, textTabLayout, viewPager, selectPosition, patientId, patientName, dateTime));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            selectPosition = intent.getIntExtra(SELECT_POSITION, 0);
            patientId = intent.getStringExtra(PATIENT_ID);
            patientName = intent.getStringExtra(PATIENT_NAME);
            dateTime = intent.getStringExtra(DATE_TIME);
            // The pager already exists here, so the refresh runs at once without waiting for a
            // post.
            getPresenter().refreshNewData(this, textTabLayout, viewPager, selectPosition, patientId, patientName, dateTime);
        }
    }

    @Override
    public void initDataNet() {
        super.initDataNet();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
