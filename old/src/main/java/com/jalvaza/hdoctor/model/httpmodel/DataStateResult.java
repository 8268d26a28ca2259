/*
 * Holds whatever fields a data-changing or counting request returns. Each field is set and read on
 * its own, with no checks or logic between them. A result usually fills only some fields: object
 * fields never set read back as null, and int fields read back as 0.
 */
package com.jalvaza.hdoctor.model.httpmodel;

import java.io.Serializable;

/**
 * The server's answer to a request that changes data, or that returns a count or a code.
 */
public class DataStateResult implements Serializable {
    private String msgCode;
    private String userCode;
    private String id;
    private String list;
    /**
     * count is text, unlike the three int counts below, so a caller that needs a number must parse
     * it and handle null or non-numeric text itself.
     */
    private String count;
    /**
     * An int count that was never set reads 0, the same as a real count of zero.
     */
    private int patientCount;
    private int prescriptionEditHistoryCount;
    private int diagonseCount;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getPatientCount() {
        return patientCount;
    }

    public void setPatientCount(int patientCount) {
        this.patientCount = patientCount;
    }

    public int getPrescriptionEditHistoryCount() {
        return prescriptionEditHistoryCount;
    }

    public void setPrescriptionEditHistoryCount(int prescriptionEditHistoryCount) {
        this.prescriptionEditHistoryCount = prescriptionEditHistoryCount;
    }

    public int getDiagonseCount() {
        return diagonseCount;
    }

    public void setDiagonseCount(int diagonseCount) {
        this.diagonseCount = diagonseCount;
    }
}
