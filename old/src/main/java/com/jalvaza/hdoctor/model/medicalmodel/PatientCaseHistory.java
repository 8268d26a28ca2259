package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One case history of a patient, with its photos (patientCaseHistoryDetail.cover, comma separated).
 */
public class PatientCaseHistory implements Serializable {
    private int id;
    private int hospitalId;
    private String title;
    private String description;
    private String logTime;
    private String mrdateTime;
    private PatientCaseHistoryDetailBean patientCaseHistoryDetail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getMrdateTime() {
        return mrdateTime;
    }

    public void setMrdateTime(String mrdateTime) {
        this.mrdateTime = mrdateTime;
    }

    public PatientCaseHistoryDetailBean getPatientCaseHistoryDetail() {
        return patientCaseHistoryDetail;
    }

    public void setPatientCaseHistoryDetail(PatientCaseHistoryDetailBean patientCaseHistoryDetail) {
        this.patientCaseHistoryDetail = patientCaseHistoryDetail;
    }

    public static class PatientCaseHistoryDetailBean implements Serializable {
        private String cover;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
