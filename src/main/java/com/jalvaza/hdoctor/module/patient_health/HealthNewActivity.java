/*
 * Shows a patient's health timeline screen. The patient id and name come in as intent extras and
 * go to the presenter, which fills the RecyclerView from initDataLocal and then again with a
 * network load in initDataNet. The two header labels open single-choice dialogs that send a time
 * range or a record type back to the presenter, along with the label to rewrite. A custom range
 * goes through a start/end picker whose fields are filled from date dialogs. The toolbar either
 * goes back or opens the patient event screen for a result, and the presenter's data is cleared
 * when the activity is destroyed.
 */
package com.jalvaza.hdoctor.module.patient_health;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.dialog.ChooseSingleDialog;
import com.jalvaza.hdoctor.dialog.ChooseTimeDialog;
import com.jalvaza.hdoctor.dialog.DateDialog;
import com.jalvaza.hdoctor.module.patient_event.PatientEventActivity;

import java.util.Arrays;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.context.BaseApp;
import lib.quasar.util.CalendarUtil;
import lib.quasar.widget.toolbar.TextToolbar;

public class HealthNewActivity extends BaseActivity<HealthNewPresenter> implements HealthNewView {
    private String patientid;
    private String patientName;
    private RecyclerView healthList;

    /**
     * These extra keys are read from this activity's own launch intent, and the same keys are
     * written when launching PatientEventActivity.
     */
    private final String TIME = "TIME";
    private final String PATIENTID = "PATIENTID";
    private final String PATIENT_NAME = "PATIENT_NAME";
    private final int REQUEST_CODE = 1001;


    @Override
    public int initView() {
        return R.layout.activity_health_new;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();

        // getStringExtra yields null for a missing extra, and these values are passed on unchecked
        // to the presenter and to the event screen.
        patientid = getIntent().getStringExtra(PATIENTID);
        patientName = getIntent().getStringExtra(PATIENT_NAME);
        healthList = findViewById(R.id.health_list);

        TextToolbar menu= findViewById(R.id.activity_home_health_menu);
        menu.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2)->{
            if(isClickMenuLeft){
                onBackPressed();
            }else if(isClickMenuRight1){
                Intent intent = new Intent(BaseApp.getContext(), PatientEventActivity.class);
                // TIME is the first ten characters of the current time string from CalendarUtil,
                // so that string must be at least ten characters long.
                intent.putExtra(TIME, CalendarUtil.getDates().substring(0,10));
                intent.putExtra(PATIENTID, patientid);
                intent.putExtra(PATIENT_NAME, patientName);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        // The id and name are handed to the presenter before initData so they are already set when
        // it prepares the list.
        getPresenter().setPatientId(patientid);
        getPresenter().setPatientName(patientName);
        getPresenter().initData(this,healthList);

        findViewById(R.id.activity_home_health_head_time).setOnClickListener(v->showTime());
        findViewById(R.id.activity_home_health_head_type).setOnClickListener(v->showType());
    }

    @Override
    public void initDataNet() {
        super.initDataNet();

        getPresenter().healthList(this,healthList,this);
    }

    @Override
    public void showTime() {
        ChooseSingleDialog dialog = new ChooseSingleDialog(this);
        dialog.setOnDialogChangeListener(message1->{
            // The custom option opens the start/end picker instead. Every other choice goes to the
            // presenter with mode 1 and the header label it should rewrite.
            if("自定义".equals(message1)){
                showInput();
            }else {
                getPresenter().setTime(this,healthList,message1,1,
                        (TextView) findViewById(R.id.activity_home_health_head_time));
            }
        });
        dialog.show();
        // These are the seven preset ranges, with the custom choice last. The list is supplied
        // after show().
        dialog.setList(Arrays.asList(new String[]{"全部", "一周", "两周", "一月", "三月", "半年", "自定义"}));
    }

    @Override
    public void showType() {
        ChooseSingleDialog dialog = new ChooseSingleDialog(this);
        // Whatever type label is picked is forwarded as-is, together with the type header label.
        dialog.setOnDialogChangeListener(message1->
                getPresenter().setType(this,healthList,message1,
                        (TextView) findViewById(R.id.activity_home_health_head_type)));
        dialog.show();
        dialog.setList(Arrays.asList(new String[]{"全部", "病历信息", "诊断信息", "调药信息", "患者事件", "特殊事件"}));
    }

    @Override
    public void showInput() {
        ChooseTimeDialog dialog = new ChooseTimeDialog(this);
        dialog.setOnDialogChangeListener(new ChooseTimeDialog.OnDialogChangeListener() {
            @Override
            public void onChange(String top, String bottom) {
                // The chosen start and end are combined into one string through the
                // home_health_time resource and sent with mode 2, rather than the mode 1 used by
                // the preset ranges.
                String message = HealthNewActivity.this.getResources().getString(R.string.home_health_time,top,bottom);
                getPresenter().setTime(HealthNewActivity.this,healthList,message,2,
                        (TextView) findViewById(R.id.activity_home_health_head_time));
            }

            @Override
            public void onTop() {
                DateDialog dialog1 = new DateDialog(HealthNewActivity.this);
                // Each date dialog formats year, month and day with home_health_date and writes
                // the result into the picker's start field; onBottom does the same for the end
                // field.
                dialog1.setOnDateChangeListener((year1, month1, day1)->{
                    String s = BaseApp.getResource().getString(R.string.home_health_date,year1,month1,day1);
                    dialog.setTop(s);
                });
                dialog1.show();
            }

            @Override
            public void onBottom() {
                DateDialog dialog1 = new DateDialog(HealthNewActivity.this);
                dialog1.setOnDateChangeListener((year1, month1, day1)->{
                    String s = BaseApp.getResource().getString(R.string.home_health_date,year1,month1,day1);
                    dialog.setBottom(s);
                });
                dialog1.show();
            }
        });
        dialog.show();
        dialog.setTitle("选择时间");
        dialog.setMenuName("开始时间：", "结束时间：");
    }

    @Override
    protected void onDestroy() {
        // The presenter drops its list state before the base class tears the activity down.
        getPresenter().clearData();
        super.onDestroy();
    }
}
