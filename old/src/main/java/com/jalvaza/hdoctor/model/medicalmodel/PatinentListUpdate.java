package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * A patient of the doctor's list as the list's update gives it.
 */
public class PatinentListUpdate implements Serializable {
    private String initial;
    private String operationtime;

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getOperationtime() {
        return operationtime;
    }

    public void setOperationtime(String operationtime) {
        this.operationtime = operationtime;
    }
}
