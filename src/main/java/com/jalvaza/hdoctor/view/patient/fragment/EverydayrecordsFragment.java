/*
 * Shows a patient's daily records on a month calendar and marks each day that has a record. After
 * the view is set up, the calendar is capped at today and a presenter asks for the records. The
 * reply comes through OnGetGetPatientDailyRecords, which hands the list to an ApiSimulator task:
 * it turns each record's end time into a CalendarDay on a worker thread, then adds icon decorators
 * on the main thread. Paging to another month repeats the request for that month, and tapping a
 * day opens RecordListActivity_ for that date.
 */
package com.jalvaza.hdoctor.view.patient.fragment;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.change360.calendarview.CalendarDay;
import com.change360.calendarview.MaterialCalendarView;
import com.change360.calendarview.OnDateChangedListener;
import com.change360.calendarview.OnMonthChangedListener;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseFragment;
import com.jalvaza.hdoctor.model.CalendarBean.RecordState;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DailySingleRecord;
import com.jalvaza.hdoctor.model.medicalmodel.EveryDatalocalityItem;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientDailyRecords;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserDailyRecord_AWeek;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;
import com.jalvaza.hdoctor.presenter.EverydayrecordsPresenter;
import com.jalvaza.hdoctor.utils.DateUtil;
import com.jalvaza.hdoctor.utils.EventDecorator;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.view.patient.RecordListActivity_;
import com.jalvaza.hdoctor.view.viewinterface.EverydayrecordsView;
import com.vise.log.ViseLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 每日记录查询
 */
