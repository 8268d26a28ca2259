/*
 * Shows a patient's diagnose-detail, inspection-event, pharmacy, case-history and trouble-detail
 * records as one list, grouped by year and then by month, newest first. Each query goes through
 * LifecyclePresenter with the patient id, a lower and an upper time bound, a page number and a
 * type code. OnSuccess keeps every page received since the last first-page load, merges them and
 * rebuilds the whole adapter list each time. The fields page, DateTime, LifecycleType and endtime
 * hold the current query. Refresh, load-more, the type dialog and the time dialog each send it
 * again, changing only their own part.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.LifecycleHead;
import com.jalvaza.hdoctor.model.LifecycleYear;
import com.jalvaza.hdoctor.model.medicalmodel.HealthRecordsBean;
import com.jalvaza.hdoctor.model.medicalmodel.LifecycleRecordsBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.presenter.LifecyclePresenter;
import com.jalvaza.hdoctor.utils.DateUtil;
import com.jalvaza.hdoctor.utils.DialogHelp;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.view.adapter.LifecycleAdapter;
import com.jalvaza.hdoctor.view.viewinterface.LifecycleView;
import com.vise.log.ViseLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 生命周期检测
 *
 */
@EActivity(R.layout.activity_lifecycle)
public class LifecycleActivity extends BaseActivity implements LifecycleView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Not read here; it is only passed to the adapter through setAGES.
     */
    @Extra
    String AGES;
    @Extra
    PatientData patientData;
    @Extra
    String patientID;
    /**
     * Patient id sent with every request and given to the adapter. init sets it to patientData's
     * id when that extra is present, and to the patientID extra otherwise.
     */
    String patientid;
    /**
     * Type filter code "0" to "4", taken from the index chosen in the type dialog; init starts it
     * at "0".
     */
    String LifecycleType;
    /**
     * Lower time bound of every query. It is "0" from init and the first time preset, a yyyy-MM-dd
     * day from setStatetime for the other presets, or the start day of a confirmed custom range.
     */
    String DateTime;
    private LifecycleAdapter lifecycleAdapter;
    private LifecyclePresenter lifecyclePresenter;
    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;
    @ViewById(R.id.ll_type)
    LinearLayout ll_type;
    @ViewById(R.id.ll_time)
    LinearLayout ll_time;
    @ViewById(R.id.tv_type)
    TextView tv_type;
    @ViewById(R.id.tv_time)
    TextView tv_time;
    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Date-only pattern, so setStatetime drops the time of day from its result.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

    Calendar selectCalendar;
    /**
     * statrtime is also copied into DateTime. endtime stays null until a custom range is confirmed
     * and is cleared again by any preset; endDay reads it.
     */
    String statrtime, endtime; //时间段起始时间  结束时间
    /**
     * Written only by the start-date picker and kept across dialogs; showSelectDate1 uses it as
     * the end picker's earliest day.
     */
    Date startTime;//日历调选择开始日期
    /**
     * Starts at 1 for a fresh query. onLoadMoreRequested raises it before asking, onDefeated
     * lowers it after a failed later page, and OnSuccess reads it to tell a first page from a
     * later one.
     */
    private int page = 1;
    /**
     * Set true when a page after the first comes back with all five record lists empty; OnSuccess
     * then ends load-more.
     */
    private boolean onLoadMore = false;

    /**
     * Raw response of each page since the last page-1 reply, in arrival order; OnSuccess rebuilds
     * the list from all of them.
     */
    List<HealthRecordsBean> healthRecordsBeanList = new ArrayList<>();
    SimpleDateFormat format;

    {
        // Runs before the constructor body; the two date pickers use it to write the chosen day as
        // yyyy-MM-dd.
        format = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Runs once the views are bound. initView must come before initData, because it creates the
     * presenter that initData calls; the adapter is attached to the RecyclerView last.
     */
    @AfterViews
    void init() {
        LifecycleType = "0";
        DateTime = "0";
        if (patientData != null) {
            patientid = "" + patientData.getId();
        } else {
            patientid = patientID;
        }
        initToolbar();
        initView();
        initData();
        initAdapter();
    }


    @Override
    protected void initView() {
        // The activity is the refresh listener, so a pull gesture lands in onRefresh.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // The presenter gets this activity as its LifecycleView, whose OnSuccess and onDefeated
        // take the outcome of each request.
        lifecyclePresenter = new LifecyclePresenter(this);
        // Starts with no data; OnSuccess fills it through setNewData or addData.
        lifecycleAdapter = new LifecycleAdapter(this, null);
        // Ties load-more to this RecyclerView; reaching the list end calls onLoadMoreRequested.
        lifecycleAdapter.setOnLoadMoreListener(this, mRecyclerView);
        lifecycleAdapter.setPatientid(patientid);
        lifecycleAdapter.setAGES(AGES);
        // A span count of 1 lays the rows out as a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(manager);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // First load: page 1, DateTime still "0" from init, the default type, and
        // TimeZoneUtil.timeAddDay() as the upper bound.
        page = 1;
        GetLifecycleDatainfolist(DateTime, TimeZoneUtil.timeAddDay(), page + "", LifecycleType);

    }

    /**
     * Every query funnels through here so that the same patientid is always sent; the page number
     * travels as a string.
     */
    public void GetLifecycleDatainfolist(String lastupdatetime, String currentupdatetime, String page, String type) {

        lifecyclePresenter.GetLifecycleData(patientid, lastupdatetime, currentupdatetime, page, type);

    }

    /**
     * Builds the timeline in stages: merge all kept pages, collect distinct days, build one bean
     * per day, group the days into months, group the months into years, then flatten into
     * LifecycleHead rows for the adapter.
     */
    @Override
    public void OnSuccess(HealthRecordsBean healthRecordsBean) {

        // A new merge target on every call, so the merged lists are rebuilt from all kept pages
        // each time rather than grown across calls.
        HealthRecordsBean healthRecordsBean1 = new HealthRecordsBean();
        // A first-page reply starts a new query, so the pages kept from an earlier query are
        // dropped.
        if (page == 1) {
            healthRecordsBeanList.clear();
            healthRecordsBeanList.add(healthRecordsBean);
            onLoadMore = false;
        } else {
            healthRecordsBeanList.add(healthRecordsBean);
            // A later page whose five lists are all empty marks the end. Each list must be
            // non-null here, since size() is called on all five.
            if (healthRecordsBean.getTroubleDetailList().size() > 0 || healthRecordsBean.getPatientCaseHistoryList().size() > 0 || healthRecordsBean.getDiagnoseDetailsList().size() > 0 || healthRecordsBean.getInspectionEventsList().size() > 0 || healthRecordsBean.getPharmacyRecordsList().size() > 0) {

            } else {
                onLoadMore = true;
            }
        }


        // Example: pages 1 and 2 holding 3 and 2 diagnose entries merge into 5 entries, page 1's
        // first, because mergeList appends in list order.
        for (int i = 0; i < healthRecordsBeanList.size(); i++) {
            healthRecordsBean1.setDiagnoseDetailsList(mergeList(healthRecordsBean1.getDiagnoseDetailsList(), healthRecordsBeanList.get(i).getDiagnoseDetailsList()));
            healthRecordsBean1.setInspectionEventsList(mergeList(healthRecordsBean1.getInspectionEventsList(), healthRecordsBeanList.get(i).getInspectionEventsList()));
            healthRecordsBean1.setPatientCaseHistoryList(mergeList(healthRecordsBean1.getPatientCaseHistoryList(), healthRecordsBeanList.get(i).getPatientCaseHistoryList()));
            healthRecordsBean1.setTroubleDetailList(mergeList(healthRecordsBean1.getTroubleDetailList(), healthRecordsBeanList.get(i).getTroubleDetailList()));
            healthRecordsBean1.setPharmacyRecordsList(mergeList(healthRecordsBean1.getPharmacyRecordsList(), healthRecordsBeanList.get(i).getPharmacyRecordsList()));

        }


        List<LifecycleYear> lifecycleYearList = new ArrayList<>();//年列表
        LifecycleYear lifecycleYear;
        List<LifecycleHead> lifecycleHeadList = new ArrayList<>();
        List<LifecycleYear.LifecycleTesmouth> mouthList = new ArrayList<>();//月份
        LifecycleRecordsBean lifecycleRecordsBean;
        if (healthRecordsBean1 != null) {
            //先按照日期分组，获取每组内的项目信息
            Map<String, String> map = new HashMap<>();//获取日期
            if (healthRecordsBean1.getDiagnoseDetailsList() != null) {
                for (int i = 0; i < healthRecordsBean1.getDiagnoseDetailsList().size(); i++) {
                    map.put(healthRecordsBean1.getDiagnoseDetailsList().get(i).getCheckDateTime().substring(0, 10), "");

                }

            }


            if (healthRecordsBean1.getInspectionEventsList() != null) {

                for (int i = 0; i < healthRecordsBean1.getInspectionEventsList().size(); i++) {
                    map.put(healthRecordsBean1.getInspectionEventsList().get(i).getEventTime().substring(0, 10), "");

                }

            }


            if (healthRecordsBean1.getPharmacyRecordsList() != null) {

                for (int i = 0; i < healthRecordsBean1.getPharmacyRecordsList().size(); i++) {
                    map.put(healthRecordsBean1.getPharmacyRecordsList().get(i).getEditTime().substring(0, 10), "");

                }

            }


            if (healthRecordsBean1.getPatientCaseHistoryList() != null) {

                for (int i = 0; i < healthRecordsBean1.getPatientCaseHistoryList().size(); i++) {

                    map.put(healthRecordsBean1.getPatientCaseHistoryList().get(i).getMrdateTime().substring(0, 10), "");

                }

            }


            if (healthRecordsBean1.getTroubleDetailList() != null) {

                for (int i = 0; i < healthRecordsBean1.getTroubleDetailList().size(); i++) {

                    map.put(healthRecordsBean1.getTroubleDetailList().get(i).getLogTime().substring(0, 10), "");

                }

            }


            // Reversed natural order sorts keys descending. yyyy-MM-dd and yyyy-MM strings sort
            // the same way as the dates they hold, so every map built with this comparator
            // iterates newest first.
            Map<String, LifecycleRecordsBean> mapDate = new TreeMap<>(new Comparator<String>() {
                public int compare(String obj1, String obj2) {

                    return obj2.compareTo(obj1);

                }

            });
            Map<String, String> mapTime = new TreeMap<>(new Comparator<String>() {
                public int compare(String obj1, String obj2) {

                    return obj2.compareTo(obj1);

                }

            });
            Map<String, String> mapmouth = new TreeMap<>(new Comparator<String>() {
                public int compare(String obj1, String obj2) {

                    return obj2.compareTo(obj1);

                }

            });
            Map<String, String> mapyear = new TreeMap<>(new Comparator<String>() {
                public int compare(String obj1, String obj2) {

                    return obj2.compareTo(obj1);

                }


            });


            //按日期汇总各类记录
            for (String time : map.keySet()) {
                // One bean per distinct day. Each of the five loops below copies that day's
                // matching records into a fresh list and sets it on the bean. A category with no
                // record on that day is never set, so it keeps whatever the bean starts with.
                lifecycleRecordsBean = new LifecycleRecordsBean();
                List<LifecycleRecordsBean.DiagnoseDetailsListBean> diagnoseDetailsListBeanList = new ArrayList<>();
                List<LifecycleRecordsBean.PharmacyRecordsListBean> pharmacyRecordsListBeanList = new ArrayList<>();
                List<LifecycleRecordsBean.InspectionEventsListBean> inspectionEventsListBeanList = new ArrayList<>();
                List<LifecycleRecordsBean.PatientCaseHistoryList> patientCaseHistoryListList = new ArrayList<>();

                List<LifecycleRecordsBean.TroubleDetailListBean> troubleDetailListBeanList = new ArrayList<>();


                // Every item is visited for every day, so the cost is days times records in each
                // category.
                for (int i = 0; i < healthRecordsBean1.getDiagnoseDetailsList().size(); i++) {
                    if (time.equals(healthRecordsBean1.getDiagnoseDetailsList().get(i).getCheckDateTime().substring(0, 10))) {

                        LifecycleRecordsBean.DiagnoseDetailsListBean diagnoseDetailsListBean = new LifecycleRecordsBean.DiagnoseDetailsListBean();
                        diagnoseDetailsListBean.setDiagnoseTime(healthRecordsBean1.getDiagnoseDetailsList().get(i).getDiagnoseTime());
                        diagnoseDetailsListBean.setCheckDateTime(healthRecordsBean1.getDiagnoseDetailsList().get(i).getCheckDateTime());
                        diagnoseDetailsListBean.setDoctorId(healthRecordsBean1.getDiagnoseDetailsList().get(i).getDoctorId());
                        diagnoseDetailsListBean.setContent(healthRecordsBean1.getDiagnoseDetailsList().get(i).getContent());
                        diagnoseDetailsListBean.setRelName(healthRecordsBean1.getDiagnoseDetailsList().get(i).getRelName());
                        diagnoseDetailsListBean.setPatientId(healthRecordsBean1.getDiagnoseDetailsList().get(i).getPatientId());
                        diagnoseDetailsListBean.setStatus(healthRecordsBean1.getDiagnoseDetailsList().get(i).getStatus());
                        diagnoseDetailsListBeanList.add(diagnoseDetailsListBean);
                        lifecycleRecordsBean.setDiagnoseDetailsList(diagnoseDetailsListBeanList);

                    }
                    // Stored on every pass, matching or not. That still leaves exactly one bean
                    // per day, because the key comes from a record in one of these lists and the
                    // same bean object is put each time.
                    mapDate.put(time, lifecycleRecordsBean);
                    mapTime.put(time.substring(0, 7), "");

                }

                //设备事件
                for (int i = 0; i < healthRecordsBean1.getInspectionEventsList().size(); i++) {
                    if (time.equals(healthRecordsBean1.getInspectionEventsList().get(i).getEventTime().substring(0, 10))) {

                        LifecycleRecordsBean.InspectionEventsListBean inspectionEventsListBean = new LifecycleRecordsBean.InspectionEventsListBean();
                        inspectionEventsListBean.setEventTime(healthRecordsBean1.getInspectionEventsList().get(i).getEventTime());
                        inspectionEventsListBean.setEventDesc(healthRecordsBean1.getInspectionEventsList().get(i).getEventDesc());
                        inspectionEventsListBean.setPatientId(healthRecordsBean1.getInspectionEventsList().get(i).getPatientId());
                        inspectionEventsListBean.setDoctorId(healthRecordsBean1.getInspectionEventsList().get(i).getDoctorId());
                        inspectionEventsListBeanList.add(inspectionEventsListBean);
                        lifecycleRecordsBean.setInspectionEventsList(inspectionEventsListBeanList);
                    }
                    mapDate.put(time, lifecycleRecordsBean);
                    mapTime.put(time.substring(0, 7), "");

                }

                for (int i = 0; i < healthRecordsBean1.getPharmacyRecordsList().size(); i++) {//存储到日的数据
                    if (time.equals(healthRecordsBean1.getPharmacyRecordsList().get(i).getEditTime().substring(0, 10))) {
                        //服药记录
                        LifecycleRecordsBean.PharmacyRecordsListBean pharmacyRecordsListBean = new LifecycleRecordsBean.PharmacyRecordsListBean();
                        pharmacyRecordsListBean.setEditTime(healthRecordsBean1.getPharmacyRecordsList().get(i).getEditTime());
                        pharmacyRecordsListBean.setEidtMessage(healthRecordsBean1.getPharmacyRecordsList().get(i).getEidtMessage());
                        pharmacyRecordsListBeanList.add(pharmacyRecordsListBean);
                        lifecycleRecordsBean.setPharmacyRecordsList(pharmacyRecordsListBeanList);

                    }
                    mapDate.put(time, lifecycleRecordsBean);
                    mapTime.put(time.substring(0, 7), "");

                }
                //病例记录
                for (int i = 0; i < healthRecordsBean1.getPatientCaseHistoryList().size(); i++) {
                    if (time.equals(healthRecordsBean1.getPatientCaseHistoryList().get(i).getMrdateTime().substring(0, 10))) {
                        LifecycleRecordsBean.PatientCaseHistoryList pharmacyRecordsListBean = new LifecycleRecordsBean.PatientCaseHistoryList();
                        pharmacyRecordsListBean.setDescription(healthRecordsBean1.getPatientCaseHistoryList().get(i).getDescription());
                        pharmacyRecordsListBean.setLogTime(healthRecordsBean1.getPatientCaseHistoryList().get(i).getMrdateTime());
                        pharmacyRecordsListBean.setTitle(healthRecordsBean1.getPatientCaseHistoryList().get(i).getTitle());
                        patientCaseHistoryListList.add(pharmacyRecordsListBean);
                        lifecycleRecordsBean.setPatientCaseHistoryList(patientCaseHistoryListList);

                    }
                    mapDate.put(time, lifecycleRecordsBean);
                    mapTime.put(time.substring(0, 7), "");
                }

                for (int i = 0; i < healthRecordsBean1.getTroubleDetailList().size(); i++) {//存储到日的数据
                    if (time.equals(healthRecordsBean1.getTroubleDetailList().get(i).getLogTime().substring(0, 10))) {
                        // 症状记录
                        LifecycleRecordsBean.TroubleDetailListBean troubleDetailListBean = new LifecycleRecordsBean.TroubleDetailListBean();
                        troubleDetailListBean.setDescription(healthRecordsBean1.getTroubleDetailList().get(i).getDescription());
                        troubleDetailListBean.setLogTime(healthRecordsBean1.getTroubleDetailList().get(i).getLogTime());
                        troubleDetailListBean.setTroubleName(healthRecordsBean1.getTroubleDetailList().get(i).getTroubleName());
                        troubleDetailListBeanList.add(troubleDetailListBean);
                        lifecycleRecordsBean.setTroubleDetailList(troubleDetailListBeanList);

                    }
                    mapDate.put(time, lifecycleRecordsBean);
                    mapTime.put(time.substring(0, 7), "");

                }

            }

            // mapDate iterates newest day first, so mouthList comes out in descending day order
            // and each day's "yyyy-MM" prefix enters mapmouth.
            for (Map.Entry<String, LifecycleRecordsBean> entry1 : mapDate.entrySet()) {
                //年里套月

                LifecycleYear.LifecycleTesmouth tesmouth = new LifecycleYear.LifecycleTesmouth();
                tesmouth.setMouthTime(entry1.getKey());
                tesmouth.setLifecycleTestItem(entry1.getValue());

                mouthList.add(tesmouth);
                mapmouth.put(entry1.getKey().substring(0, 7), "");

            }
            List<LifecycleYear.LifecycleTesmouth> mouthyearList;
            LifecycleYear.LifecycleTesmouth tesmouthyear;
            // Maps a "yyyy-MM" key to its day entries; the reversed comparator keeps later months
            // first.
            Map<String, List<LifecycleYear.LifecycleTesmouth>> mapyearmouth = new TreeMap<>(new Comparator<String>() {
                public int compare(String obj1, String obj2) {

                    return obj2.compareTo(obj1);

                }

            });
            // Each "yyyy-MM" month gets the days whose first 7 characters match it, still newest
            // first.
            for (String month : mapmouth.keySet()) {
                mouthyearList = new ArrayList<>();
                for (int i = 0; i < mouthList.size(); i++) {
                    if (month.equals(mouthList.get(i).getMouthTime().substring(0, 7))) {
                        tesmouthyear = new LifecycleYear.LifecycleTesmouth();
                        tesmouthyear.setMouthTime(mouthList.get(i).getMouthTime());
                        tesmouthyear.setLifecycleTestItem(mouthList.get(i).getLifecycleTestItem());
                        mouthyearList.add(tesmouthyear);
                    }
                }
                mapyearmouth.put(month, mouthyearList);
                mapyear.put(month.substring(0, 4), "");
            }


            // Each LifecycleYear made here is one month: its year field holds the full "yyyy-MM"
            // key, which is why the grouping below compares only its first 4 characters.
            for (Map.Entry<String, List<LifecycleYear.LifecycleTesmouth>> entry1 : mapyearmouth.entrySet()) {
                lifecycleYear = new LifecycleYear();
                lifecycleYear.setYear(entry1.getKey());
                lifecycleYear.setLifecycleTest(entry1.getValue());

                lifecycleYearList.add(lifecycleYear);
                // Repeats a key already added in the month loop above, so mapyear is left
                // unchanged.
                mapyear.put(entry1.getKey().substring(0, 4), "");

            }


            List<LifecycleYear> years;
            LifecycleYear lifecycleYearyear;
            Map<String, List<LifecycleYear>> mapyearyear = new TreeMap<>(new Comparator<String>() {
                public int compare(String obj1, String obj2) {

                    return obj2.compareTo(obj1);

                }

            });
            // Collects, for each year, the month groups whose key starts with that year, keeping
            // their descending order.
            for (String year : mapyear.keySet()) {
                years = new ArrayList<>();
                for (int i = 0; i < lifecycleYearList.size(); i++) {
                    if (year.equals(lifecycleYearList.get(i).getYear().substring(0, 4))) {
                        lifecycleYearyear = new LifecycleYear();
                        lifecycleYearyear.setYear(lifecycleYearList.get(i).getYear());
                        lifecycleYearyear.setLifecycleTest(lifecycleYearList.get(i).getLifecycleTest());
                        years.add(lifecycleYearyear);
                    }
                }
                mapyearyear.put(year, years);
            }
            //每年先加年标题，再加该年的月份分组
            for (Map.Entry<String, List<LifecycleYear>> entry1 : mapyearyear.entrySet()) {
                ViseLog.d("sdfs");
                // Example: days in two months of one year and one month of the year before give 1
                // + 2 rows, then 1 + 1 rows, for 5 LifecycleHead entries in all.
                lifecycleHeadList.add(new LifecycleHead(1, entry1.getKey()));
                for (LifecycleYear year : entry1.getValue()) {
                    lifecycleHeadList.add(new LifecycleHead(3, year));
                }


            }


            // A first page replaces the adapter data outright. A later page also yields a list
            // rebuilt from every kept page, so the old rows are cleared first to avoid showing
            // them twice.
            if (page == 1) {
                lifecycleAdapter.setNewData(lifecycleHeadList);
                onLoadMore = false;
            } else {
                lifecycleAdapter.getData().clear();
                lifecycleAdapter.addData(lifecycleHeadList);
                // Repeats the empty-page test on the latest reply alone: empty ends load-more,
                // otherwise the adapter is told the page has finished loading.
                if (healthRecordsBean.getTroubleDetailList().size() > 0 || healthRecordsBean.getPatientCaseHistoryList().size() > 0 || healthRecordsBean.getDiagnoseDetailsList().size() > 0 || healthRecordsBean.getInspectionEventsList().size() > 0 || healthRecordsBean.getPharmacyRecordsList().size() > 0) {

                } else {
                    onLoadMore = true;
                }
                if (onLoadMore) {
                    lifecycleAdapter.loadMoreEnd();
                } else {
                    lifecycleAdapter.loadMoreComplete();
                    lifecycleAdapter.notifyDataSetChanged();
                }
            }


        }

    }

    /**
     * Appends more onto merged and returns it. When merged is null, it returns a copy of more, so
     * later appends never touch a page bean's own list. When both are null, the result stays null;
     * a null list in a later page adds nothing.
     */
    private static <T> List<T> mergeList(List<T> merged, List<T> more) {
        if (merged == null) {
            return more == null ? null : new ArrayList<>(more);
        }
        if (more != null) {
            merged.addAll(more);
        }
        return merged;
    }


    /**
     * Runs after initData has already sent the first request; the adapter only has to be attached
     * before a reply fills it.
     */
    public void initAdapter() {
        mRecyclerView.setAdapter(lifecycleAdapter);
    }


    /**
     * Shows message through msg. A failed first page leaves page and the current rows unchanged.
     */
    @Override
    public void onDefeated(String message) {
        // A failed later page is requested again on the next load-more.
        if (page > 1) {
            page--;
            // Ends the adapter's loading state so that reaching the list end can trigger load-more
            // again.
            lifecycleAdapter.loadMoreComplete();
        }
        msg(message);
    }


    /**
     * Opens a list built from R.array.choose_type; the tapped index goes to goToTypequery.
     */
    @Click(R.id.ll_type)
    public void ll_type() {

        DialogHelp.getSelectDialog(this, "类型查询", getResources().getStringArray(R.array.choose_type), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                goToTypequery(i);
            }
        }).show();
    }


    /**
     * Sets the label from the same array, so indexes line up with the dialog entries. Indexes 0 to
     * 4 become type codes "0" to "4" and reload from page 1, keeping the current range through
     * DateTime and endDay(). Any other index changes only the label.
     */
    private void goToTypequery(int which) {
        String[] date = getResources().getStringArray(R.array.choose_type);
        tv_type.setText(date[which]);
        switch (which) {
            case 0:
                LifecycleType = "0";
                page = 1;
                GetLifecycleDatainfolist(DateTime, endDay(), page + "", LifecycleType);

                break;
            case 1:
                LifecycleType = "1";
                page = 1;
                GetLifecycleDatainfolist(DateTime, endDay(), page + "", LifecycleType);

                break;
            case 2:
                LifecycleType = "2";
                page = 1;
                GetLifecycleDatainfolist(DateTime, endDay(), page + "", LifecycleType);

                break;
            case 3:
                LifecycleType = "3";
                page = 1;
                GetLifecycleDatainfolist(DateTime, endDay(), page + "", LifecycleType);

                break;
            case 4:
                LifecycleType = "4";
                page = 1;
                GetLifecycleDatainfolist(DateTime, endDay(), page + "", LifecycleType);

                break;
            default:
                break;
        }
    }

    /**
     * 时间段查询
     */
    @Click(R.id.ll_time)
    public void ll_time() {
        DialogHelp.getSelectDialog(this, "时间段查询", getResources().getStringArray(R.array.choose_date1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                goToSelectPicture(i);
            }
        }).show();
    }


    /**
     * Sets the label first. Indexes 0 to 5 are preset ranges ending at TimeZoneUtil.timeAddDay();
     * they keep LifecycleType and reload from page 1. Index 6 opens the custom range dialog, which
     * sends nothing until it is confirmed.
     */
    private void goToSelectPicture(int which) {
        String[] date = getResources().getStringArray(R.array.choose_date1);
        tv_time.setText(date[which]);
        // Presets end tomorrow; only a confirmed custom range sets endtime again.
        if (which != 6) {
            endtime = null;
        }

        switch (which) {

            case 0: //全部
                DateTime = "0";
                page = 1;
                GetLifecycleDatainfolist(DateTime, TimeZoneUtil.timeAddDay(), page + "", LifecycleType);

                break;
            case 1: //近7天
                // Example: setStatetime(-7) gives the day 7 days before today as yyyy-MM-dd; 14,
                // 30, 90 and 180 days follow the same way.
                DateTime = setStatetime(-7);
                page = 1;
                GetLifecycleDatainfolist(DateTime, TimeZoneUtil.timeAddDay(), page + "", LifecycleType);

                break;
            case 2: //近14天
                DateTime = setStatetime(-14);
                page = 1;
                GetLifecycleDatainfolist(DateTime, TimeZoneUtil.timeAddDay(), page + "", LifecycleType);
                break;
            case 3: //近一月
                DateTime = setStatetime(-30);
                page = 1;
                GetLifecycleDatainfolist(DateTime, TimeZoneUtil.timeAddDay(), page + "", LifecycleType);
                break;
            case 4://近三月
                DateTime = setStatetime(-90);
                page = 1;
                GetLifecycleDatainfolist(DateTime, TimeZoneUtil.timeAddDay(), page + "", LifecycleType);
                break;
            case 5://近半年
                DateTime = setStatetime(-180);
                page = 1;
                GetLifecycleDatainfolist(DateTime, TimeZoneUtil.timeAddDay(), page + "", LifecycleType);
                break;
            case 6: //自定义时间
                DivTime();
                break;
        }
    }

    @Override
    public String setStatetime(int day) {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.DATE, day);
        Date date = calendar2.getTime();
        String timedata = format1.format(date);
        return timedata;
    }

    /**
     * Upper time bound for refresh, load more and the type filter: the confirmed custom range's
     * end day, or tomorrow while a preset range is in use.
     */
    private String endDay() {
        return endtime != null ? endtime : TimeZoneUtil.timeAddDay();
    }

    /**
     * 自定义时间
     */
    public void DivTime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A one-element array lets the listeners below reach the dialog that builder.show()
        // creates only at the end of this method.
        final AlertDialog[] dia = new AlertDialog[1];
        View view = LayoutInflater.from(this).inflate(R.layout.settingtime, null);// 加载视图
        final LinearLayout setting_ll_starttime = (LinearLayout) view.findViewById(R.id.setting_ll_starttime);
        final LinearLayout setting_ll_endtime = (LinearLayout) view.findViewById(R.id.setting_ll_endtime);
        final TextView setting_tv_starttime = (TextView) view.findViewById(R.id.setting_tv_starttime);
        final TextView setting_tv_endtime = (TextView) view.findViewById(R.id.setting_tv_endtime);
        setting_ll_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showSelectDate(setting_tv_starttime);
            }
        });
        setting_ll_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Placeholder text means no start day has been picked in this dialog. The end
                // picker needs one, because showSelectDate1 uses startTime as its earliest day.
                if (setting_tv_starttime.getText().toString().equals("请选择开始时间")) {
                    LogAndToastUtil.toast(LifecycleActivity.this, "请选择动态开始时间");
                    dia[0].dismiss();

                } else {
                    showSelectDate1(setting_tv_endtime);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dia[0].dismiss();
            }
        });// 设置 取消 按钮的单击事件
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both rows are tested against their placeholder texts. A missing day shows a
                // toast and closes the whole dialog without changing the query.
                if (setting_tv_starttime.getText().toString().equals("请选择开始时间")) {
                    LogAndToastUtil.toast(LifecycleActivity.this, "请选择时间");
                    dia[0].dismiss();

                } else if (setting_tv_endtime.getText().toString().equals("请选择结束时间")) {
                    LogAndToastUtil.toast(LifecycleActivity.this, "请选择结束时间");
                    dia[0].dismiss();
                } else {
                    if (setting_tv_starttime.getText().toString() != null) {
                        if (setting_tv_starttime.getText().toString().length() > 0) {
                            // The first 10 characters are the yyyy-MM-dd text the pickers wrote.
                            // Storing endtime is what makes endDay() keep this range for refresh,
                            // load-more and the type filter.
                            statrtime = setting_tv_starttime.getText().toString().trim().substring(0, 10);
                            endtime = setting_tv_endtime.getText().toString().trim().substring(0, 10);
                            // Copying the start into DateTime lets later queries reuse the custom
                            // lower bound.
                            DateTime = statrtime;
                            page = 1;
                            GetLifecycleDatainfolist(statrtime, endtime, page + "", LifecycleType);

                            dia[0].dismiss();
                        }
                    }
                }
            }
        });// 设置 确定 按钮的单击事件
        builder.setView(view);// 加载视图
        dia[0] = builder.show();// 创建对话框并显示

    }

    /**
     * 选择日期
     *
     * @param time 存储时间的textview
     */
    private void showSelectDate(final TextView time) {
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date());
        int selectyear = nowCalendar.get(Calendar.YEAR);//获取年份
        int selectmonth = nowCalendar.get(Calendar.MONTH);//获取月份
        int selectday = nowCalendar.get(Calendar.DAY_OF_MONTH);//获取日
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            // 确认选择日期
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Starts from the current moment and replaces only year, month and day; the time
                // of day left over is dropped by the date-only format.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                time.setText("" + format.format(calendar.getTime()));

                selectCalendar = calendar;
                startTime = calendar.getTime();
            }
        }, selectyear, selectmonth, selectday);

        DatePicker datePicker = dialog.getDatePicker();

        // Fixed outer limits on the days the picker offers.
        datePicker.setMinDate(DateUtil.getStringToDate("1970-01-01", "yyyy-MM-dd"));

        datePicker.setMaxDate(DateUtil.getStringToDate("2300-01-01", "yyyy-MM-dd"));
        dialog.setTitle("开始时间");
        dialog.show();
    }

    /**
     * 选择日期
     */
    private void showSelectDate1(final TextView time) {

        // startTime was set by showSelectDate. DivTime opens this picker only when the start row
        // has left its placeholder text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startCalString = null;
        if (startTime != null) {
            startCalString = sdf.format(startTime);
        }
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date());
        int selectyear = nowCalendar.get(Calendar.YEAR);//获取年份
        int selectmonth = nowCalendar.get(Calendar.MONTH);//获取月份
        int selectday = nowCalendar.get(Calendar.DAY_OF_MONTH);//获取日
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            // 确认选择日期
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                time.setText("" + format.format(calendar.getTime()));
                selectCalendar = calendar;
            }
        }, selectyear, selectmonth, selectday);

        DatePicker datePicker = dialog.getDatePicker();

        datePicker.setMinDate(DateUtil.getStringToDate(startCalString, "yyyy-MM-dd"));

        datePicker.setMaxDate(DateUtil.getStringToDate("2300-01-01", "yyyy-MM-dd"));
        dialog.setTitle("结束时间");
        dialog.show();
    }

    /**
     * Reloads page 1 with the current range and type. Load-more is switched off during the refresh
     * so that a page-2 request cannot overlap the page-1 reply.
     */
    @Override
    public void onRefresh() {
        page = 1;
        GetLifecycleDatainfolist(DateTime, endDay(), page + "", LifecycleType);
        lifecycleAdapter.setEnableLoadMore(false);
        // The spinner stops and load-more comes back on after a fixed PublicConstant.delayMillis,
        // whether or not the reply has arrived by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                lifecycleAdapter.setEnableLoadMore(true);

            }
        }, PublicConstant.delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so that OnSuccess treats the reply as a later page; onDefeated
        // undoes this if the request fails.
        page++;
        GetLifecycleDatainfolist(DateTime, endDay(), page + "", LifecycleType);
        // OnSuccess ends or completes load-more once the reply has arrived.

    }
}
