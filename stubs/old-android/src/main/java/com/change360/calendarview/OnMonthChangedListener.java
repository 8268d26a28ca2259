package com.change360.calendarview;

/** Stand-in for the material calendar view library (not served by any registry), written from the old code's calls. */
public interface OnMonthChangedListener {

    /** The user turned to another month; date is its first day. */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
