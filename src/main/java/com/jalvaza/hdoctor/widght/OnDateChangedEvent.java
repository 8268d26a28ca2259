package com.jalvaza.hdoctor.widght;

import com.change360.calendarview.CalendarDay;

/**
 * Single-method listener for selection changes, so it can be implemented as a lambda.
 */
public interface OnDateChangedEvent {
    /**
     * Call back when the selected date changed
     *
     * @param date the date which has changed
     */
    void onDateChanged(CalendarDay date);
}
