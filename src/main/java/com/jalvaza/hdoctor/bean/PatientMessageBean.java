/*
 * Holds a patient record entry (date, patient id, content) and trims the date to its first ten
 * characters when read.
 */
package com.jalvaza.hdoctor.bean;

public class PatientMessageBean {

    private String inspection_date;
    private String patientid;
    private String record_content;

    /**
     * Trims a value such as "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd". If the value is null or shorter
     * than ten characters, substring throws, and the raw value, possibly null, is returned
     * instead.
     */
    public String getInspection_date() {
        try{
            return inspection_date.substring(0,10);
        }catch (Exception e){
            return inspection_date;
        }
    }

    public void setInspection_date(String inspection_date) {
        this.inspection_date = inspection_date;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getRecord_content() {
        return record_content;
    }

    public void setRecord_content(String record_content) {
        this.record_content = record_content;
    }
}
