/*
 * Pairs a msgCode with a list of entries, each carrying a status, content, a name, a picture and
 * the diagnosis time.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's diagnoses and advice of one day (status 10: advice).
 */
public class GetPatientSingleDiagnoseDetail implements Serializable {
    private String msgCode;
    /**
     * list is null, not empty, until set; iterating needs a guard.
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
         * status picks the kind of entry; only 10 has a meaning given in this file's comment, and
         * an unset status reads 0.
         */
        private int status;
        private String content;
        private String relName;
        private String cover;
        /**
         * diagnoseTime is text, and entries are not sorted here, so any order comes from how the
         * list was filled.
         */
        private String diagnoseTime;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRelName() {
            return relName;
        }

        public void setRelName(String relName) {
            this.relName = relName;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDiagnoseTime() {
            return diagnoseTime;
        }

        public void setDiagnoseTime(String diagnoseTime) {
            this.diagnoseTime = diagnoseTime;
        }
    }
}
