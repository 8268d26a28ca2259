/*
 * Reads parts of the current date from a fresh Calendar built with the Chinese locale. Every
 * getter makes its own Calendar, so values from separate calls can straddle midnight; the string
 * getters format the numeric ones and pad month and day to two digits.
 */
package lib.quasar.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 当前日期：getYear/getMonth/getDay 为数字（月 1-12），getYears/getMonths/getDays 为文字（"2020"、"03"、"05"）
 */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance(Locale.CHINA);
    }

    public static int getYear() {
        return getCalendar().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from 0, so January becomes 1.
        return getCalendar().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return getCalendar().get(Calendar.DAY_OF_MONTH);
    }

    public static String getYears() {
        return String.valueOf(getYear());
    }

    // 两位月份
    public static String getMonths() {
        return String.format(Locale.CHINA, "%02d", getMonth());
    }

    // 两位日
    public static String getDays() {
        return String.format(Locale.CHINA, "%02d", getDay());
    }

    // "yyyy-MM-dd HH:mm:ss"
    public static String getDates() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(getCalendar().getTime());
    }
}
