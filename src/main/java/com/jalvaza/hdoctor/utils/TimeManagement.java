/*
 * Splits a date-time string by position: the first ten characters are taken as the date and the
 * rest as the time. Strings of ten characters or fewer, and null, give null.
 */
package com.jalvaza.hdoctor.utils;

import java.text.ParseException;

/**
 * 类描述：根据时间中get截取日期和时间
 */
public class TimeManagement {
    /**
     *长度大于10，获取时间的年月日
     * @param synchronytime 携带时间的文字
     * @return time
     */
    public static String exchangeStringDate(String synchronytime) throws ParseException {
        String time = null;
        // A string of exactly 10 characters returns null, even though it could hold a full date.
        if (synchronytime != null && synchronytime.length() > 10) {
            time = synchronytime.substring(0, 10);
            return time;
        }else {
            return null;
        }
    }
    /**
     *长度大于10，获取时间的时分秒
     * @param synchronytime 携带时间的文字
     * @return time
     */
    public static String exchangeStringTime(String synchronytime) throws ParseException {
        String time = null;
        if (synchronytime != null && synchronytime.length() > 10) {
            // Starts at index 10, so with a space separator a 19-character input gives 9
            // characters that begin with the space.
            time = synchronytime.substring(10, synchronytime.length());
            return time;
        }else {
            return null;
        }
    }
}