@EFragment(R.layout.fragment_everydayrecords)
public class EverydayrecordsFragment extends BaseFragment implements OnDateChangedListener,
        OnMonthChangedListener, EverydayrecordsView {
    /**
     * Null until the view is bound and null again after the view is destroyed; the decoration task
     * checks it before drawing.
     */
    @ViewById(R.id.calendarView)
    MaterialCalendarView calendarView;

    /**
     * Created in initData; onMonthChanged reuses it, so it must exist before the user can page
     * months.
     */
    private EverydayrecordsPresenter everydayrecordsPresenter;  //P层

    @FragmentArg
    PatientData patientData;

    /**
     * Holds the last list received from the presenter; each response replaces it.
     */
    List<GetPatientDailyRecords> mGetPatientDailyRecords;

    /**
     * Text form of the patient id, built in init; it stays null when no patientData argument was
     * given, and it is sent as it is with every request.
     */
    String patientid;    //病人id号

    /**
     * Built once in initView; initData derives the start of the first request range from it, and
     * it is also the argument given to each decoration task.
     */
    private CalendarDay calendarDay;     //新建一个日历对象
    /**
     * Day-only pattern, used for the end of the first request range and for the date passed to
     * RecordListActivity_.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");      //格式化当前时间
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String mData;

    /**
     * Runs once the calendar view is bound; it reads the id first because initData sends it.
     */
    @AfterViews
    void init() {
        if (patientData != null) {
            patientid = patientData.getId() + "";
        }
        // initView must run before initData because it creates calendarDay, which initData passes
        // straight to DateUtil.fastMoth.
        initView();
        initData();
    }

    @Override
    protected void initView() {       //日历控件初始化
        calendarView.setCurrentDate(Calendar.getInstance());     //调用日历展示
        calendarView.setCurrentDate(new Date());                 //设置当前日期
        calendarView.setSelectedDate(new Date());                //设置选中日期
        calendarView.setMaximumDate(new Date());                 //设置日历最大时间为当前日期
        calendarView.setOnDateChangedListener(this);             //日期改变监听
        calendarView.setOnMonthChangedListener(this);            //月份改变

        calendarDay = new CalendarDay();                         //新建一个日历对象
    }

    @Override
    protected void initData() {    //向服务器获取数据
        // A fresh presenter is made each time initData runs, and that happens again whenever the
        // view is recreated.
        everydayrecordsPresenter = new EverydayrecordsPresenter(this);
        // The first range runs from DateUtil.fastMoth(calendarDay) to today as yyyy-MM-dd; the
        // reply comes back through OnGetGetPatientDailyRecords or OnDefeated.
        everydayrecordsPresenter.LXT_GetPatientDailyRecords(patientid, DateUtil.fastMoth(calendarDay),
                format1.format(new Date()));

    }


    @Override
    public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {    //点击日历某一天监听
        // Formats the tapped day with the day-only pattern, dropping any time of day.
        String selectedTime = format1.format(date.getDate());
        // Status "1" sets this request apart from the medicine screen, which sends "3"; the same
        // patientData goes along so the list keeps to this patient.
        RecordListActivity_.intent(EverydayrecordsFragment.this)
                .fragmentStatus("1")
                .time(selectedTime)
                .patientData(patientData)
                .start();
    }


    /**
     * One-shot task for a single response: it classifies records off the main thread, then
     * decorates the calendar when it finishes.
     */
    private class ApiSimulator extends AsyncTask<CalendarDay, Void, List<RecordState>> {     //设置是否显示一个记录
        /**
         * Must not be null, since doInBackground calls size() on it at once.
         */
        private List<GetPatientDailyRecords> dailyRecordDataList;
        /**
         * Days of records whose warn is not 0; onPostExecute draws them with the abnormal icon.
         */
        ArrayList<RecordState> lfdates = new ArrayList<>();
        /**
         * Days of records whose warn is 0; they are filled on the worker thread and read in
         * onPostExecute, which runs only after doInBackground returns.
         */
        ArrayList<RecordState> csdates = new ArrayList<>();

        public ApiSimulator(List<GetPatientDailyRecords> getPatientDailyRecords) {
            this.dailyRecordDataList = getPatientDailyRecords;
        }

        @Override
        protected List<RecordState> doInBackground(CalendarDay... params) {      //在后台对日期进行设置

            ArrayList<RecordState> results = new ArrayList<>();     //新建一个arraylist<RecordState>
            // Every record adds one day to results, whatever its warn value, so every record day
            // gets the normal icon.
            for (int i = 0; i < dailyRecordDataList.size(); i++) {
                RecordState recordState = new RecordState();
                recordState.drawable = R.mipmap.normal;
                Date date = null;
                try {

                    // The end time is parsed with the shared TimeZoneUtil.sdf; only the year,
                    // month and day are kept below.
                    date = TimeZoneUtil.sdf.parse(dailyRecordDataList.get(i).getDailyLogEndTime());

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar calender = Calendar.getInstance();
                calender.setTime(date);
                // Calendar.MONTH is zero-based (January is 0), and the value goes to CalendarDay
                // unchanged; the fields come from the device's default time zone.
                CalendarDay calendarDay = new CalendarDay(calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
                recordState.calendarDay = calendarDay;
                results.add(recordState);

                for (int j = 0; j < dailyRecordDataList.size(); j++) {
                    Calendar calendar = Calendar.getInstance();
                    Date date1 = new Date();
                    calendar.setTime(date1);
                    ViseLog.d("数据的时间" + dailyRecordDataList.get(i).getDailyLogEndTime());
                    // A warn of 0 sends the day to csdates, and any other value sends it to
                    // lfdates.
                    if ((dailyRecordDataList.get(i).getWarn()) == 0) {
                        ViseLog.d("异常的数据" + dailyRecordDataList.get(i).getDailyLogEndTime() + "数据的长度" + dailyRecordDataList.size());
                        RecordState recordState1 = new RecordState();
                        Date date2 = null;
                        try {

                            date2 = TimeZoneUtil.sdf.parse(dailyRecordDataList.get(i).getDailyLogEndTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar calender1 = Calendar.getInstance();
                        calender1.setTime(date2);
                        CalendarDay calendarDay1 = new CalendarDay(calender1.get(Calendar.YEAR), calender1.get(Calendar.MONTH), calender1.get(Calendar.DAY_OF_MONTH));
                        recordState1.calendarDay = calendarDay1;
                        csdates.add(recordState1);
                    } else {
                        ViseLog.d("正常的数据" + dailyRecordDataList.get(i).getDailyLogEndTime() + "数据的长度" + dailyRecordDataList.size());
                        RecordState recordState2 = new RecordState();
                        Date date3 = null;
                        try {

                            date3 = TimeZoneUtil.sdf.parse(dailyRecordDataList.get(i).getDailyLogEndTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar calender2 = Calendar.getInstance();
                        calender2.setTime(date3);
                        CalendarDay calendarDay2 = new CalendarDay(calender2.get(Calendar.YEAR), calender2.get(Calendar.MONTH), calender2.get(Calendar.DAY_OF_MONTH));
                        recordState2.calendarDay = calendarDay2;
                        lfdates.add(recordState2);
                    }
                }

            }


            return results;
        }


        @Override
        protected void onPostExecute(List<RecordState> calendarDays) {
            super.onPostExecute(calendarDays);
            // The screen may have been left while the task ran; its calendar is gone then.
            if (calendarView == null || !isAdded()) return;


            // Runs on the main thread; the first decorator marks every record day with the normal
            // icon.
            List<CalendarDay> normal = new ArrayList<>();
            for (int i = 0; i < calendarDays.size(); i++) {
                normal.add(calendarDays.get(i).calendarDay);
            }
            Drawable drawable = getResources().getDrawable(R.mipmap.normal);
            calendarView.addDecorator(new EventDecorator(drawable, normal));

            // Days with warn 0 get a second decorator that uses the same normal icon.
            List<CalendarDay> cs = new ArrayList<>();
            for (int i = 0; i < csdates.size(); i++) {
                cs.add(csdates.get(i).calendarDay);
            }
            calendarView.addDecorator(new EventDecorator(getResources().getDrawable(R.mipmap.normal), cs));


            // Days with a nonzero warn get the abnormal icon in a third decorator, added last. A
            // record with warn 1 therefore carries both the normal and the abnormal decorators.
            List<CalendarDay> lf = new ArrayList<>();
            for (int i = 0; i < lfdates.size(); i++) {
                lf.add(lfdates.get(i).calendarDay);
            }
            calendarView.addDecorator(new EventDecorator(getResources().getDrawable(R.mipmap.abnormal), lf));

        }
    }

    /**
     * Paging requests the month being shown, with bounds from DateUtil.fastMoth and
     * DateUtil.lastMoth of the new date, in place of the today-ended first range.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {     //月份改变
        everydayrecordsPresenter.LXT_GetPatientDailyRecords(patientid,
                DateUtil.fastMoth(date), DateUtil.lastMoth(date));
    }


    /**
     * Presenter success callback. A null result is ignored and leaves the calendar as it was; any
     * other result starts a new decoration task on its own single-thread executor.
     */
    @Override
    public void OnGetGetPatientDailyRecords(AnotherResult<GetPatientDailyRecords> doctorUserDailyVitaSignsReco) {
        if (doctorUserDailyVitaSignsReco != null) {
            // The list is kept in a field as well as being handed to the task.
            mGetPatientDailyRecords = doctorUserDailyVitaSignsReco.getList();
            new ApiSimulator(mGetPatientDailyRecords).executeOnExecutor(Executors.newSingleThreadExecutor(),
                   calendarDay);

        }
    }

    @Override
    public void OnEveryDataListinfo(List<EveryDatalocalityItem> everyDatalocalityItems) {

    }

    /**
     * Failure text is passed to msg; the calendar keeps whatever decorations it already has.
     */
    @Override
    public void OnDefeated(String text) {          //失败调用的方法
        msg(text);
    }

    @Override
    public void GetUserOneDayDailyRecord(AnotherResult<GetUserDailyRecord_AWeek> getUserDailyRecord_aWeekAnotherResult) {

    }

    @Override
    public void OnGetDoctorGainPatientDailySingleRecor(AnotherResult<DailySingleRecord> dailySingleRecordAnotherResult) {

    }

    @Override
    public void OnGetNowDailyRecordAllDataBean(RecordAllBean mRecordAllBean) {

    }

    @Override
    public void OnGetLastRecordAllDataBean(RecordAllBean mRecordAllBean) {

    }

    @Override
    public void OnGetNextLastRecordAllDataBean(RecordAllBean mRecordAllBean) {

    }
}
