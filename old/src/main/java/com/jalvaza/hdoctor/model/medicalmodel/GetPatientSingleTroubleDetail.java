/*
 * Pairs a msgCode with a list of discomfort entries, each a name, duration, description and log
 * time, all held as text.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's discomforts of one day.
 */
public class GetPatientSingleTroubleDetail implements Serializable {
    private String msgCode;
    /**
     * Null until set rather than empty, so iterate only after a null check.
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
        private String troubleName;
        /**
         * durationLength is text with no unit fixed here; summing or comparing durations needs the
         * caller to parse it.
         */
        private String durationLength;
        private String description;
        /**
         * logTime is text; nothing here sorts entries by it.
         */
        private String logTime;

        public String getTroubleName() {
            return troubleName;
        }

        public void setTroubleName(String troubleName) {
            this.troubleName = troubleName;
        }

        public String getDurationLength() {
            return durationLength;
        }

        public void setDurationLength(String durationLength) {
            this.durationLength = durationLength;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLogTime() {
            return logTime;
        }

        public void setLogTime(String logTime) {
            this.logTime = logTime;
        }
    }
}
