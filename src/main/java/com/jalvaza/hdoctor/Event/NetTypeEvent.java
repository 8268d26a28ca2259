/*
 * Event holding one string set at construction, with no accessors exposing it.
 */
package com.jalvaza.hdoctor.Event;

public class NetTypeEvent {
    private String netType;

    public NetTypeEvent(String netType) {
        this.netType = netType;
    }
}
