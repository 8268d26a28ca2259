package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * The extras of a push message: what it is about (funCode) and for whom.
 */
public class JpushBean implements Serializable {
    private String funCode;
    private String id;
    private String patientId;
    private String time;

    public String getFunCode() {
        return funCode;
    }

    public void setFunCode(String funCode) {
        this.funCode = funCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
