/*
 * Lists one patient's diagnosis records for a chosen diagnosis type and date span, grouped into
 * one block per day with the newest day first. Setup loads the last seven days for type id 1.
 * Picking a type other than the first entry, a preset span or a custom range clears
 * diagnoseDetailLists and asks DiagnosticLogoutPresenter for records from a start date to an end
 * date. The presenter answers through OnGetSingleDiagnoseDetail, which groups and sorts the
 * records and hands them to the adapter. DateTime and DiaId are shared state that later queries
 * reuse.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.BasicData.DiagnoseInfodb;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DiagnoseDetailList;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;
import com.jalvaza.hdoctor.model.medicalmodel.GetSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;
import com.jalvaza.hdoctor.presenter.DiagnosticLogoutPresenter;
import com.jalvaza.hdoctor.utils.DateUtil;
import com.jalvaza.hdoctor.utils.DialogHelp;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.view.adapter.DiagnosticLogoutAdapter;
import com.jalvaza.hdoctor.view.viewinterface.TestrecordView;
import com.vise.log.ViseLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_diagnostic_logout)
public class DiagnosticLogoutActivity extends BaseActivity implements TestrecordView, BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Used by showSelectDate to write the picked start date as yyyy-MM-dd.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar selectCalendar;
    /**
     * Formats every query end date and preset start date as yyyy-MM-dd, the same shape the custom
     * range strings have after being cut to ten characters.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    private  DiagnosticLogoutAdapter diagnosticLogoutAdapter;
    private DiagnosticLogoutPresenter diagnosticLogoutPresenter;
    /**
     * Type entries are read from the application when the activity is built. diagnoseArray gets
     * the same length and is filled with their messages in init, so index i of the dialog list
     * matches entry i.
     */
    List<DiagnoseInfodb> diagnoseInfos = MainApplication.getInstance().getDiagnoseInfo();
    String[] diagnoseArray = new String[diagnoseInfos.size()];
    private AlertDialog alertDialog1;
    /**
     * Type id sent with every query. It starts at 1, the type of the first load and label, until
     * a non-zero entry is picked in ll_type.
     */
    int DiaId = 1;
    @ViewById(R.id.tv_time)
     TextView tv_time;
    @ViewById(R.id.tv_type)
    TextView tv_type;
    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;
    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Extra
    PatientData patientData;
    @ViewById(R.id.ll_type)
    LinearLayout ll_type;
    @ViewById(R.id.ll_time)
    LinearLayout ll_time;
    /**
     * Day blocks shown by the adapter. Results are appended to this list, so each handler that
     * starts a new query clears it first.
     */
    List<DiagnoseDetailList>  diagnoseDetailLists = new ArrayList<>();
    /**
     * Runs once the views are bound. DateTime must be set before initData, which queries from it.
     * The presenter and adapter must exist before any result arrives, because the result callback
     * writes into the adapter. The type label reads diagnoseArray[1], so the type list needs at
     * least two entries.
     */
    @AfterViews
    void init(){
        initToolbar();
        DateTime= setStatetime(-7);
        diagnosticLogoutPresenter = new DiagnosticLogoutPresenter(this);
        initView();
        initData();
        for (int i = 0; i < diagnoseInfos.size(); i++) {
            diagnoseArray[i] = diagnoseInfos.get(i).getMessage();
        }
        tv_type.setText(diagnoseArray[1]);
        tv_time.setText("一周");
    }
    /**
     * Start date of the current preset span, as yyyy-MM-dd. Type picks reuse it with today as the
     * end date. A custom range does not change it, so a type pick after a custom range queries
     * from the last preset start again.
     */
    String DateTime;
    @Click(R.id.ll_type)
    public void ll_type() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setItems(diagnoseArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv_type.setText(diagnoseArray[which]);
                if (which!=0){
                    diagnoseDetailLists.clear();
                    DiaId=which+1;
                    GetPatientSingleDiagnoseDetail(DateTime,DiaId);
                }
            }
        });

        alertDialog1 = builder2.create();
        alertDialog1.show();
    }
    @Click(R.id.ll_time)
    public void ll_time() {
        DialogHelp.getSelectDialog(
                DiagnosticLogoutActivity.this,
                "时间段查询",
                getResources().getStringArray(R.array.choose_date),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        goToSelectPicture(which);
                    }
                }).show();
    }
    /**
     * The label comes from the same array, so the order of choose_date must match these cases.
     * Positions 0 to 4 query from 7, 14, 30, 90 or 180 days ago up to today with the current
     * DiaId, and keep that start in DateTime. For example, position 1 makes today minus 14 days
     * both DateTime and the query start. Position 5 opens the custom range dialog instead, and any
     * other index only updates the label.
     */
    private void goToSelectPicture(int position) {
        String[] stringArray = getResources().getStringArray(R.array.choose_date);
        tv_time.setText(stringArray[position]);
        switch (position) {
            case 0:
                diagnoseDetailLists.clear();
                DateTime=setStatetime(-7);
                 diagnosticLogoutPresenter.GetPatientByConditionSingleDiagnoseDetail(patientData.getId()+"",setStatetime(-7),format1.format(new Date()),DiaId+"");
                break;
            case 1:
                diagnoseDetailLists.clear();
                DateTime=setStatetime(-14);
                diagnosticLogoutPresenter.GetPatientByConditionSingleDiagnoseDetail(patientData.getId()+"",setStatetime(-14),format1.format(new Date()),DiaId+"");
                break;
            case 2:
                diagnoseDetailLists.clear();
                DateTime=setStatetime(-30);
                diagnosticLogoutPresenter.GetPatientByConditionSingleDiagnoseDetail(patientData.getId()+"",setStatetime(-30),format1.format(new Date()),DiaId+"");
                break;
            case 3:
                diagnoseDetailLists.clear();
                DateTime=setStatetime(-90);
                diagnosticLogoutPresenter.GetPatientByConditionSingleDiagnoseDetail(patientData.getId()+"",setStatetime(-90),format1.format(new Date()),DiaId+"");
                break;
            case 4:
                diagnoseDetailLists.clear();
                DateTime=setStatetime(-180);
                diagnosticLogoutPresenter.GetPatientByConditionSingleDiagnoseDetail(patientData.getId()+"",setStatetime(-180),format1.format(new Date()),DiaId+"");
                break;
            case 5:
                diagnoseDetailLists.clear();
                DivTime();
                break;
        }
    }
    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }
    /**
     * The adapter receives patientData. Load-more is wired to the RecyclerView, but
     * onLoadMoreRequested ends it at once.
     */
    public void initAdapter() {
        diagnosticLogoutAdapter= new DiagnosticLogoutAdapter(this,patientData);
        diagnosticLogoutAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(diagnosticLogoutAdapter);
    }

    @Override
    protected void initData() {
             // The first load uses type id 1, matching the initial DiaId, and the seven-day start
             // set in init.
             GetPatientSingleDiagnoseDetail(DateTime,1);
    }
    public void GetPatientSingleDiagnoseDetail(String DateTime,int DiaId){
        // Queries from the given start date up to today, sending the patient id and the type id as
        // strings.
        diagnosticLogoutPresenter.GetPatientByConditionSingleDiagnoseDetail(patientData.getId()+"",DateTime,format1.format(new Date()),DiaId+"");
    }
    @Override
    public void OnGetSingleDiagnoseDetail(List<GetSingleDiagnoseDetail> singleDiagnoseDetails) {
          if (singleDiagnoseDetails!=null){
              ViseLog.d("1231313131313");
              // This map serves only as a set of distinct days. Each key is the first ten
              // characters of a check time, which the comparator later parses as a date.
              Map<String,String> map = new HashMap<>();
              for (int j = 0; j < singleDiagnoseDetails.size(); j++) {
                        map.put(singleDiagnoseDetails.get(j).getCheckDateTime().substring(0,10),"");

              }
              // For each day, a fresh list holds copies of every record from that day. For
              // example, three records, two on one day and one on another, give two entries
              // holding two copies and one copy.
              Map<String,List<GetSingleDiagnoseDetail>> map1 = new HashMap<>();
              for (String sl: map.keySet()) {
                  //每个键位设置一个新的集合，否则清空出问题
                  List<GetSingleDiagnoseDetail> list2=new ArrayList<>();
                  for (int j = 0; j < singleDiagnoseDetails.size(); j++) {
                      if (sl.equals(singleDiagnoseDetails.get(j).getCheckDateTime().substring(0,10))) {
                          GetSingleDiagnoseDetail getSingleDiagnoseDetail = new GetSingleDiagnoseDetail();
                          getSingleDiagnoseDetail.setCheckDateTime(singleDiagnoseDetails.get(j).getCheckDateTime());
                          getSingleDiagnoseDetail.setDoctorId(singleDiagnoseDetails.get(j).getDoctorId());
                          getSingleDiagnoseDetail.setPatientId(singleDiagnoseDetails.get(j).getPatientId());
                          getSingleDiagnoseDetail.setContent(singleDiagnoseDetails.get(j).getContent());
                          getSingleDiagnoseDetail.setRelName(singleDiagnoseDetails.get(j).getRelName());
                          getSingleDiagnoseDetail.setDiagnoseTime(singleDiagnoseDetails.get(j).getDiagnoseTime());
                          list2.add(getSingleDiagnoseDetail);
                      }
                      map1.put(sl,list2);
                  }
              }
              ViseLog.d(JSON.toJSONString(map1));
             // Each day becomes one DiagnoseDetailList appended to the shown list. HashMap order
             // is arbitrary, so the sort below sets the final order.
             for (Map.Entry<String,List<GetSingleDiagnoseDetail>> mapEntry : map1.entrySet()) {
                 DiagnoseDetailList diagnoseDetailList = new DiagnoseDetailList();
                 diagnoseDetailList.setTime(mapEntry.getKey());
                 diagnoseDetailList.setGetSingleDiagnoseDetails(mapEntry.getValue());
                 diagnoseDetailLists.add(diagnoseDetailList);
             }
          }
        // 按日期倒序排列
        Collections.sort(diagnoseDetailLists, new Comparator<DiagnoseDetailList>(){
            @Override
            public int compare(DiagnoseDetailList o1, DiagnoseDetailList o2) {

                if (o1.getTime().equals(o2.getTime())) {
                    return 0;
                }
                // Equal day strings compare as 0. Otherwise the earlier day returns 1 and goes
                // after the later one, which puts the newest day first. Keys get a midnight time
                // appended before parsing, so they must be dates that DateUtil.stringToDate
                // accepts in that form.
                if(DateUtil.stringToDate(o1.getTime()+" 00:00:00").before(DateUtil.stringToDate(o2.getTime()+" 00:00:00"))){
                    return 1;
                }

                return -1;
            }
        });
        // The adapter receives the same list object that later queries clear and refill.
        diagnosticLogoutAdapter.setNewData(diagnoseDetailLists);
        diagnosticLogoutAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        // Ends load-more immediately, so reaching the end of the list never starts another query.
        diagnosticLogoutAdapter.loadMoreEnd();
    }

    /**
     * Returns today shifted by type days, formatted as yyyy-MM-dd. Negative values go back in
     * time, so -7 gives the date a week ago, and Calendar.add carries across month and year
     * boundaries.
     */
    @Override
    public String setStatetime(int type) {
        //获取当前时间
        Calendar cal = Calendar.getInstance();
        //在当前时间的基础上加上你想要做差的时间
        cal.add(Calendar.DATE, type);
        Date date1 = cal.getTime();
        String mStartTime = format1.format(date1);
        return  mStartTime;
    }

    /**
     * The remaining TestrecordView callbacks have empty bodies; this screen reacts only to
     * OnGetSingleDiagnoseDetail.
     */
    @Override
    public void OnSuccess(List list) {

    }

    @Override
    public void onDefeated(String message) {

    }

    @Override
    public void OnGetLastRecordAllDataBean(RecordAllBean recordAllDataBean) {

    }

    @Override
    public void OnGetNextLastRecordAllDataBean(RecordAllBean recordAllDataBean) {

    }

    @Override
    public void GetImageUrls(String urls) {

    }

    @Override
    public void OnDelete(String message) {

    }

    @Override
    public void OnDayRecordsInfo(AnotherResult<GetDayInspectionRecordInfo> result) {

    }

    @Override
    public void OnPhotos(List<String> images) {

    }
    /**
     * startTime holds the last picked start date and sets the end picker's minimum. statrtime and
     * endtime hold the custom range sent to the presenter.
     */
    Date startTime;
    String statrtime;
    String endtime;
    /**
     * Shows the custom range dialog built from R.layout.settingtime. timeDialog is a one-slot
     * array so that listeners created before the dialog exists can reach the dialog stored from
     * builder2.show(). The end row opens its picker only once a start date has replaced the start
     * placeholder; otherwise it shows a toast and closes the whole dialog.
     */
    public void DivTime(){
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        final AlertDialog[]   timeDialog = new AlertDialog[1];
        final  View view = LayoutInflater.from(this).inflate(R.layout.settingtime, null);
       LinearLayout linearLayout =   view.findViewById(R.id.setting_ll_starttime);
        LinearLayout linearLayout1 =   view.findViewById(R.id.setting_ll_endtime);
        final TextView setting_tv_starttime =view. findViewById(R.id.setting_tv_starttime);
        final TextView setting_tv_endtime = view.findViewById(R.id.setting_tv_endtime);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 showSelectDate(setting_tv_starttime);
            }
        });
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setting_tv_starttime.getText().toString().equals("请选择开始时间")!= true){
                    showSelectDate1(setting_tv_endtime);
                    endtime = setting_tv_endtime.getText().toString().trim();
                }else {
                    LogAndToastUtil.toast(DiagnosticLogoutActivity.this,"请选择动态开始时间");
                    timeDialog[0].dismiss();
                }

            }
        });
        builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                timeDialog[0].dismiss();
            }
        });
        builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm shows a toast and closes the dialog while either date still shows its
                // placeholder. Otherwise it cuts both texts to their yyyy-MM-dd part and queries
                // with the current DiaId.
                if (setting_tv_starttime.getText().toString().equals("请选择开始时间")){
                    LogAndToastUtil.toast(DiagnosticLogoutActivity.this,"请选择时间");
                    timeDialog[0].dismiss();
                }else if (setting_tv_endtime.getText().toString().equals("请选择结束时间")){
                    LogAndToastUtil.toast(DiagnosticLogoutActivity.this,"请选择结束时间");
                    timeDialog[0].dismiss();
                }
                else {
                    if (setting_tv_starttime.getText().toString()!=null&&setting_tv_starttime.getText().toString().length()>0){
                        statrtime=setting_tv_starttime.getText().toString().trim().substring(0,10);
                        endtime=setting_tv_endtime.getText().toString().trim().substring(0,10);
                        diagnosticLogoutPresenter.GetPatientByConditionSingleDiagnoseDetail(patientData.getId()+"",statrtime,endtime,DiaId+"");
                        timeDialog[0].dismiss();
                    }
                }
            }
        });

        builder2.setView(view);
        timeDialog[0] = builder2.show();
    }
    /**
     * 选择时间
     */
    private void showSelectDate( final TextView time) {
        // The picker opens on today and is bounded by fixed minimum and maximum dates. On a pick,
        // the chosen year, month and day replace those fields in a current-time Calendar.
        // DatePicker and Calendar both count months from 0, so the month passes straight through,
        // and the date is also kept in startTime.
        final Calendar calendar =Calendar.getInstance();
        calendar.setTime(new Date());

        int year = calendar.get(calendar.YEAR);

        int month = calendar.get(calendar.MONTH);

        int day =calendar.get(calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                final Calendar calendar = Calendar.getInstance();
                calendar.set(calendar.YEAR, year);
                calendar.set(calendar.MONTH, month);
                calendar.set(calendar.DAY_OF_MONTH, dayOfMonth);

                time.setText(""+format.format(calendar.getTime()));

                selectCalendar = calendar;
                startTime = calendar.getTime();
            }
        }, year, month, day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMinDate(DateUtil.getStringToDate("1970-01-01", "yyyy-MM-dd"));
        datePicker.setMaxDate(DateUtil.getStringToDate("2300-01-01", "yyyy-MM-dd"));
        datePickerDialog.setTitle("开始时间");
        datePickerDialog.show();
    }

    /**
     * Works like the start picker, but its earliest selectable day is the date in startTime, so
     * the end date cannot come before the start. It writes only the TextView and selectCalendar
     * and leaves startTime as the start.
     */
    private void showSelectDate1(final TextView time) {
        String mStartTime = null;
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (startTime != null) {
            mStartTime = format.format(startTime);
        }
        final Calendar calendar =Calendar.getInstance();
        calendar.setTime(new Date());

        int year = calendar.get(calendar.YEAR);

        int month = calendar.get(calendar.MONTH);

        int day =calendar.get(calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                final Calendar calendar = Calendar.getInstance();
                calendar.set(calendar.YEAR, year);
                calendar.set(calendar.MONTH, month);
                calendar.set(calendar.DAY_OF_MONTH, dayOfMonth);

                time.setText(""+format.format(calendar.getTime()));

                selectCalendar = calendar;
            }
        }, year, month, day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMinDate(DateUtil.getStringToDate(mStartTime, "yyyy-MM-dd"));

        datePicker.setMaxDate(DateUtil.getStringToDate("2300-01-01", "yyyy-MM-dd"));
        datePickerDialog.setTitle("结束时间");
        datePickerDialog.show();
    }
}
