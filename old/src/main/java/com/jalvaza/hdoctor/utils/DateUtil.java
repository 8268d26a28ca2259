package com.jalvaza.hdoctor.utils;

import com.change360.calendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date parsing for the old screens, and the first and last moment of a calendar month.
 */
public class DateUtil {

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not parse.
     */
    public static Date stringToDate(String strTime) {
        return getStringToDates(strTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Milliseconds of time read with pattern; 0 when it does not parse.
     */
    public static long getStringToDate(String time, String pattern) {
        Date date = getStringToDates(time, pattern);
        return date == null ? 0 : date.getTime();
    }

    /**
     * time read with pattern; null when it does not parse.
     */
    public static Date getStringToDates(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * First moment of day's month, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String fastMoth(CalendarDay day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day.getDate());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()) + " 00:00:00";
    }

    /**
     * Last moment of day's month, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String lastMoth(CalendarDay day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day.getDate());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()) + " 23:59:59";
    }
}
