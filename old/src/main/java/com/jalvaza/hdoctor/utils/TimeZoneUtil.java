package com.jalvaza.hdoctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Time formats, ages and durations, and the e-mail and name checks of the old screens.
 */
public class TimeZoneUtil {

    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat sdfday = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * This moment tomorrow, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeAddDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        return sdf.format(calendar.getTime());
    }

    /**
     * Time from the day of time ("yyyy-MM-dd..." ) to today, as years, months and days, e.g.
     * "1年2个月3天"; "" when that day is today, later, or does not parse.
     */
    public static String remainDateToString(String time) {
        Date start;
        try {
            start = sdfday.parse(time);
        } catch (ParseException e) {
            return "";
        }
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        int months = to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        int days = to.get(Calendar.DAY_OF_MONTH) - from.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            months--;
            Calendar previous = (Calendar) to.clone();
            previous.add(Calendar.MONTH, -1);
            days += previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (months < 0) {
            years--;
            months += 12;
        }
        if (years < 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (years > 0) {
            text.append(years).append("年");
        }
        if (months > 0) {
            text.append(months).append("个月");
        }
        if (days > 0) {
            text.append(days).append("天");
        }
        return text.toString();
    }

    /**
     * Age in whole years on today's date of someone born on birthday; negative for a later date.
     */
    public static int getAge(Date birthday) {
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    public static int getage(Date birthday) {
        return getAge(birthday);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", email);
    }

    /**
     * A time in milliseconds, given as text, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String stampToDate(String stamp) {
        return testtime(Long.parseLong(stamp));
    }

    public static String testtime(long stamp) {
        return sdf.format(new Date(stamp));
    }

    /**
     * End of a course of days days that starts on startDay ("yyyy-MM-dd"), as
     * "yyyy-MM-dd HH:mm:ss": the start plus days days.
     */
    public static String setDrugsStatetime(int days, String startDay) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdfday.parse(startDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DATE, days);
        return sdfday.format(calendar.getTime()) + " 00:00:00";
    }

    /**
     * Keeps the letters and Chinese characters of a name.
     */
    public static String stringFilter(String str) {
        return str.replaceAll("[^a-zA-Z\\u4E00-\\u9FA5]", "");
    }
}
