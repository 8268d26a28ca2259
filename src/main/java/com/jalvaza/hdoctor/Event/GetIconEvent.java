/*
 * Event object holding one string, supplied through the constructor and read or replaced with its
 * getter and setter.
 */
package com.jalvaza.hdoctor.Event;

public class GetIconEvent {
    private String  SendGetIcon;

    public GetIconEvent(String sendGetIcon) {
        SendGetIcon = sendGetIcon;
    }

    public String getSendGetIcon() {
        return SendGetIcon;
    }

    public void setSendGetIcon(String sendGetIcon) {
        SendGetIcon = sendGetIcon;
    }
}
