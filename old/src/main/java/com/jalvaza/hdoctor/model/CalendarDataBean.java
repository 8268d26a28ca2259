/*
 * Holds one calendar day's date text and the list of its records, each record being a status text
 * and a name.
 */
package com.jalvaza.hdoctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * The records of one calendar day (time, yyyy-MM-dd).
 */
public class CalendarDataBean implements Serializable {
    private String time;
    /**
     * Null until setCalendarDataBean() is called; the getter hands back the list itself.
     */
    private List<CalendarDataItemBean> calendarDataBean;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<CalendarDataItemBean> getCalendarDataBean() {
        return calendarDataBean;
    }

    public void setCalendarDataBean(List<CalendarDataItemBean> calendarDataBean) {
        this.calendarDataBean = calendarDataBean;
    }

    /**
     * One record: its status and the list it comes from (name).
     */
    public static class CalendarDataItemBean implements Serializable {
        private String diaStatus;
        private String name;

        /**
         * Both values are set once here, since the item has no setters.
         */
        public CalendarDataItemBean(String diaStatus, String name) {
            this.diaStatus = diaStatus;
            this.name = name;
        }

        public String getDiaStatus() {
            return diaStatus;
        }

        public String getName() {
            return name;
        }
    }
}
