/*
 * Holds one diagnosis: the doctor and patient ids, its text, a name and two time strings.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One diagnosis of a patient.
 */
public class GetSingleDiagnoseDetail implements Serializable {
    /**
     * Both ids are ints that read 0 until set; nothing checks that they refer to an existing
     * doctor or patient.
     */
    private int doctorId;
    private int patientId;
    private String content;
    private String relName;
    /**
     * checkDateTime and diagnoseTime are separate texts; neither is derived from the other, and no
     * order between them is enforced.
     */
    private String checkDateTime;
    private String diagnoseTime;

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRelName() {
        return relName;
    }

    public void setRelName(String relName) {
        this.relName = relName;
    }

    public String getCheckDateTime() {
        return checkDateTime;
    }

    public void setCheckDateTime(String checkDateTime) {
        this.checkDateTime = checkDateTime;
    }

    public String getDiagnoseTime() {
        return diagnoseTime;
    }

    public void setDiagnoseTime(String diagnoseTime) {
        this.diagnoseTime = diagnoseTime;
    }
}
