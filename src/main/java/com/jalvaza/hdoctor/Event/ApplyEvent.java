/*
 * Event object carrying one patient id string, set at construction and changeable later through
 * its setter.
 */
package com.jalvaza.hdoctor.Event;

public class ApplyEvent {
    private String patinentid;
    public ApplyEvent(String patinentid) {
        this.patinentid=patinentid;
    }

    public String getPatinentid() {
        return patinentid;
    }

    public void setPatinentid(String patinentid) {
        this.patinentid = patinentid;
    }
}
