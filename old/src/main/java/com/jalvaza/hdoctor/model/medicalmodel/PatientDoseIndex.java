package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * A day of a patient's doses: when and whether all were taken (status).
 */
public class PatientDoseIndex implements Serializable {
    private int status;
    private String useDateTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUseDateTime() {
        return useDateTime;
    }

    public void setUseDateTime(String useDateTime) {
        this.useDateTime = useDateTime;
    }
}
