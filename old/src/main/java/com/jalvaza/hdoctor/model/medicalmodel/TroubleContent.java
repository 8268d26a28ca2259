package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One discomfort as the day's summary lists it: its name, how many days and what it is.
 */
public class TroubleContent implements Serializable {
    private String day;
    private String name;
    private String content;

    public TroubleContent(String day, String name, String content) {
        this.day = day;
        this.name = name;
        this.content = content;
    }

    public String getDay() {
        return day;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
