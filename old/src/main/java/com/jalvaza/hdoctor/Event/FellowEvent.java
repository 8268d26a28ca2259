package com.jalvaza.hdoctor.Event;

/**
 * Posted when the follow-up of a patient stops: the reasons, the patient id and the new relation
 * type.
 */
public class FellowEvent {
    private String fellowcontent;
    private String patientId;
    private String patientType;

    public FellowEvent(String fellowcontent, String patientId, String patientType) {
        this.fellowcontent = fellowcontent;
        this.patientId = patientId;
        this.patientType = patientType;
    }

    public String getFellowcontent() {
        return fellowcontent;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientType() {
        return patientType;
    }
}
