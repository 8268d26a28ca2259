package com.jalvaza.hdoctor.Event;

/**
 * Posted when the patient list has to be fetched again.
 */
public class NumEvent {
    private String message;

    public NumEvent(String message) {
        this.message = message;
    }
}
