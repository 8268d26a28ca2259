/*
 * Shows a patient's inspection and diagnosis history on a month calendar and marks each day that
 * has records with an icon. On first layout the fragment registers on the event bus and asks the
 * presenter for records from the start of the current month to the end of today. Later requests
 * come from month swipes and icon events. The presenter answers through OnIcon, which groups the
 * records by calendar day. OnIcon then starts an ApiSimulator task that sorts the days into icon
 * groups off the main thread and adds one decorator per group to the calendar.
 */
package com.jalvaza.hdoctor.view.patient.fragment;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.change360.calendarview.CalendarDay;
import com.change360.calendarview.MaterialCalendarView;
import com.change360.calendarview.OnDateChangedListener;
import com.change360.calendarview.OnMonthChangedListener;
import com.jalvaza.hdoctor.Event.GetIconEvent;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.CalendarBean.RecordState;
import com.jalvaza.hdoctor.model.CalendarDataBean;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientInspectionRecords;
import com.jalvaza.hdoctor.model.medicalmodel.ListDiagnose;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.presenter.TestrecordsPresenter;
import com.jalvaza.hdoctor.utils.EventDecorator;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.view.patient.RecordListActivity_;
import com.jalvaza.hdoctor.view.viewinterface.TestrecordsView;
import com.vise.log.ViseLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 检验记录
 */
@EFragment(R.layout.fragment_testrecords)
public class TestrecordsFragment extends Fragment implements OnDateChangedListener, OnMonthChangedListener, TestrecordsView {

    String mData;
    @ViewById(R.id.calendarView)
    MaterialCalendarView calendarView;

    @FragmentArg
    PatientData patientData;

    private TestrecordsPresenter testrecordsPresenter;
    /**
     * Full timestamp pattern, used by fastMoth for the start of the request range.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Day-only pattern, used for the end-of-range dates and for the date passed to the record list
     * screen.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Created in initData and reused by OnIcon and onTestonclik, so initData must run before
     * either of them.
     */
    private CalendarDay calendarDay;

    /**
     * init can run again each time the view is rebuilt, so the isRegistered check keeps the
     * fragment from being registered on the event bus twice.
     */
    @AfterViews
    void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    /**
     * Sets the calendar to today and blocks later dates with the maximum date. It then attaches
     * this fragment as the date and month listener and sends the first request. The presenter is
     * created here, so callbacks that use it need initData to have run.
     */
    public void initData() {
        List<String> days = new ArrayList<>();
        days.add("ss");
        Calendar instance = Calendar.getInstance();
        calendarView.setCurrentDate(instance);
        calendarView.setCurrentDate(new Date());
        calendarView.setSelectedDate(new Date());
        calendarView.setMaximumDate(new Date());
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        calendarDay = new CalendarDay();
        testrecordsPresenter = new TestrecordsPresenter(this);
        // The patient id is sent as a string; the range ends at today's end rather than at the
        // month's end.
        testrecordsPresenter.LXT_GetPatientInspectionListAndDiagnoseList(patientData.getId() + "", fastMoth(calendarDay), dateFormat.format(new Date()) + " 23:59:59");
    }

