package com.jalvaza.hdoctor.Event;

/**
 * Posted when the remark of a patient changes: the patient id and the new remark.
 */
public class AddRemarkEvent {
    private String patientId;
    private String remarkContent;

    public AddRemarkEvent(String patientId, String remarkContent) {
        this.patientId = patientId;
        this.remarkContent = remarkContent;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getRemarkContent() {
        return remarkContent;
    }
}
