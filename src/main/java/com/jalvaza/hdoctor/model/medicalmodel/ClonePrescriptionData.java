/*
 * Serializable holder for three strings, piid, msgCode and newId, with plain getters and setters
 * and no conversion or checks.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * 克隆解析
 */
public class ClonePrescriptionData implements Serializable{

    /**
     * piid	处方Id
     * msgCode	编码
     * newId	新id
     */

    private String piid;
    /**
     * msgCode is kept as a string, so any check against expected codes is a string comparison done
     * by the caller.
     */
    private String msgCode;
    private String newId;

    public String getNewId() {
        return newId;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getPiid() {
        return piid;
    }

    public void setPiid(String piid) {
        this.piid = piid;
    }
}
