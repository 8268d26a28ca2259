/*
 * Event with no data; its type alone is the signal when posted.
 */
package com.jalvaza.hdoctor.Event;

public class ShutEvent {
    public ShutEvent(){

    }
}
