/*
 * Event object holding a single status string, given to the constructor and readable or
 * replaceable through its accessors.
 */
package com.jalvaza.hdoctor.Event;

public class DiagnoseEveryEvent {
    private String EveryStatus;

    public DiagnoseEveryEvent(String everyStatus) {
        EveryStatus = everyStatus;
    }

    public String getEveryStatus() {
        return EveryStatus;
    }

    public void setEveryStatus(String everyStatus) {
        EveryStatus = everyStatus;
    }
}
