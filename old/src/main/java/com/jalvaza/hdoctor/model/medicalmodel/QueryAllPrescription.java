/*
 * Carries a query result: a msgCode text and a list of medicines. Each medicine is a ListBean with
 * its name, dose, use type, an index bean holding the edit time, a raw dose-detail list and a list
 * of edit-history entries. Nothing is computed here, and every field stays null until its setter
 * runs. Each getter hands back the stored object itself, so a caller that changes a returned list
 * changes this object.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * All medicines a patient is prescribed, each with its prescription's time and changes.
 */
public class QueryAllPrescription implements Serializable {
    private String msgCode;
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

    /**
     * Every nested class is Serializable so the whole tree can go through Java serialization, but
     * the lists it holds must be serializable too.
     */
    public static class ListBean implements Serializable {
        private String mName;
        private String doseName;
        private String useTypeId;
        private PrescriptionIndexBean prescriptionIndex;
        /**
         * Typed as List<Object>, so elements come back untyped and the reader must cast them;
         * serialization fails unless those elements are serializable.
         */
        private List<Object> prescriptionDoseDetail;
        private List<PrescriptionEditHistoryListBean> prescriptionEditHistoryList;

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

        public String getUseTypeId() {
            return useTypeId;
        }

        public void setUseTypeId(String useTypeId) {
            this.useTypeId = useTypeId;
        }

        public PrescriptionIndexBean getPrescriptionIndex() {
            return prescriptionIndex;
        }

        public void setPrescriptionIndex(PrescriptionIndexBean prescriptionIndex) {
            this.prescriptionIndex = prescriptionIndex;
        }

        public List<Object> getPrescriptionDoseDetail() {
            return prescriptionDoseDetail;
        }

        public void setPrescriptionDoseDetail(List<Object> prescriptionDoseDetail) {
            this.prescriptionDoseDetail = prescriptionDoseDetail;
        }

        public List<PrescriptionEditHistoryListBean> getPrescriptionEditHistoryList() {
            return prescriptionEditHistoryList;
        }

        public void setPrescriptionEditHistoryList(List<PrescriptionEditHistoryListBean> prescriptionEditHistoryList) {
            this.prescriptionEditHistoryList = prescriptionEditHistoryList;
        }

        /**
         * Wraps only editTime, so reading the time takes two null checks: first
         * getPrescriptionIndex(), then the time itself.
         */
        public static class PrescriptionIndexBean implements Serializable {
            private String editTime;

            public String getEditTime() {
                return editTime;
            }

            public void setEditTime(String editTime) {
                this.editTime = editTime;
            }
        }

        /**
         * Each entry holds only the message text, under the field name eidtMessage as it stands.
         */
        public static class PrescriptionEditHistoryListBean implements Serializable {
            private String eidtMessage;

            public String getEidtMessage() {
                return eidtMessage;
            }

            public void setEidtMessage(String eidtMessage) {
                this.eidtMessage = eidtMessage;
            }
        }
    }
}
