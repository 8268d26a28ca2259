/*
 * Holds a pharmacy record: an edit time and edit message as plain text, plus a list of per-item
 * prescription details. PerscriptDetailListBean carries each item's fields and refers to the index
 * and dose-detail types nested in PatientSinglePrescrption, while this file also declares its own
 * PrescriptionDoseDetailBean and PrescriptionIndexBean. Every member is a plain getter or setter
 * with no validation, parsing or copying, so object and list fields stay null and int fields stay
 * 0 until a setter fills them.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its nested types, this holder does not implement Serializable.
 */
public class PharmacyRecordDataBean {

    /**
     * editTime and editMessage are kept as raw text; no date parsing or format check happens here.
     */
    private String editTime;
    private String editMessage;
    /**
     * The list is stored and returned by reference, so later changes made through the caller's
     * handle show up here, and a null list is accepted as is.
     */
    private List<PerscriptDetailListBean> perscriptDetailListBeen;

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getEditMessage() {
        return editMessage;
    }

    public void setEditMessage(String editMessage) {
        this.editMessage = editMessage;
    }

    /**
     * Returns null when no list has been set, so callers should check before iterating.
     */
    public List<PerscriptDetailListBean> getPerscriptDetailListBeen() {
        return perscriptDetailListBeen;
    }

    public void setPerscriptDetailListBeen(List<PerscriptDetailListBean> perscriptDetailListBeen) {
        this.perscriptDetailListBeen = perscriptDetailListBeen;
    }

    /**
     * Static nested, so an instance needs no enclosing PharmacyRecordDataBean; each one describes
     * a single item held in perscriptDetailListBeen and, unlike the outer class, implements
     * Serializable.
     */
    public static class PerscriptDetailListBean implements Serializable {

        /**
         * num, timeLen, dose and packages are Strings; nothing here parses them, so callers that
         * need numbers must convert them and handle text that is not numeric.
         */
        private String num;
        private String timeLen;
        /**
         * Int fields default to 0 when never set, so this class alone cannot tell a real 0 from a
         * missing value.
         */
        private int userPeriodId;
        private int typeId;
        private int id;
        private String mName;
        private String useDesc;
        /**
         * periodBegin and periodEnd are unparsed strings, and no check here keeps the begin before
         * the end.
         */
        private String periodEnd;
        private String rName;
        /**
         * Typed with PatientSinglePrescrption's nested index class, not the PrescriptionIndexBean
         * declared below in this class; the two are distinct types, so one cannot be assigned
         * where the other is expected.
         */
        private PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionIndexBean prescriptionIndex;
        private String name;
        private String typeName;
        private int mid;
        /**
         * useTypeId is a String while typeId is an int, so code moving values between them has to
         * convert.
         */
        private String useTypeId;
        private String packages;
        private String periodBegin;
        private int useInterval;
        private String dose;
        private String doseName;
        /**
         * Wildcard element type: through this reference elements can be read only as Object, and
         * nothing but null can be added.
         */
        private List<?> prescriptionEditHistoryList;
        /**
         * Also uses PatientSinglePrescrption's nested dose-detail type rather than the one
         * declared below; the setter keeps the caller's list without copying it.
         */
        private List<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean> prescriptionDoseDetail;
        private int plId;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getTimeLen() {
            return timeLen;
        }

        public void setTimeLen(String timeLen) {
            this.timeLen = timeLen;
        }

        public int getPlId() {
            return plId;
        }

        public void setPlId(int plId) {
            this.plId = plId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getUseTypeId() {
            return useTypeId;
        }

        public void setUseTypeId(String useTypeId) {
            this.useTypeId = useTypeId;
        }

        public String getPackages() {
            return packages;
        }

        public void setPackages(String packages) {
            this.packages = packages;
        }

        public String getPeriodBegin() {
            return periodBegin;
        }

        public void setPeriodBegin(String periodBegin) {
            this.periodBegin = periodBegin;
        }

        public int getUserPeriodId() {
            return userPeriodId;
        }

        public void setUserPeriodId(int userPeriodId) {
            this.userPeriodId = userPeriodId;
        }

        public int getUseInterval() {
            return useInterval;
        }

        public void setUseInterval(int useInterval) {
            this.useInterval = useInterval;
        }

        public String getDose() {
            return dose;
        }

        public void setDose(String dose) {
            this.dose = dose;
        }

        public String getDoseName() {
            return doseName;
        }

        public void setDoseName(String doseName) {
            this.doseName = doseName;
        }

        public PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionIndexBean getPrescriptionIndex() {
            return prescriptionIndex;
        }

        public void setPrescriptionIndex(PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionIndexBean prescriptionIndex) {
            this.prescriptionIndex = prescriptionIndex;
        }

        public String getRName() {
            return rName;
        }

        public void setRName(String rName) {
            this.rName = rName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMName() {
            return mName;
        }

        public void setMName(String mName) {
            this.mName = mName;
        }

        public String getUseDesc() {
            return useDesc;
        }

        public void setUseDesc(String useDesc) {
            this.useDesc = useDesc;
        }

        public String getPeriodEnd() {
            return periodEnd;
        }

        public void setPeriodEnd(String periodEnd) {
            this.periodEnd = periodEnd;
        }

        public List<?> getPrescriptionEditHistoryList() {
            return prescriptionEditHistoryList;
        }

        public void setPrescriptionEditHistoryList(List<?> prescriptionEditHistoryList) {
            this.prescriptionEditHistoryList = prescriptionEditHistoryList;
        }

        public List<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean> getPrescriptionDoseDetail() {
            return prescriptionDoseDetail;
        }

        public void setPrescriptionDoseDetail(List<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean> prescriptionDoseDetail) {
            this.prescriptionDoseDetail = prescriptionDoseDetail;
        }

        /**
         * Separate from the PatientSinglePrescrption dose-detail type held by
         * prescriptionDoseDetail; useTime and useCount are strings, and plId and detailId are ints
         * that read 0 when unset.
         */
        public static class PrescriptionDoseDetailBean implements Serializable {

            private int id;
            private String useTime;
            private int plId;
            private String useCount;
            private int detailId;

            public int getPlId() {
                return plId;
            }

            public void setPlId(int plId) {
                this.plId = plId;
            }

            public int getDetailId() {
                return detailId;
            }

            public void setDetailId(int detailId) {
                this.detailId = detailId;
            }

            public String getUseTime() {
                return useTime;
            }

            public void setUseTime(String useTime) {
                this.useTime = useTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUseCount() {
                return useCount;
            }

            public void setUseCount(String useCount) {
                this.useCount = useCount;
            }
        }

        /**
         * Separate from the index type held by prescriptionIndex; editType is a plain int with no
         * range check, and editTime is unparsed text.
         */
        public static class PrescriptionIndexBean implements Serializable {

            private int id;
            private int doctorId;
            private int editType;
            private String editTime;
            private int patientId;

            public int getDoctorId() {
                return doctorId;
            }

            public void setDoctorId(int doctorId) {
                this.doctorId = doctorId;
            }

            public int getPatientId() {
                return patientId;
            }

            public void setPatientId(int patientId) {
                this.patientId = patientId;
            }

            public int getEditType() {
                return editType;
            }

            public void setEditType(int editType) {
                this.editType = editType;
            }

            public String getEditTime() {
                return editTime;
            }

            public void setEditTime(String editTime) {
                this.editTime = editTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
