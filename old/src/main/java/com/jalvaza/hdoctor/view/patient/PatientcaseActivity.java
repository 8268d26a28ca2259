/*
 * Lists one patient's case history over a chosen period, with pull-to-refresh. init first resolves
 * patientid from whichever extra was supplied, then builds the views and runs the first Query.
 * Query turns the period index into a date range and asks PatientcasePersenter. The answer arrives
 * in OnsuccessPatientcaseinfo or onDefeated, and both stop the refresh spinner. Picking a period
 * from the dialog or pulling to refresh reruns the same Query.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientCaseHistory;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.presenter.PatientcasePersenter;
import com.jalvaza.hdoctor.view.adapter.PatientcaseAdapter;
import com.jalvaza.hdoctor.view.viewinterface.PatientcaseView;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 病历：一个患者在所选时间段（默认一年）内的病历，每条带图片。
 * The patient comes as patientData or, from the lifecycle list, as PatientId.
 */
@EActivity(R.layout.activity_patientcase)
public class PatientcaseActivity extends BaseActivity implements PatientcaseView, SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.tv_time)
    TextView tv_time;
    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;

    @Extra
    PatientData patientData;
    @Extra
    String PatientId;

    private PatientcasePersenter patientcasePersenter;
    private PatientcaseAdapter patientcaseAdapter;

    String patientid;
    /**
     * items and days are parallel: the same index gives the label and its length in days.
     */
    private final String items[] = {"一月", "三月", "半年", "一年"};
    private final int days[] = {30, 90, 180, 365};
    /**
     * Index into items/days of the period shown.
     */
    int period = 3;

    @AfterViews
    void init() {
        // patientData takes precedence over PatientId; if neither extra is given, patientid stays
        // null.
        if (patientData != null) {
            patientid = patientData.getId() + "";
        } else {
            patientid = PatientId;
        }
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitle("病历");
        patientcasePersenter = new PatientcasePersenter(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        patientcaseAdapter = new PatientcaseAdapter(this);
        mRecyclerView.setAdapter(patientcaseAdapter);
    }

    @Override
    protected void initData() {
        Query();
    }

    /**
     * Asks for the cases from the chosen number of days ago up to today.
     */
    public void Query() {
        tv_time.setText("按照时间段查询     " + items[period]);
        // The start date comes from the negated day count; for example period 1 passes -90, for
        // ninety days before today. The end date is today in the shared format.
        patientcasePersenter.LXT_GetPatientCaseHistory(patientid, setStatetime(-days[period]), format.format(new Date()));
    }

    @Click(R.id.tv_time)
    public void tv_time() {
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row, so it indexes items and days directly.
                period = which;
                Query();
            }
        }).show();
    }

    @Override
    public void onRefresh() {
        Query();
    }

    @Override
    public void OnsuccessPatientcaseinfo(AnotherResult<PatientCaseHistory> patientCaseHistory) {
        // Stopped on every answer, including answers to queries started from the period dialog
        // rather than by a pull.
        mSwipeRefreshLayout.setRefreshing(false);
        // Replaces the list rather than appending, since each query covers the whole period.
        patientcaseAdapter.setNewData(patientCaseHistory.getList());
        if (patientcaseAdapter.getData().isEmpty()) {
            msg("该时间段内没有病历");
        }
    }

    @Override
    public void onDefeated(String s) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null message only stops the spinner.
        if (s != null) {
            msg(s);
        }
    }
}
