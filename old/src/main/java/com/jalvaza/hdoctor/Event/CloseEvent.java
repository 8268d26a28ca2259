package com.jalvaza.hdoctor.Event;

/**
 * Posted to close screens; type is the text given by the poster.
 */
public class CloseEvent {
    public String type;

    public CloseEvent(String type) {
        this.type = type;
    }
}
