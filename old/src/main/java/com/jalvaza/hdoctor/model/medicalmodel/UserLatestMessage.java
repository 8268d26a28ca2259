package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * A patient's latest message to the doctor.
 */
public class UserLatestMessage implements Serializable {
    private String logTime;

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }
}
