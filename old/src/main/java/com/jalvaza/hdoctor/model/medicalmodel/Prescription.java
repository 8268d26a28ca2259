package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One time of day of a prescription: which dose (index), when and how much.
 */
public class Prescription implements Serializable {
    private int id;
    private int index;
    private String doseTime;
    private float count;

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDoseTime() {
        return doseTime;
    }

    public void setDoseTime(String doseTime) {
        this.doseTime = doseTime;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }
}
