package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One inspection photo of a patient with the time of the test.
 */
public class DiagnoseList implements Serializable {
    private String cover;
    private String testTime;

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
}
