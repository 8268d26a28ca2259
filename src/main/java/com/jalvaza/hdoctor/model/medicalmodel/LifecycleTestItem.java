/*
 * Carries one diagnosis or test entry as seven Strings: the content, ids for the diagnosis, doctor
 * and patient, two times and a type. The seven-argument constructor is the only one, so every
 * instance is built with all its values at once, and setters change them afterwards.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * 诊断和检验的公共类
 */

public class LifecycleTestItem implements Serializable {
    private String content;
    private String doctorId;
    private String patientId;
    private String Time;
    private String CheckTime;
    private String diagnoseId;
    private String Type;

    /**
     * The parameter order differs from the field order: diagnoseId comes second, and time,
     * checkTime and type come last. Since all parameters are Strings, the compiler cannot catch
     * swapped arguments.
     */
    public LifecycleTestItem(String content, String diagnoseId, String doctorId, String patientId, String time, String checkTime, String type) {
        this.content = content;
        this.diagnoseId = diagnoseId;
        this.doctorId = doctorId;
        this.patientId = patientId;
        Time = time;
        Type = type;
        CheckTime = checkTime;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDiagnoseId() {
        return diagnoseId;
    }

    public void setDiagnoseId(String diagnoseId) {
        this.diagnoseId = diagnoseId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public void setCheckTime(String checkTime) {
        CheckTime = checkTime;
    }
}
