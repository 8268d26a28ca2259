/*
 * Holds one prescription change as five independent strings with no parsing or checks; any field
 * never set reads null.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One change of a patient's prescription: who changed it, where, when and what.
 */
public class DrugsAdjustmentData implements Serializable {
    private String doctorName;
    private String hospitalName;
    /**
     * editTime is text, not a date, so sorting changes by time needs parsing by the caller; plain
     * string order matches time order only when every value has one fixed-width format.
     */
    private String editTime;
    private String eidtMessage;
    /**
     * The whole prescription is one string, kept apart from eidtMessage; nothing here links or
     * splits them.
     */
    private String prescription;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getEidtMessage() {
        return eidtMessage;
    }

    public void setEidtMessage(String eidtMessage) {
        this.eidtMessage = eidtMessage;
    }

    public String getPrescription() {
        return prescription;
    }

    public void setPrescription(String prescription) {
        this.prescription = prescription;
    }
}
