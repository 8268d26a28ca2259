/*
 * Carries one day's records in two independent lists. Each daily item has a name, a logged value,
 * a paired text and an index bean holding the log's begin time. Each dose has medicine and dose
 * names, a count, a planned time, a served time, a status and an index bean holding the use
 * date-time. Every value is a String, numbers and times included, so readers parse them
 * themselves. Nothing links the two lists, each is null until set, and the getters return the
 * stored lists themselves.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's records of one day: the daily items (dailyRecordDetailList) and the doses
 * (patientDoseDetailList).
 */
public class RecordAllBean implements Serializable {
    private String msgCode;
    private List<DailyRecordDetailListBean> dailyRecordDetailList;
    private List<PatientDoseDetailListBean> patientDoseDetailList;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public List<DailyRecordDetailListBean> getDailyRecordDetailList() {
        return dailyRecordDetailList;
    }

    public void setDailyRecordDetailList(List<DailyRecordDetailListBean> dailyRecordDetailList) {
        this.dailyRecordDetailList = dailyRecordDetailList;
    }

    /**
     * Returns the stored list itself, so sorting or filtering it in place changes this bean for
     * everyone holding it.
     */
    public List<PatientDoseDetailListBean> getPatientDoseDetailList() {
        return patientDoseDetailList;
    }

    public void setPatientDoseDetailList(List<PatientDoseDetailListBean> patientDoseDetailList) {
        this.patientDoseDetailList = patientDoseDetailList;
    }

    /**
     * One daily item; logValue and paired are kept as raw text and nothing here checks their form.
     */
    public static class DailyRecordDetailListBean implements Serializable {
        private String dailyitemName;
        private String logValue;
        private String paired;
        /**
         * The begin time sits one level down, so a reader must null-check getDailyRecordIndex()
         * before calling getDailyLogBeginTime().
         */
        private DailyRecordIndexBean dailyRecordIndex;

        public String getDailyitemName() {
            return dailyitemName;
        }

        public void setDailyitemName(String dailyitemName) {
            this.dailyitemName = dailyitemName;
        }

        public String getLogValue() {
            return logValue;
        }

        public void setLogValue(String logValue) {
            this.logValue = logValue;
        }

        public String getPaired() {
            return paired;
        }

        public void setPaired(String paired) {
            this.paired = paired;
        }

        public DailyRecordIndexBean getDailyRecordIndex() {
            return dailyRecordIndex;
        }

        public void setDailyRecordIndex(DailyRecordIndexBean dailyRecordIndex) {
            this.dailyRecordIndex = dailyRecordIndex;
        }

        public static class DailyRecordIndexBean implements Serializable {
            private String dailyLogBeginTime;

            public String getDailyLogBeginTime() {
                return dailyLogBeginTime;
            }

            public void setDailyLogBeginTime(String dailyLogBeginTime) {
                this.dailyLogBeginTime = dailyLogBeginTime;
            }
        }
    }

    /**
     * One dose: status "0" not taken yet, "1" taken (at hasServedTime), "2" missed.
     */
    public static class PatientDoseDetailListBean implements Serializable {
        private String mName;
        private String doseName;
        /**
         * useCount is text, not a number: a count such as 0.5 stays "0.5" and the reader must
         * parse it.
         */
        private String useCount;
        private String useTime;
        private String hasServedTime;
        /**
         * status is a String, so compare it with equals("1") rather than ==; a null status matches
         * none of the three codes.
         */
        private String status;
        /**
         * useDateTime lives in this nested bean rather than beside useTime, so reading it needs a
         * null check on getPatientDoseIndex() first.
         */
        private PatientDoseIndexBean patientDoseIndex;

        public String getMName() {
            return mName;
        }

        public void setMName(String mName) {
            this.mName = mName;
        }

        public String getDoseName() {
            return doseName;
        }

        public void setDoseName(String doseName) {
            this.doseName = doseName;
        }

        public String getUseCount() {
            return useCount;
        }

        public void setUseCount(String useCount) {
            this.useCount = useCount;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getHasServedTime() {
            return hasServedTime;
        }

        public void setHasServedTime(String hasServedTime) {
            this.hasServedTime = hasServedTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public PatientDoseIndexBean getPatientDoseIndex() {
            return patientDoseIndex;
        }

        public void setPatientDoseIndex(PatientDoseIndexBean patientDoseIndex) {
            this.patientDoseIndex = patientDoseIndex;
        }

        public static class PatientDoseIndexBean implements Serializable {
            private String useDateTime;

            public String getUseDateTime() {
                return useDateTime;
            }

            public void setUseDateTime(String useDateTime) {
                this.useDateTime = useDateTime;
            }
        }
    }
}
