/*
 * Holds one archive photo's cover with two independent time strings, one for the test and one for
 * the upload.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One photo of a patient's archive with the test and upload times.
 */
public class GetPatientInspectionPortfolio implements Serializable {
    private String cover;
    private String testTime;
    /**
     * Neither time is a date type, so ordering photos by uploadTime or testTime needs parsing;
     * unset values read null.
     */
    private String uploadTime;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
