/*
 * Event carrying one string; MyReceiver posts it with fixed text when a notification with funCode
 * 1 is opened.
 */
package com.jalvaza.hdoctor.Event;

public class PatientNumEvent {
    private String mypatient;
    public String getMypatient() {
        return mypatient;
    }

    public void setMypatient(String mypatient) {
        this.mypatient = mypatient;
    }

    public PatientNumEvent(String mypatient) {
        this.mypatient=mypatient;
    }
}
