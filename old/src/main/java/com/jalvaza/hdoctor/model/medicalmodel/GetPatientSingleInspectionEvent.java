/*
 * Pairs a msgCode with a list of event entries, each holding a type code, a description and a
 * time.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's inspection events of one day.
 */
public class GetPatientSingleInspectionEvent implements Serializable {
    private String msgCode;
    /**
     * Null, not empty, until set; guard before iterating.
     */
    private List<ListBean> list;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * eventType is a bare int code with no meanings fixed here; unset, it reads 0.
         */
        private int eventType;
        private String eventDesc;
        /**
         * eventTime is text and the list is kept as given, so any time order comes from whoever
         * filled it.
         */
        private String eventTime;

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }
    }
}
