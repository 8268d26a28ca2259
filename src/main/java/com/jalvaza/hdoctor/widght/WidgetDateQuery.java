/*
 * A compound date picker row that shows one selected day as yyyy-MM-dd and steps it a day back or
 * forward with the pre and next buttons. Both buttons change the shared selectCalendar in place
 * and then pass a new CalendarDay wrapping it to the registered OnDateChangedEvent listener.
 * Forward steps are capped at today: a step past the cap is undone and next is disabled, while any
 * backward step enables it again. setDate lets callers jump the selection to another day.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.change360.calendarview.CalendarDay;
import com.jalvaza.hdoctor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WidgetDateQuery extends LinearLayout implements View.OnClickListener {

    Button pre, next;
    TextView date;
    /**
     * The selected day; pre and next change this instance in place, and setDate replaces it.
     */
    Calendar selectCalendar;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    ImageView calendar_iv_button;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Set to 1 by a backward step and 2 by a forward step, so it records the last stepping
     * direction; it stays 0 until the first click.
     */
    public int status;


    /**
     * Later pre and next steps start from the calendar taken from calendarDay.
     */
    public void setDate(CalendarDay calendarDay) {
        this.selectCalendar = calendarDay.getCalendar();
        date.setText(format.format(selectCalendar.getTime()));
    }

    /**
     * Only the label changes here, not selectCalendar, so stepping continues from the previously
     * selected day.
     */
    public void setText(String date) {
        if (date == null) {
            return;
        }
        this.date.setText(date);
    }

    public String getText() {
        return date.getText().toString();
    }

    public WidgetDateQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_date_query, this);
        pre = (Button) findViewById(R.id.pre);
        next = (Button) findViewById(R.id.next);

        date = (TextView) findViewById(R.id.date);
        calendar_iv_button = (ImageView) this.findViewById(R.id.calendar_iv_button);
        pre.setOnClickListener(this);
        next.setOnClickListener(this);
        date.setOnClickListener(this);
        calendar_iv_button.setOnClickListener(this);
        // The selection starts at the current moment, time of day included.
        selectCalendar = Calendar.getInstance();
        date.setText(format.format(selectCalendar.getTime()));
    }

    public WidgetDateQuery(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pre) {

            setStatus(1);
            // One day back from a valid day is always inside the cap, so a forward step becomes
            // possible again.
            next.setEnabled(true);
            selectCalendar.add(Calendar.DATE, -1);
            if (onDateChangedEvent != null) {
                onDateChangedEvent.onDateChanged(new CalendarDay(selectCalendar));
            }
        } else if (v.getId() == R.id.next) {
            setStatus(2);
            selectCalendar.add(Calendar.DATE, 1);
            // The cap is today at hour 23, keeping the current minutes and seconds. Example: at
            // 10:00 a step from yesterday 10:00 gives today 10:00, which is not after today 23:00,
            // so it goes through; one more step gives tomorrow 10:00, which is undone.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 23);
            // never move past today
            if (selectCalendar.after(c)) {
                // Undoing the step keeps the selection at today or earlier, and the listener is
                // not notified.
                selectCalendar.add(Calendar.DATE, -1);
                next.setEnabled(false);
                return;
            }
            next.setEnabled(true);
            if (onDateChangedEvent != null) {
                onDateChangedEvent.onDateChanged(new CalendarDay(selectCalendar));
            }
        } else if (v.getId() == R.id.calendar_iv_button) {

        }
    }

    public void PreEnabledTrue() {
        pre.setEnabled(true);
    }

    public void PreEnabledFalse() {
        pre.setEnabled(false);
    }

    public void NextEnabledTrue() {
        next.setEnabled(true);
    }

    public void NextEnabledFalse() {
        next.setEnabled(false);
    }

    private OnDateChangedEvent onDateChangedEvent;

    public OnDateChangedEvent getOnDateChangedEvent() {
        return onDateChangedEvent;
    }

    public void setOnDateChangedEvent(OnDateChangedEvent onDateChangedEvent) {
        this.onDateChangedEvent = onDateChangedEvent;
    }
}
