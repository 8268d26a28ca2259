/*
 * Mutable start and end of a clinic closure, each given as a date string plus a half-day code.
 */
package com.jalvaza.hdoctor.bean.home;

/**
 * 停诊时间段（written from its callers: CloseOutpatientDialog, ClosePatientDetailPresent）
 * begin_type / end_type：1 上午，2 下午
 */
public class CloseOutpatientTimeBean {

    /**
     * Dates are kept as strings; nothing here checks their format.
     */
    private String begin_date;
    /**
     * The codes stay 0 until set, and 0 is neither of the two half-day values.
     */
    private int begin_type;
    private String end_date;
    private int end_type;

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public int getBegin_type() {
        return begin_type;
    }

    public void setBegin_type(int begin_type) {
        this.begin_type = begin_type;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getEnd_type() {
        return end_type;
    }

    public void setEnd_type(int end_type) {
        this.end_type = end_type;
    }
}
