/*
 * Event wrapping one string flag passed to the constructor, with a plain getter and setter.
 */
package com.jalvaza.hdoctor.Event;

public class EditEvent {
    private  String isedit;
    public EditEvent(String isedit) {
        this.isedit=isedit;
    }

    public String getIsedit() {
        return isedit;
    }

    public void setIsedit(String isedit) {
        this.isedit = isedit;
    }
}
