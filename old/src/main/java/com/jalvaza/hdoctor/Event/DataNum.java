package com.jalvaza.hdoctor.Event;

/**
 * Posted when the home page's counts have to be fetched again.
 */
public class DataNum {
    private String message;

    public DataNum(String message) {
        this.message = message;
    }
}
