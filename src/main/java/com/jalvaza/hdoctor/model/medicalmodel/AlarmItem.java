/*
 * One scheduled reminder built by Alarm.getAlerms: it pairs an AlarmTime (hour and minute) with
 * the first-run Calendar and repeat interval of its parent alarm. The getFirst variants and
 * getTime merge the date of a base Calendar with the hour and minute of time, zeroing seconds, so
 * time and first must be set before they are called. equals and hashCode depend only on uuid,
 * which Alarm overwrites with the AlarmTime's uuid.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

public class AlarmItem implements Serializable {
    private String uuid = UUID.randomUUID().toString();
    public long repeat = 0; //重复间隔（毫秒），不重复为0
    public int day = 0;
    public AlarmTime time; //具体的那一天， 具体是那个时间
    public Calendar first; //第一次执行时间

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;

    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlarmItem alarmItem = (AlarmItem) o;

        return !(uuid != null ? !uuid.equals(alarmItem.uuid) : alarmItem.uuid != null);

    }

    /**
     * Starts at 1 and returns time.unit; if time is null, the thrown exception is swallowed and 1
     * is returned.
     */
    public float getDosage() {
        float f = 1;
        try {
            f = Float.valueOf(time.unit);
        } catch (Exception ignored) {

        }
        return f;
    }

    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }

    /**
     * When the merged moment is already past, day is raised to at least 1 and stored back into the
     * field, then added once. Example: day 0, time 08:00, first today and now 09:00 gives tomorrow
     * 08:00 and leaves day at 1. Only one step is added, so a first several days back can still
     * yield a past time.
     */
    public Calendar getFirst() {
        Calendar calendar = time.getCalendar();

        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(first.getTime());

        firstCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        firstCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        firstCalendar.set(Calendar.SECOND, 0);

        Calendar now = Calendar.getInstance();
        if (firstCalendar.before(now)) {
            if (day < 1) {
                day = 1;
            }
            firstCalendar.add(Calendar.DATE, day);
        }

        return firstCalendar;
    }

    /**
     * Same merge as getFirst, but it never moves the date or touches day.
     */
    public Calendar getTime() { //获取通知执行时间
        Calendar calendar = time.getCalendar();

        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(first.getTime());

        firstCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        firstCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        firstCalendar.set(Calendar.SECOND, 0);

        return firstCalendar;
    }

    /**
     * Year, month and day are fixed constants, so results from different items differ only by hour
     * and minute.
     */
    public Calendar getTodayTime() { //固定日期 2015-10-03 上的提醒时刻
        Calendar calendar = time.getCalendar();
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.set(Calendar.YEAR, 2015);
        firstCalendar.set(Calendar.MONTH, 9);
        firstCalendar.set(Calendar.DATE, 3);
        firstCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        firstCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        firstCalendar.set(Calendar.SECOND, 0);

        return firstCalendar;
    }

    /**
     * Both formatters go through getFirst(), so calling them can also raise day to 1.
     */
    public String getTimeInfo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return format.format(getFirst().getTime());
    }

    public String getTimeSimple() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(getFirst().getTime());
    }

    /**
     * Uses the passed calendar's date instead of first and does not clamp day, so with day 0 a
     * past time is returned unchanged.
     */
    public Calendar getFirst(Calendar calendar) {
        Calendar calendar1 = time.getCalendar();

        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(calendar.getTime());

        firstCalendar.set(Calendar.HOUR_OF_DAY, calendar1.get(Calendar.HOUR_OF_DAY));
        firstCalendar.set(Calendar.MINUTE, calendar1.get(Calendar.MINUTE));
        firstCalendar.set(Calendar.SECOND, 0);

        Calendar now = Calendar.getInstance();
        if (firstCalendar.before(now)) {
            firstCalendar.add(Calendar.DATE, day);
        }

        return firstCalendar;
    }
}
