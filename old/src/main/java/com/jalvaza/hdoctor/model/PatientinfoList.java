/*
 * Carries a message code and three separate lists of PatientData; the lists are independent
 * fields, so nothing here keeps the added or updated ones inside the full list.
 */
package com.jalvaza.hdoctor.model;

import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import java.io.Serializable;
import java.util.List;

/**
 * The doctor's patients, split into all, newly added and updated ones.
 */
public class PatientinfoList implements Serializable {
    /**
     * msgCode is kept as text and not interpreted by this class.
     */
    private String msgCode;
    /**
     * Each list is null until its setter runs, and the getters return the stored list itself.
     */
    private List<PatientData> allPatient;
    private List<PatientData> addPatient;
    private List<PatientData> updatePatient;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public List<PatientData> getAllPatient() {
        return allPatient;
    }

    public void setAllPatient(List<PatientData> allPatient) {
        this.allPatient = allPatient;
    }

    public List<PatientData> getAddPatient() {
        return addPatient;
    }

    public void setAddPatient(List<PatientData> addPatient) {
        this.addPatient = addPatient;
    }

    public List<PatientData> getUpdatePatient() {
        return updatePatient;
    }

    public void setUpdatePatient(List<PatientData> updatePatient) {
        this.updatePatient = updatePatient;
    }
}
