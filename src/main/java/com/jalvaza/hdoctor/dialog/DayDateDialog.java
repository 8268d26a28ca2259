/*
 * Presents a non-looping year/month/day picker plus a morning/afternoon wheel, and shows the
 * weekday of the picked date in a title view. The constructor inflates the layout, pins a
 * full-width window to the bottom of the screen and wires the wheels at once, so the dialog is
 * ready as soon as it is constructed. Year and month changes rebuild the day list through
 * calcuDate and then refresh the weekday. The confirm button reports the three date strings and a
 * half-day code, then closes.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import lib.quasar.util.CalendarUtil;
import lib.quasar.util.DateUtil;
import lib.quasar.widget.radius.RadiusTextView;
import lib.quasar.widget.wheel.WheelView;

public class DayDateDialog extends Dialog {

    private OnDateChangeListener listener;

    private final LinkedList<String> yearList = new LinkedList<>();
    private final List<String> monthList = Arrays.asList("01", "02", "03",
            "04", "05", "06", "07", "08", "09", "10", "11", "12");
    private final ArrayList<String> dayList = new ArrayList<>();
    /**
     * The first label (上午) maps to code 1 in the listener call; anything else maps to 2.
     */
    private final List<String> noonList = Arrays.asList("上午", "下午");

    public DayDateDialog(Activity activity) {
        super(activity, R.style.widgetDialogStyleNoRound);

        setContentView(R.layout.layout_dialog_date_day);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // Called only after setContentView, because every findViewById inside needs the inflated
        // layout.
        initData();
    }

    protected void initData() {
        WheelView year = findViewById(R.id.dialog_date_year);
        WheelView month = findViewById(R.id.dialog_date_month);
        WheelView day = findViewById(R.id.dialog_date_day);
        WheelView noon = findViewById(R.id.dialog_date_noon);

        TextView okMenu = findViewById(R.id.dialog_radio_double_ok);
        TextView backMenu = findViewById(R.id.dialog_radio_double_back);
        backMenu.setOnClickListener(v -> cancel());
        okMenu.setOnClickListener(v -> {
            // Any noon text other than the first label is sent as 2, so the second label gives 2.
            if (null != listener)
                listener.onDateChange(year.getCurText(), month.getCurText(), day.getCurText(), noon.getCurText().equals(noonList.get(0)) ? 1 : 2);

            cancel();
        });

        // Same span as the other picker: the current year minus 90 through plus 20, 111 entries.
        int min = (CalendarUtil.getYear() - 90);
        int max = (CalendarUtil.getYear() + 20);

        for (int i = min; i <= max; i++) {
            yearList.addLast(String.valueOf(i));
        }

        year.setLoop(false);
        year.setList(yearList);
        year.setDefault(CalendarUtil.getYears());
        year.setOnWheelChangeListener((index, value) -> {
            // The day list is rebuilt first so the weekday below is computed from the day wheel's
            // refreshed text.
            calcuDate(day, Integer.parseInt(value), Integer.parseInt(month.getCurText()));

            setTitleWeek(DateUtil.dateToWeek(year.getCurText() + "-" + month.getCurText() + "-" + day.getCurText()));
        });

        month.setLoop(false);
        month.setList(monthList);
        month.setDefault(CalendarUtil.getMonths());
        month.setOnWheelChangeListener((index, value) -> {
            calcuDate(day, Integer.parseInt(year.getCurText()), Integer.parseInt(value));

            setTitleWeek(DateUtil.dateToWeek(year.getCurText() + "-" + month.getCurText() + "-" + day.getCurText()));
        });

        day.setLoop(false);
        // Fills the day wheel for the current month before its change listener is attached.
        calcuDate(day, CalendarUtil.getYear(), CalendarUtil.getMonth());
        day.setOnWheelChangeListener((index, value) ->
                setTitleWeek(DateUtil.dateToWeek(year.getCurText() + "-" + month.getCurText() + "-" + day.getCurText())));

        noon.setLoop(false);
        noon.setList(noonList);
        noon.setDefault(noonList.get(0));

        // Sets the weekday once for the initial selection, since no wheel has moved yet.
        setTitleWeek(DateUtil.dateToWeek(year.getCurText() + "-" + month.getCurText() + "-" + day.getCurText()));
    }

    private void calcuDate(WheelView wheel, int year, int month) {
        Calendar cal = CalendarUtil.getCalendar();

        // Day 1 is set first so a lenient Calendar keeps the requested month when computing its
        // length; with day 31 and month April the fields would resolve into May and
        // getActualMaximum would return 31 instead of 30.
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        int maxDate = cal.getActualMaximum(Calendar.DATE);

        dayList.clear();
        for (int i = 1; i <= maxDate; i++) {
            if (i < 10) {
                dayList.add("0" + i);
            } else {
                dayList.add(String.valueOf(i));
            }
        }

        wheel.setList(dayList);
        // Today's day number is reselected after each rebuild, so moving the year or month resets
        // the day.
        wheel.setDefault(CalendarUtil.getDays());
    }

    public void setTitleWeek(String title) {
        RadiusTextView textView = findViewById(R.id.dialog_title_week);
        // A null weekday string keeps the previous title text.
        if (null != title) textView.setText(title);
    }

    public void setOnDateChangeListener(OnDateChangeListener mListener) {
        listener = mListener;
    }

    public interface OnDateChangeListener {
        void onDateChange(String year, String month, String day, int noon);
    }
}
