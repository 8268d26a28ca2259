/*
 * Pairs a message code with a list of plain strings, stored and returned unchanged.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor's clinic hours, one text per entry.
 */
public class GetAmendVisitInfo implements Serializable {
    private String msgCode;
    /**
     * Entries are raw strings with no structure, so any parsing of the hours is up to the reader.
     */
    private List<String> visitInfo;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public List<String> getVisitInfo() {
        return visitInfo;
    }

    public void setVisitInfo(List<String> visitInfo) {
        this.visitInfo = visitInfo;
    }
}
