package com.change360.calendarview;

/** Stand-in for the material calendar view library (not served by any registry), written from the old code's calls. */
public interface OnDateChangedListener {

    /** The user tapped a day. */
    void onDateChanged(MaterialCalendarView widget, CalendarDay date);
}
