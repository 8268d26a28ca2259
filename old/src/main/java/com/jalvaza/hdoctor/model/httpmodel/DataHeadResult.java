/*
 * Pairs a message code with one value of type T, stored and returned without checks.
 */
package com.jalvaza.hdoctor.model.httpmodel;

import java.io.Serializable;

/**
 * The server's answer with one T in data.
 */
public class DataHeadResult<T> implements Serializable {
    private String msgCode;
    /**
     * T is erased at runtime, so this class itself cannot tell what type data holds.
     */
    private T data;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
