package com.change360.calendarview;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the material calendar view library (not served by any registry), written from the old code's
 * calls: one day, month counted from 0 as in Calendar.
 */
public final class CalendarDay implements Serializable {

    private final int year;
    private final int month;
    private final int day;

    /** Today. */
    public CalendarDay() {
        this(Calendar.getInstance());
    }

    public CalendarDay(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** A new Calendar at the start of this day. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    /** yyyymmdd as a number, for ordering days. */
    int key() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && ((CalendarDay) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
    }
}
