/*
 * Measures the time between now and a fixed moment, then prints it in hours, days, months and
 * years. Every unit comes from whole days by integer division, so each figure is rounded down.
 */
package com.jalvaza.hdoctor.utils;

import com.vise.log.ViseLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Time {
    public static void main() {

        // 设置模式为"yyyy-MM-dd HH:mm:ss"
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // 创建格式化对象
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date();
        String format = sdf.format(date);


        // 解析，使用parse方法
        Date d1 = null;
        try {
            // Formatting and parsing back drops the milliseconds, so both dates are compared at
            // whole-second precision.
            d1 = sdf.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date d2 = null;
        try {
            d2 = sdf.parse("2014-05-31 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = d1.getTime() - d2.getTime();
        // Whole days: 45 days and 20 hours give 45, and days1 then reports 1080 hours, not 1100.
        long days = diff / (1000 * 60 * 60 * 24);
        long days1 = days * 24;
        // Months are taken as 30 days and years as 12 of those months. 45 days give 1 month and 0
        // years, and 400 days give 13 months and 1 year.
        long days2 = days / 30;
        long days3 = days2 / 12;
        ViseLog.d("相差" + days1 + "小时");
        System.out.println("相差" + days1 + "小时");
        System.out.println("相差" + days + "天");
        System.out.println("相差" + days2 + "月");
        System.out.println("相差" + days3 + "年");

    }
}
