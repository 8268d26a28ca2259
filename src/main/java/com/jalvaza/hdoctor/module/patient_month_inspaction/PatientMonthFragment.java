/*
 * Shows a month calendar for one patient and marks its days with data fetched through the
 * presenter. The fragment arguments give the data kind and the patient. Each month change reported
 * by the calendar updates the header and reloads the markers from the first to the last day of
 * that month. Tapping a day opens the patient list screen for that date, with a tab index chosen
 * by the data kind. The host can call refreshCarendalData to switch the patient and date, and
 * onResume reloads once a month has been reported.
 */
package com.jalvaza.hdoctor.module.patient_month_inspaction;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity;

import java.util.Calendar;

import lib.quasar.base.frame.BaseFragment;
import lib.quasar.context.BaseApp;
import lib.quasar.util.CalendarUtil;
import lib.quasar.widget.calendar.CalendarLayout;

public class PatientMonthFragment extends BaseFragment<PatientMonthInspectionPresent> implements PatientMonthInspectionView,
        CalendarLayout.OnCalendarChangeListener {

    /**
     * The selected date starts as today and is updated after a day tap or by refreshCarendalData,
     * so the calendar reopens on that day.
     */
    private int                       selectYear, selectMonth, selectDay;
    private TextView                  dateStrView;

    private CalendarLayout            calendar;

    private LinearLayout              hintContainer;

    /**
     * Holds one of the four kind constants below; it picks the presenter's request and the hint
     * layout, and stays 0 when no arguments were given.
     */
    private int                       showType;

    public static final String        PATIENT_ID                     = "PATIENT_ID";

    public static final String        PATIENT_NAME                   = "PATIENT_NAME";

    public static final String        DATA_TYPE                      = "DATA_TYPE";

    /**
     * When a day is tapped, kinds 1 to 4 map to SELECT_POSITION 0 to 3 in the outgoing intent.
     */
    public static final int           INSPACTION_TYPE                = 1;

    public static final int           INSPACTION_DAILY_TYPE          = 2;

    public static final int           INSPACTION_MEDICINE_CURRENT_TYPE = 3;

    public static final int           INSPACTION_MEDICINE_RECORD_TYPE = 4;

    private String                    patientId;

    private String                    patientName;

    /**
     * These are zero-padded strings filled by onCalendarChange; they stay null until the first
     * change, which onResume checks before loading.
     */
    private String                    curYearStr, curMonthStr, curDayStr, maxDaysStr;

    /**
     * This is the numeric month currently shown, and the previous and next arrows step from it.
     */
    private int                       curYear, curMonth;

    public PatientMonthFragment() {
        selectYear = CalendarUtil.getYear();
        selectMonth = CalendarUtil.getMonth();
        selectDay = CalendarUtil.getDay();
    }

    @Override
    public int initView() {
        return R.layout.fragment_patient_month_inspaction;
    }

    @Override
    public void initDataLocal() {
        // Without arguments showType stays 0, which matches no kind, so loadData sends nothing and
        // the hint container falls to the hidden default.
        if (getArguments() != null) {
            showType = getArguments().getInt(DATA_TYPE);
            patientId = getArguments().getString(PATIENT_ID);
            patientName = getArguments().getString(PATIENT_NAME);
        }
        calendar = (CalendarLayout) getView().findViewById(R.id.dialog_calendar_list);
        hintContainer = (LinearLayout) getView().findViewById(R.id.hint_container);
        calendar.setOnCalendarChangeListener(this);
        dateStrView = (TextView) getView().findViewById(R.id.dialog_calendar_date);
        int year = CalendarUtil.getYear();
        // The range runs from January ten years back to the current month of this year; for
        // current year Y that is January of Y-10 through this month of Y.
        setRange(year - 10, year);
        setScroll(selectYear, selectMonth, selectDay);
        // The month is passed unwrapped, so from January the previous arrow passes month 0 and
        // from December the next arrow passes 13.
        getView().findViewById(R.id.dialog_calendar_preview).setOnClickListener(v -> calendar.scrollTo(curYear, curMonth - 1));
        getView().findViewById(R.id.dialog_calendar_next).setOnClickListener(v -> calendar.scrollTo(curYear, curMonth + 1));
        // The hint legend's visibility depends only on the data kind.
        getPresenter().getInitCalendarHint(this, showType, hintContainer);
    }

    @SuppressWarnings("all")
    public final void setRange(int curYear, int year) {
        CalendarLayout calendar = ((CalendarLayout) getView().findViewById(R.id.dialog_calendar_list));
        calendar.setRange(curYear, 1, year, CalendarUtil.getMonth());
    }

    @SuppressWarnings("all")
    public final void setScroll(int select_year, int select_month, int select_day) {
        CalendarLayout calendar = ((CalendarLayout) getView().findViewById(R.id.dialog_calendar_list));
        calendar.notifyDataSetChanged(select_year, select_month, select_day);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before any month has been reported there is no range to request, so the first resume
        // does nothing.
        if (TextUtils.isEmpty(curYearStr) || TextUtils.isEmpty(curMonthStr)) {
            return;
        }
        getPresenter().loadData(this, patientId, calendar, curYearStr, curMonthStr, maxDaysStr, showType);
    }

    @SuppressWarnings("all")
    @Override
    public void onCalendarChange(int year, int month, int day, int maxDay, boolean isClick, boolean isInflate) {

        curYear = year;
        curMonth = month;

        curYearStr = "" + year;
        curMonthStr = month < 10 ? "0" + month : month + "";
        curDayStr = day < 10 ? "0" + day : day + "";
        maxDaysStr = maxDay < 10 ? "0" + maxDay : maxDay + "";

        if (dateStrView != null) {
            dateStrView.setText(year + "-" + curMonthStr);
        }

        // A tap leaves the screen for the patient list, while any other change only reloads the
        // markers of the shown month.
        if (isClick) {

            Intent into = new Intent(BaseApp.getContext(), PatientListActivity.class);
            into.putExtra(PATIENT_ID, patientId);
            into.putExtra(PATIENT_NAME, patientName);
            into.putExtra("PAGE_STATE", 1);
            // DATE_TIME is formatted from the year and the padded month and day through the same
            // http_date pattern the presenter uses.
            into.putExtra("DATE_TIME", BaseApp.getResource().getString(R.string.http_date, "" + curYear, "" + curMonthStr, "" + curDayStr));
            // Any kind other than the four constants adds no SELECT_POSITION extra.
            switch (showType) {
                case PatientMonthFragment.INSPACTION_TYPE:
                    into.putExtra("SELECT_POSITION", 0);
                    break;
                case PatientMonthFragment.INSPACTION_DAILY_TYPE:
                    into.putExtra("SELECT_POSITION", 1);
                    break;
                case PatientMonthFragment.INSPACTION_MEDICINE_CURRENT_TYPE:
                    into.putExtra("SELECT_POSITION", 2);
                    break;
                case PatientMonthFragment.INSPACTION_MEDICINE_RECORD_TYPE:
                    into.putExtra("SELECT_POSITION", 3);
                    break;
            }
            goNext(into);
            selectYear = curYear;
            // Parsing the padded strings back gives the plain numbers, for example "03" becomes 3.
            selectMonth = Integer.parseInt(curMonthStr);
            selectDay = Integer.parseInt(curDayStr);

        } else {
            getPresenter().loadData(this, patientId, calendar, year + "", curMonthStr, maxDaysStr, showType);
        }

    }

    /**
     * dateTime must hold a four-digit year at 0–3, a two-digit month at 5–6 and the day from index
     * 8 on; a shorter or non-numeric string throws from substring or parseInt.
     */
    public void refreshCarendalData(String patientId, String patientName, String dateTime) {
        this.patientId = patientId;
        this.patientName = patientName;

        curYearStr = dateTime.substring(0, 4);
        curMonthStr = dateTime.substring(5, 7);
        selectDay = Integer.parseInt(dateTime.substring(8));
        selectYear = Integer.parseInt(curYearStr);
        selectMonth = Integer.parseInt(curMonthStr);

        setScroll(selectYear, selectMonth, selectDay);

        // The month length comes from the year and month parsed from dateTime.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, selectYear);
        mCalendar.set(Calendar.MONTH, selectMonth - 1);

        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // roll wraps inside the month without changing it, so stepping back one from day 1 lands
        // on the last day, for example 30 for April or 29 for February in a leap year.
        mCalendar.roll(Calendar.DAY_OF_MONTH, -1);
        maxDaysStr = mCalendar.get(Calendar.DAY_OF_MONTH) + "";

        // The request uses the new patient id and the parsed month, not the month last reported by
        // the calendar.
        getPresenter().loadData(this, this.patientId, calendar, curYearStr, curMonthStr, maxDaysStr, showType);
    }

    private OnCalendarChangeListener listener;

    public void setOnCalendarChangeListener(OnCalendarChangeListener mListener) {
        this.listener = mListener;
    }

    public interface OnCalendarChangeListener {
        public void onCalendarChange(String year, String month, String week, String day, boolean isClick);
    }
}
