/*
 * Carries male and female patient counts along with a msgCode string. No ratio is computed here,
 * so a caller that divides the counts must handle a zero count itself.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * Doctor端首页--获取男女比数
 */
public class GetMaleFeMaleRatio implements Serializable {
    private String msgCode;
    private int maleCount;
    private int feMaleCount;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public int getMaleCount() {
        return maleCount;
    }

    public void setMaleCount(int maleCount) {
        this.maleCount = maleCount;
    }

    public int getFeMaleCount() {
        return feMaleCount;
    }

    public void setFeMaleCount(int feMaleCount) {
        this.feMaleCount = feMaleCount;
    }
}
