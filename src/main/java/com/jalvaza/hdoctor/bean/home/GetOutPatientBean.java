/*
 * Read-only clinic closure notice: id, start and end dates with half-day codes, a description, the
 * submit time and a visit label.
 */
package com.jalvaza.hdoctor.bean.home;

import java.io.Serializable;

/**
 * 停诊通知：begin_type/end_type 为 1 上午、2 下午
 */
public class GetOutPatientBean implements Serializable {

    /**
     * Serializable lets a notice travel in an Intent or Bundle; every field here, including the
     * int codes, is serialized with it.
     */
    private String id;
    private String begin_date;
    private int begin_type;
    private String end_date;
    private int end_type;
    private String description;
    private String submit_datetime;
    private String visit_label;

    public String getId() {
        return id;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public int getBegin_type() {
        return begin_type;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getEnd_type() {
        return end_type;
    }

    public String getDescription() {
        return description;
    }

    public String getSubmit_datetime() {
        return submit_datetime;
    }

    public String getVisit_label() {
        return visit_label;
    }
}
