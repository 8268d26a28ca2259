/*
 * Holds a single unread count; the int default 0 remains if nothing sets it.
 */
package com.jalvaza.hdoctor.bean.patientlist;

/**
 * 医生未读消息数
 */
public class UnreadNumBean {

    private int num;

    public int getNum() {
        return num;
    }
}
