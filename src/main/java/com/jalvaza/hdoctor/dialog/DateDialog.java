/*
 * Shows a year/month/day picker made of three looping wheels and reports the chosen values as
 * strings. initData fills the year wheel with a fixed span around the current year and the month
 * wheel with zero-padded months. Whenever the year or month changes, calcuDate rebuilds the day
 * wheel so its length matches that month. The toolbar's right action hands the three wheel texts
 * to the OnDateChangeListener and closes the dialog.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jalvaza.hdoctor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.util.CalendarUtil;
import lib.quasar.widget.toolbar.TextToolbar;
import lib.quasar.widget.wheel.WheelView;

public class DateDialog extends BaseDialog {

    /**
     * Receives the picked date; when it is null, the confirm action just closes the dialog.
     */
    private OnDateChangeListener listener;

    private final LinkedList<String> yearList = new LinkedList<>();
    private final List<String> monthList = Arrays.asList("01", "02", "03",
            "04", "05", "06", "07", "08", "09", "10", "11", "12");
    /**
     * Reused for every month: calcuDate clears and refills it, then hands it to the day wheel
     * again.
     */
    private final ArrayList<String> dayList = new ArrayList<>();

    public DateDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_date;
    }

    @Override
    protected void initData() {
        WheelView year = findViewById(R.id.dialog_date_year);
        WheelView month = findViewById(R.id.dialog_date_month);
        WheelView day = findViewById(R.id.dialog_date_day);

        TextToolbar menu = findViewById(R.id.dialog_date_menu);
        // The left action defers to cancelListener when one is set, so that listener must close
        // the dialog itself. The first right action always closes after reporting, and the second
        // right action is ignored.
        menu.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                if (null != cancelListener)
                    cancelListener.onClick(menu);
                else
                    cancel();
            } else if (isClickMenuRight1) {
                if (null != listener)
                    listener.onDateChange(year.getCurText(), month.getCurText(), day.getCurText());

                cancel();
            }
        });

        // Years run from 90 before to 20 after the current year, inclusive; for a current year Y
        // that is Y-90 through Y+20, 111 entries.
        int min = (CalendarUtil.getYear() - 90);
        int max = (CalendarUtil.getYear() + 20);

        for (int i = min; i <= max; i++) {
            yearList.addLast(String.valueOf(i));
        }

        year.setLoop(true);
        year.setList(yearList);
        year.setDefault(CalendarUtil.getYears());
        year.setOnWheelChangeListener((index, value) -> {
            // Month text is two-digit, e.g. "02"; parseInt gives 2, which calcuDate shifts to
            // Calendar's zero-based month.
            calcuDate(day, Integer.parseInt(value), Integer.parseInt(month.getCurText()));
        });

        month.setLoop(true);
        month.setList(monthList);
        month.setDefault(CalendarUtil.getMonths());
        month.setOnWheelChangeListener((index, value) -> {
            calcuDate(day, Integer.parseInt(year.getCurText()), Integer.parseInt(value));
        });

        day.setLoop(true);
        // Seeds the day wheel for the current month; without this the wheel has no list until the
        // year or month is moved.
        calcuDate(day, CalendarUtil.getYear(), CalendarUtil.getMonth());

    }

    private void calcuDate(WheelView wheel, int year, int month) {
        Calendar cal = CalendarUtil.getCalendar();
        // The day is pinned to 1 before year and month change so a lenient Calendar cannot roll
        // over: with day 31 and month February the fields would resolve into March and report 31
        // days instead of 28 or 29.
        cal.set(Calendar.DATE, 1);

        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        int maxDate = cal.getActualMaximum(Calendar.DATE);

        dayList.clear();
        for (int i = 1; i <= maxDate; i++) {
            // Pads single digits, e.g. 7 becomes "07", matching the two-digit month strings.
            if (i < 10) {
                dayList.add("0" + i);
            } else {
                dayList.add(String.valueOf(i));
            }
        }

        wheel.setList(dayList);
        // Reselects today's day number on every rebuild, so changing the year or month resets the
        // day choice.
        wheel.setDefault(CalendarUtil.getDays());
    }

    public void setTitles(String title) {
        // A null or empty title leaves the current toolbar title in place.
        if (TextUtils.isEmpty(title)) return;

        TextToolbar menu = findViewById(R.id.dialog_date_menu);
        menu.setTitle(title);
    }

    private View.OnClickListener cancelListener;

    public void setCancelListener(View.OnClickListener mListener) {
        cancelListener = mListener;
    }

    public void setOnDateChangeListener(OnDateChangeListener mListener) {
        listener = mListener;
    }

    public interface OnDateChangeListener {
        void onDateChange(String year, String month, String day);
    }
}
