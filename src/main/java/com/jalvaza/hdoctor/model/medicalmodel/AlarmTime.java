/*
 * Stores a reminder's time of day as a Date, plus a name, a unit amount and a uuid identity. Only
 * the hour and minute of date matter: getCalendar, getTimeInfo and getTime rebuild them onto
 * today's date with seconds zeroed, which AlarmItem relies on when merging them with a start date.
 * equals and hashCode use uuid only.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class AlarmTime implements Serializable {
    private Date date;
    public String id;
    public String name;
    public float unit;
    private String uuid = UUID.randomUUID().toString();

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getId() {
        return id;
    }


    public void setId(final String id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * A null date is replaced by the current moment and kept, so the first call fixes the time of
     * day to when that call happened.
     */
    public Calendar getCalendar() {
        if (date == null) {
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        Calendar s = Calendar.getInstance();
        s.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, s.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, s.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);

        return calendar;
    }


    /**
     * Calendar.getInstance is lenient by default, so out-of-range values roll over instead of
     * failing; for example, h = 8 and m = 75 store 09:15.
     */
    public void setTime(int h, int m) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, 0);
        date = calendar.getTime();

    }

    /**
     * Unlike getCalendar, these do not default a null date, so date must be set first.
     */
    public int getHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Shows today's date, not the stored one, because it formats getCalendar().
     */
    public String getTimeInfo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return format.format(getCalendar().getTime());
    }

    public String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(getCalendar().getTime());
    }

    @Override
    public int hashCode() {
        // With a null uuid the result is 31; otherwise it is 31 plus the uuid's hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AlarmTime other = (AlarmTime) obj;
        if (uuid == null) {
            if (other.uuid != null)
                return false;
        } else if (!uuid.equals(other.uuid))
            return false;
        return true;
    }


}
