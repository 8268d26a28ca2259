/*
 * Carries one status string as an event payload; the constructor sets it and the getter and setter
 * expose it.
 */
package com.jalvaza.hdoctor.Event;

public class DiagnoseStatusEvent {
    private String testIStatus;

    public DiagnoseStatusEvent(String testIStatus) {
        this.testIStatus = testIStatus;
    }

    public String getTestIStatus() {
        return testIStatus;
    }

    public void setTestIStatus(String testIStatus) {
        this.testIStatus = testIStatus;
    }
}
