/*
 * Holds a Content string and a from string for one entry, with plain accessors and no validation;
 * both stay null until set.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

public class PharmedItemData implements Serializable {

    private String Content;
    private String from;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
