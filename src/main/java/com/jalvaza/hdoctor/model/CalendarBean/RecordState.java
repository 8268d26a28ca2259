/*
 * Serializable holder pairing a calendar day with a state code, a drawable int and a Record, all
 * as public mutable fields.
 */
package com.jalvaza.hdoctor.model.CalendarBean;

import com.change360.calendarview.CalendarDay;

import java.io.Serializable;

public class RecordState implements Serializable {
    public CalendarDay calendarDay;
    public int state;
    public int drawable;
    public Record record;
}
