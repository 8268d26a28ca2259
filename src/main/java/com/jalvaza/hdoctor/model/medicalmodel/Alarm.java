/*
 * Holds a medication reminder schedule: a list of AlarmTime entries plus a repeat interval in
 * whole days, and expands them into AlarmItem objects for scheduling. getAlerms picks one shared
 * first-run Calendar from type and start, then copies it, the day count and the derived
 * millisecond interval into one AlarmItem per time, reusing each AlarmTime's uuid as the item's
 * uuid. Identity for equals and hashCode is the random uuid alone, so two alarms with identical
 * fields but different uuids are unequal.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Alarm implements Serializable {
    private List<AlarmTime> times = new ArrayList<>();//多频次  例如所有的频次时间点
    public int type = 2;  //2 repeat 事件重复, 1 nreepat 不重复
    public String uint;
    public int day;
    public Date start = new Date();
    public Date end;
    public boolean isok;
    public int index;
    public String name;

    private String uuid = UUID.randomUUID().toString();

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public void clearList() {
        times.clear();
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in toString and
     * getAlerms.
     */
    public List<AlarmTime> getTimes() {
        return times;
    }

    public void add(AlarmTime time) {
        times.add(time);
    }

    public void remove(AlarmTime time) {
        times.remove(time);
    }

    /**
     * The 24L forces long arithmetic: with int math, day = 30 would give 2,592,000,000, past the
     * int limit; day = 1 gives 86,400,000.
     */
    public long getRepeat() {
        return day * 24L * 60 * 60 * 1000;
    }

    @Override
    public String toString() {
        // One line per AlarmTime, each ending in a newline; an empty list yields an empty string.
        StringBuffer buffer = new StringBuffer();
        for (AlarmTime time : times) {
            buffer.append(time.getTimeInfo());
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     * Type 1 starts from the current moment and type 2 from getFirstCalendar; any other type
     * leaves first null in every item. All items share the same Calendar instance, so mutating one
     * item's first changes the others.
     */
    public List<AlarmItem> getAlerms() {
        List<AlarmItem> alarmItems = new ArrayList<>();
        Calendar first = null;
        if (type == 1) {
            first = Calendar.getInstance();
        } else if (type == 2) {
            first = getFirstCalendar();
        }
        for (AlarmTime time : times) {
            AlarmItem item = new AlarmItem();
            String uuid = time.getUuid();
            item.setUuid(uuid);
            item.time = time;
            item.day = day;
            item.repeat = this.day * 24L * 60 * 60 * 1000;
            item.first = first;
            alarmItems.add(item);
        }
        return alarmItems;
    }

    /**
     * A start at or before today's midnight is rolled forward in whole multiples of day. Example:
     * day = 2 and start 5.5 days before midnight gives 5 whole days, rounded down to 4, plus 2
     * more, so start moves 6 days ahead to midday today. day must be non-zero on this path, or the
     * integer division throws ArithmeticException.
     */
    private Calendar getFirstCalendar() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);

        Calendar starts = Calendar.getInstance();
        starts.setTime(start);

        // 开始时间已过：推到下一个重复周期的日期
        if (!starts.after(today)) {
            long tt = today.getTimeInMillis() - start.getTime();

            long day0 = tt / (24 * 60 * 60 * 1000L);

            day0 = day0 / this.day;
            int day1 = this.day * (int)day0;

            starts.add(Calendar.DATE, day1 + this.day);
        }

        return starts;
    }

    public boolean isRun() {
        return false;
    }

    public long repeat() {
        return this.day * 24L * 60 * 60 * 1000;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Alarm alarm = (Alarm) o;

        // uuid can become null through setUuid(null); two null uuids then count as equal.
        return !(uuid != null ? !uuid.equals(alarm.uuid) : alarm.uuid != null);

    }

    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }
}