    /**
     * Tapping a day does not filter this view. It opens the record list screen for that single day
     * as a yyyy-MM-dd string, together with the test status constant and fragment status "0".
     */
    @Override
    public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
        String s = dateFormat.format(date.getDate());
        RecordListActivity_.intent(this).patientData(patientData).time(s)
                .Status(PublicConstant.TESTSTUTAS).fragmentStatus("0").start();
    }

    /**
     * A month swipe requests that whole month. The range runs from day 1, from fastMoth, to the
     * last day at 23:59:59, from lastMoth.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        testrecordsPresenter.LXT_GetPatientInspectionListAndDiagnoseList(patientData.getId() + "", fastMoth
                (date), lastMoth(date));
    }

    /**
     * Adding zero months leaves the month unchanged, and setting DAY_OF_MONTH to 1 moves to the
     * first of that month. The result is formatted with the full timestamp pattern, so the time
     * part is whatever the calendar already holds.
     */
    public String fastMoth(CalendarDay last) {
        Calendar calendar1 = last.getCalendar();
        calendar1.add(Calendar.MONTH, 0);
        calendar1.set(Calendar.DAY_OF_MONTH, 1);
        return format.format(calendar1.getTime());
    }

    /**
     * Day 0 of the following month rolls back to the last day of this month. A date in February of
     * a leap year gives the 29th, and one in April gives the 30th. The range ends at that day's
     * 23:59:59.
     */
    public String lastMoth(CalendarDay last) {
        Calendar calendar1 = last.getCalendar();
        calendar1.add(Calendar.MONTH, 1);
        calendar1.set(Calendar.DAY_OF_MONTH, 0);
        return dateFormat.format(calendar1.getTime()) + " 23:59:59";
    }

    /**
     * Shows the presenter's message as a toast in the host activity.
     */
    public void msg(String s) {
        LogAndToastUtil.toast(getActivity(), s);
    }

    @Override
    public void OnSuccess(GetPatientInspectionRecords data) {
    }

    /**
     * Builds one CalendarDataBean per day that has records. A record's day is the first 10
     * characters of its check time or test time. Each item records its status as a string and the
     * name of the list it came from. A null response does nothing, and either list may be null on
     * its own.
     */
    @Override
    public void OnIcon(ListDiagnose testData) {
        if (testData != null) {
            // This map is used only to collect the distinct day keys. A later record on the same
            // day overwrites the value, so the values are not read.
            Map<String, CalendarDataBean.CalendarDataItemBean> map = new HashMap<>();
            //获取全部时间值
            if (testData.getListDiagnose() != null) {
                for (int i = 0; i < testData.getListDiagnose().size(); i++) {
                    map.put(testData.getListDiagnose().get(i).getCheckdatetime().substring(0, 10), new CalendarDataBean
                            .CalendarDataItemBean(testData.getListDiagnose().get(i).getStatus()+"","ListDiagnose"));
                }
            }
            if (testData.getListInspectionIndex() != null) {
                for (int i = 0; i < testData.getListInspectionIndex().size(); i++) {
                    map.put(testData.getListInspectionIndex().get(i).getTesttime().substring(0, 10), new CalendarDataBean
                            .CalendarDataItemBean(testData.getListInspectionIndex().get(i).getStatus()+"","ListInspectionIndex"));
                }
            }
            // For each distinct day, walks both lists again and collects every record on that day.
            // For example, one diagnosis and two inspections on the same day become one entry
            // holding three items, with the diagnosis first.
            Map<String, List<CalendarDataBean.CalendarDataItemBean>> thismap = new HashMap<>();
            //按日期归集诊断和检验数据
            for (String s : map.keySet()) {
                // One list per day. The repeated put calls inside the loops always store this same
                // list under the same key, so the final entry holds all matches.
                List<CalendarDataBean.CalendarDataItemBean> list1 = new ArrayList<>();
                if (testData.getListDiagnose() != null) {
                    for (int i = 0; i < testData.getListDiagnose().size(); i++) {
                        if (s.equals(testData.getListDiagnose().get(i)
                                .getCheckdatetime().substring(0, 10))) {
                            list1.add(new CalendarDataBean.CalendarDataItemBean(testData.getListDiagnose().get(i).getStatus()+"","ListDiagnose"));
                        }
                        thismap.put(s, list1);
                    }
                }
                if (testData.getListInspectionIndex() != null) {
                    for (int i = 0; i < testData.getListInspectionIndex().size(); i++) {
                        if (s.equals(testData.getListInspectionIndex().get(i)
                                .getTesttime().substring(0, 10))) {
                            list1.add(new CalendarDataBean.CalendarDataItemBean(testData.getListInspectionIndex().get(i).getStatus()+"","ListInspectionIndex"));
                        }
                        thismap.put(s, list1);
                    }
                }
            }
            // Flattens the grouped map into the list the task consumes. Order follows the HashMap,
            // so days are not sorted.
            List<CalendarDataBean> list = new ArrayList<>();
            for (Map.Entry<String, List<CalendarDataBean.CalendarDataItemBean>> entry : thismap.entrySet()) {
                CalendarDataBean calendarDataBean = new CalendarDataBean();
                calendarDataBean.setTime(entry.getKey());
                calendarDataBean.setCalendarDataBean(entry.getValue());
                list.add(calendarDataBean);
            }
            ViseLog.d(JSON.toJSONString(list));
            // Each response gets a new task and its own single-thread executor. The task's icon
            // groups are fresh per run, but the decorators it adds stay on the calendar.
            new ApiSimulator(list).executeOnExecutor(Executors.newSingleThreadExecutor(), calendarDay);
        }
    }

    @Override
    public void Onmsg(String msg) {
    }

    /**
     * Sorts the days into icon groups. doInBackground reads only the list given to the
     * constructor. The four group lists are instance fields, filled in the background and read in
     * onPostExecute on the main thread.
     */
    private class ApiSimulator extends AsyncTask<CalendarDay, Void, List<RecordState>> {
        ArrayList<RecordState> csdates = new ArrayList<>();
        ArrayList<RecordState> lfdates = new ArrayList<>();
        ArrayList<RecordState> regular = new ArrayList<>();
        ArrayList<RecordState> abnormal = new ArrayList<>();
        private List<CalendarDataBean> dailyRecordDataList;

        public ApiSimulator(List<CalendarDataBean> dailyRecordDataList) {
            this.dailyRecordDataList = dailyRecordDataList;
        }

        @Override
        protected List<RecordState> doInBackground(CalendarDay... params) {
            // Every day with any record goes into this returned list and gets the normal icon,
            // whatever its status.
            ArrayList<RecordState> day = new ArrayList<>();
            //将获取到的数据设置进入已经存在的字段
            for (int i = 0; i < dailyRecordDataList.size(); i++) {
                // The drawable set here is not read later. onPostExecute chooses icons by group.
                RecordState recordState = new RecordState();
                recordState.drawable = R.mipmap.normal;
                Date date = null;
                try {
                    // Appends a midnight time part to the day string before parsing, then keeps
                    // only the year, month and day for the CalendarDay.
                    date = TimeZoneUtil.sdf.parse(dailyRecordDataList.get(i).getTime() + " " +
                            "00:00:00");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                recordState.calendarDay = new CalendarDay(instance.get(Calendar.YEAR), instance
                        .get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
                day.add(recordState);
                // Only inspection items affect the extra groups. Days with only diagnosis items
                // keep just the normal icon.
                if (dailyRecordDataList.get(i).getCalendarDataBean() != null) {
                    // With two or more items, each inspection item on the day is checked. Status
                    // "0" or "2" adds the day to regular and "1" adds it to abnormal. Other values
                    // add nothing. A day with two status "1" inspections is added to abnormal
                    // twice.
                    if (dailyRecordDataList.get(i).getCalendarDataBean().size() > 1) {
                        for (int j = 0; j < dailyRecordDataList.get(i).getCalendarDataBean().size(); j++) {
                            if (dailyRecordDataList.get(i).getCalendarDataBean().get(j).getName()
                                    != null) {
                                ViseLog.d("dailyRecordDataList");
                                if (dailyRecordDataList.get(i).getCalendarDataBean().get(j)
                                        .getName().equals("ListInspectionIndex")) {
                                    ViseLog.d("ListInspectionIndex");
                                    if (dailyRecordDataList.get(i).getCalendarDataBean().get(j)
                                            .getDiaStatus().equals("0") || dailyRecordDataList.get(i).getCalendarDataBean().get(j)
                                            .getDiaStatus().equals("2")) {
                                        ViseLog.d("ListInspectionIndex" + "：1");
                                        RecordState recordState1 = new RecordState();
                                        Date date1 = null;
                                        try {
                                            date1 = TimeZoneUtil.sdf.parse(dailyRecordDataList.get(i).getTime() + " " + "00:00:00");
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        Calendar instance1 = Calendar.getInstance();
                                        instance1.setTime(date1);
                                        recordState1.calendarDay = new CalendarDay(instance1.get(Calendar.YEAR), instance1
                                                .get(Calendar.MONTH), instance1.get(Calendar.DAY_OF_MONTH));

                                        regular.add(recordState1);
                                    } else if (dailyRecordDataList.get(i).getCalendarDataBean().get(j).getDiaStatus().equals("1")) {
                                        ViseLog.d("ListInspectionIndex" + "：2");
                                        RecordState recordState2 = new RecordState();
                                        Date date2 = null;
                                        try {
                                            date2 = TimeZoneUtil.sdf.parse(dailyRecordDataList.get(i).getTime() + " " + "00:00:00");
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        Calendar instance2 = Calendar.getInstance();
                                        instance2.setTime(date2);
                                        recordState2.calendarDay = new CalendarDay(instance2.get(Calendar.YEAR), instance2
                                                .get(Calendar.MONTH), instance2.get(Calendar.DAY_OF_MONTH));
                                        abnormal.add(recordState2);
                                    }
                                }
                            }
                        }
                    } else {
                        // With exactly one item, an inspection with status "1" puts the day in
                        // lfdates, and any other inspection status puts it in csdates.
                        if (dailyRecordDataList.get(i).getCalendarDataBean().get(0).getName() !=
                                null) {
                            if (dailyRecordDataList.get(i).getCalendarDataBean().get(0).getName().equals("ListInspectionIndex")) {
                                if ( dailyRecordDataList.get(i).getCalendarDataBean().get(0).getDiaStatus().equals("1")) {
                                    ViseLog.d("异常的数据" + dailyRecordDataList.get(i).getTime() + " " +
                                            "00:00:00数据的长度" + dailyRecordDataList.size());

                                    RecordState recordState3 = new RecordState();
                                    Date date3 = null;
                                    try {
                                        date3 = TimeZoneUtil.sdf.parse(dailyRecordDataList.get(i).getTime() + " " + "00:00:00");
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    Calendar instance3 = Calendar.getInstance();
                                    instance3.setTime(date3);
                                    recordState3.calendarDay = new CalendarDay(instance3.get(Calendar.YEAR), instance3
                                            .get(Calendar.MONTH), instance3.get(Calendar.DAY_OF_MONTH));
                                    lfdates.add(recordState3);
                                } else {
                                    RecordState recordState4 = new RecordState();
                                    Date date4 = null;
                                    try {
                                        date4 = TimeZoneUtil.sdf.parse(dailyRecordDataList.get(i).getTime() + " " + "00:00:00");
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    Calendar instance4 = Calendar.getInstance();
                                    instance4.setTime(date4);
                                    recordState4.calendarDay = new CalendarDay(instance4.get(Calendar.YEAR), instance4
                                            .get(Calendar.MONTH), instance4.get(Calendar.DAY_OF_MONTH));
                                    csdates.add(recordState4);
                                }

                            }
                        }
                    }
                }
            }
            // The four groups are not returned. onPostExecute reads them from the task's fields.
            return day;
        }

        @Override
        protected void onPostExecute(List<RecordState> calendarDays) {
            super.onPostExecute(calendarDays);
            // The screen may have been left while the task ran; its calendar is gone then.
            if (calendarView == null || !isAdded()) return;
            //为每一类日期添加对应图标
            List<CalendarDay> dates = new ArrayList<>();
            // Adds a decorator for all record days first, then one each for csdates, lfdates,
            // regular and abnormal. A day can be in several of these decorators. Nothing here
            // removes decorators from earlier responses.
            for (int i = 0; i < calendarDays.size(); i++) {
                dates.add(calendarDays.get(i).calendarDay);

            }
            Drawable normal = getResources().getDrawable(R.mipmap.normal);
            calendarView.addDecorator(new EventDecorator(normal, dates));

            // Single-inspection days that are not abnormal get the same normal icon as the base
            // decorator.
            if (csdates != null) {
                List<CalendarDay> dates2 = new ArrayList<>();
                for (int i = 0; i < csdates.size(); i++) {
                    dates2.add(csdates.get(i).calendarDay);
                }
                Drawable normal2 = getResources().getDrawable(R.mipmap.normal);
                calendarView.addDecorator(new EventDecorator(normal2, dates2));
            }

            // Single-inspection abnormal days.
            if (lfdates != null) {
                List<CalendarDay> dates1 = new ArrayList<>();
                for (int h = 0; h < lfdates.size(); h++) {
                    dates1.add(lfdates.get(h).calendarDay);
                }
                Drawable abnormalDrawable = getResources().getDrawable(R.mipmap.abnormal);
                calendarView.addDecorator(new EventDecorator(abnormalDrawable, dates1));
            }

            // Days with several items where an inspection had status 0 or 2.
            if (regular != null) {
                List<CalendarDay> dates2 = new ArrayList<>();
                for (int i = 0; i < regular.size(); i++) {
                    dates2.add(regular.get(i).calendarDay);
                }
                Drawable normal2 = getResources().getDrawable(R.mipmap.nopicz);
                calendarView.addDecorator(new EventDecorator(normal2, dates2));
            }
            // Days with several items where an inspection had status 1. These use a separate
            // abnormal icon from the single-item case.
            if (abnormal != null) {
                List<CalendarDay> dates3 = new ArrayList<>();
                for (int i = 0; i < abnormal.size(); i++) {
                    dates3.add(abnormal.get(i).calendarDay);
                }
                Drawable normal2 = getResources().getDrawable(R.mipmap.abnormal123);
                calendarView.addDecorator(new EventDecorator(normal2, dates3));
            }
        }
    }

    /**
     * Balances the registration in init. Events stop arriving once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any GetIconEvent triggers a fresh request over the same range as initData. The event's
     * content is not read. This relies on initData having created the presenter and calendarDay.
     */
    @Subscribe
    public void onTestonclik(GetIconEvent event) {
        if (event != null) {
            testrecordsPresenter.LXT_GetPatientInspectionListAndDiagnoseList(patientData.getId() + "", fastMoth(calendarDay), dateFormat.format(new Date()) + " 23:59:59");
        }
    }

}
