/*
 * Holds a push-test reply with two String fields, a function code and a time. Each has a plain
 * getter and setter.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * 极光测试返回数据
 *  */

public class JPush_Test implements Serializable {
    /** {"funCode":"013","time":201912272016} */
    private String time;
    private String funCode;

    public String getFunCode() {
        return funCode;
    }

    public void setFunCode(String funCode) {
        this.funCode = funCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
