package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One daily record of a patient: when it ended and whether a value was out of range (warn).
 */
public class GetPatientDailyRecords implements Serializable {
    private String dailyLogEndTime;
    private int warn;

    public String getDailyLogEndTime() {
        return dailyLogEndTime;
    }

    public void setDailyLogEndTime(String dailyLogEndTime) {
        this.dailyLogEndTime = dailyLogEndTime;
    }

    public int getWarn() {
        return warn;
    }

    public void setWarn(int warn) {
        this.warn = warn;
    }
}
