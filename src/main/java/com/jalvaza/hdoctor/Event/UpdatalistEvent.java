/*
 * Event with one status string; MyReceiver posts it with the notification's funCode as text for
 * each notification received.
 */
package com.jalvaza.hdoctor.Event;

public class UpdatalistEvent {
        private String updatastatus;
    public UpdatalistEvent(String updatastatus) {
        this.updatastatus=updatastatus;
    }

    public String getUpdatastatus() {
        return updatastatus;
    }

    public void setUpdatastatus(String updatastatus) {
        this.updatastatus = updatastatus;
    }
}
