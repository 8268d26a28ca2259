/*
 * Holds one message's ids, type, state, text, picture and two times, with no logic linking the
 * fields.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * A message to the doctor (messageType 1: a patient applies, 7: a new record, 15: a friend request).
 */
public class GetUserLatestMessage implements Serializable {
    private int id;
    /**
     * sendId and id are separate ints, and setting one never changes the other; both read 0 until
     * set.
     */
    private int sendId;
    /**
     * Types other than those in the class comment get no meaning here, and an unset type reads 0,
     * which is not one of them.
     */
    private int messageType;
    /**
     * status is a bare int with no meaning fixed here.
     */
    private int status;
    private String message;
    private String cover;
    private String logTime;
    /**
     * testTime is kept apart from logTime; either reads null if never set.
     */
    private String testTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSendId() {
        return sendId;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }
}
