/*
 * Holds one prescription record for a chat: a date, a patient id and a content string, with plain
 * accessors, except that the content getter never returns null or empty text.
 */
package com.jalvaza.hdoctor.bean.chat;

import android.text.TextUtils;

public final class ChatPrescriptionBean {

    private String prescription_date;

    private String patientid;

    private String record_content;

    public String getPrescription_date() {
        return prescription_date;
    }

    public void setPrescription_date(String prescription_date) {
        this.prescription_date = prescription_date;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getRecord_content() {
        // Null or empty content comes back as "{}", so callers always get a non-empty string.
        if(TextUtils.isEmpty(record_content)) {
            return "{}";
        }
        return record_content;
    }

    public void setRecord_content(String record_content) {
        this.record_content = record_content;
    }
}
