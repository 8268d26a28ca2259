/*
 * Event holding one time string passed to the constructor, readable and replaceable through its
 * getter and setter.
 */
package com.jalvaza.hdoctor.Event;

public class TimeEvent {
    private String OnbackTime;

    public TimeEvent(String onbackTime) {
        OnbackTime = onbackTime;
    }

    public String getOnbackTime() {
        return OnbackTime;
    }

    public void setOnbackTime(String onbackTime) {
        OnbackTime = onbackTime;
    }
}
