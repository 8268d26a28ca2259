package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * The days of a patient's month that have diagnoses or inspections.
 */
public class ListDiagnose implements Serializable {
    private String msgCode;
    private List<ListDiagnoseBean> listDiagnose;
    private List<ListInspectionIndexBean> listInspectionIndex;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public List<ListDiagnoseBean> getListDiagnose() {
        return listDiagnose;
    }

    public void setListDiagnose(List<ListDiagnoseBean> listDiagnose) {
        this.listDiagnose = listDiagnose;
    }

    public List<ListInspectionIndexBean> getListInspectionIndex() {
        return listInspectionIndex;
    }

    public void setListInspectionIndex(List<ListInspectionIndexBean> listInspectionIndex) {
        this.listInspectionIndex = listInspectionIndex;
    }

    public static class ListDiagnoseBean implements Serializable {
        private int status;
        private String checkdatetime;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCheckdatetime() {
            return checkdatetime;
        }

        public void setCheckdatetime(String checkdatetime) {
            this.checkdatetime = checkdatetime;
        }
    }

    public static class ListInspectionIndexBean implements Serializable {
        private int status;
        private String testtime;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTesttime() {
            return testtime;
        }

        public void setTesttime(String testtime) {
            this.testtime = testtime;
        }
    }
}
