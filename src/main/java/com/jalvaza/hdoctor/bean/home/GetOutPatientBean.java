package com.jalvaza.hdoctor.bean.home;

import java.io.Serializable;

/**
 * 停诊通知
 */
public class GetOutPatientBean implements Serializable {

    private String id;
    private String begin_date;
    private String begin_type;
    private String end_date;
    private String end_type;
    private String description;
    private String submit_datetime;
    private String visit_label;

    public String getId() {
        return id;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public String getBegin_type() {
        return begin_type;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getEnd_type() {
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
