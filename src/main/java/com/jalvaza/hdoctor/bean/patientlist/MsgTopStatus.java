/*
 * Carries a single int, top_status, which reads 0 until it is set.
 */
package com.jalvaza.hdoctor.bean.patientlist;

public class MsgTopStatus {

    /**
     * top_status : 1
     */

    private int top_status;

    public int getTop_status() {
        return top_status;
    }

    public void setTop_status(int top_status) {
        this.top_status = top_status;
    }
}
