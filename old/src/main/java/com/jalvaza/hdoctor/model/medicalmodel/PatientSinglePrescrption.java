/*
 * Holds a message code and a list of prescriptions as nested Serializable beans that only store
 * and return values. Each ListBean pairs an index text with two lists: medicine details and edit
 * messages. Each medicine detail carries its own PrescriptionIndexBean and a list of dose times.
 * No method checks, copies or derives anything. A setter stores the reference it is given, and the
 * getter returns that same object, so edits made through a returned list show up in the bean.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's prescriptions: each with its medicines (perscriptDetailList), their times of day
 * (prescriptionDoseDetail) and its changes (prescriptionEditHistroyList).
 */
public class PatientSinglePrescrption implements Serializable {
    /**
     * None of these classes declares serialVersionUID, so Java computes one from the class's
     * members. Renaming, adding or removing a field or method therefore makes objects serialized
     * earlier fail to deserialize.
     */
    private String msgCode;
    /**
     * Null until setList is called. Callers that iterate getList() must handle null as well as an
     * empty list.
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

    /**
     * Static, so it holds no hidden reference to a PatientSinglePrescrption and can be created and
     * serialized on its own. Every nested type here must stay Serializable: serializing the outer
     * object with a non-null field of a non-serializable type throws NotSerializableException.
     */
    public static class ListBean implements Serializable {
        /**
         * A plain String, unlike the field of the same name in PerscriptDetailListBean, which is a
         * PrescriptionIndexBean object.
         */
        private String prescriptionIndex;
        private List<PerscriptDetailListBean> perscriptDetailList;
        private List<PrescriptionEditHistroyListBean> prescriptionEditHistroyList;

        public String getPrescriptionIndex() {
            return prescriptionIndex;
        }

        public void setPrescriptionIndex(String prescriptionIndex) {
            this.prescriptionIndex = prescriptionIndex;
        }

        public List<PerscriptDetailListBean> getPerscriptDetailList() {
            return perscriptDetailList;
        }

        public void setPerscriptDetailList(List<PerscriptDetailListBean> perscriptDetailList) {
            this.perscriptDetailList = perscriptDetailList;
        }

        public List<PrescriptionEditHistroyListBean> getPrescriptionEditHistroyList() {
            return prescriptionEditHistroyList;
        }

        public void setPrescriptionEditHistroyList(List<PrescriptionEditHistroyListBean> prescriptionEditHistroyList) {
            this.prescriptionEditHistroyList = prescriptionEditHistroyList;
        }

        /**
         * Until set, the int fields read 0 and the String, bean and list fields read null. A 0
         * here cannot be told apart from a value that was never set.
         */
        public static class PerscriptDetailListBean implements Serializable {
            private int id;
            private int mid;
            private int plId;
            private String mName;
            private String doseName;
            private String packages;
            private String name;
            private String rName;
            /**
             * periodBegin, periodEnd and timeLen are kept as text. Nothing here parses them or
             * checks that they agree, so any date arithmetic happens in the code that reads them.
             */
            private String periodBegin;
            private String periodEnd;
            private String timeLen;
            /**
             * A String, while the similar-looking userPeriodId below is an int. Compare each with
             * values of its own type.
             */
            private String useTypeId;
            private int userPeriodId;
            /**
             * Holds only an edit time. It is null unless set, so
             * getPrescriptionIndex().getEditTime() needs a null check first.
             */
            private PrescriptionIndexBean prescriptionIndex;
            /**
             * One entry per time of day. It may be null or empty, and its order is whatever order
             * the list was built in.
             */
            private List<PrescriptionDoseDetailBean> prescriptionDoseDetail;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getMid() {
                return mid;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public int getPlId() {
                return plId;
            }

            public void setPlId(int plId) {
                this.plId = plId;
            }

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

            public String getPackages() {
                return packages;
            }

            public void setPackages(String packages) {
                this.packages = packages;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRName() {
                return rName;
            }

            public void setRName(String rName) {
                this.rName = rName;
            }

            public String getPeriodBegin() {
                return periodBegin;
            }

            public void setPeriodBegin(String periodBegin) {
                this.periodBegin = periodBegin;
            }

            public String getPeriodEnd() {
                return periodEnd;
            }

            public void setPeriodEnd(String periodEnd) {
                this.periodEnd = periodEnd;
            }

            public String getTimeLen() {
                return timeLen;
            }

            public void setTimeLen(String timeLen) {
                this.timeLen = timeLen;
            }

            public String getUseTypeId() {
                return useTypeId;
            }

            public void setUseTypeId(String useTypeId) {
                this.useTypeId = useTypeId;
            }

            public int getUserPeriodId() {
                return userPeriodId;
            }

            public void setUserPeriodId(int userPeriodId) {
                this.userPeriodId = userPeriodId;
            }

            public PrescriptionIndexBean getPrescriptionIndex() {
                return prescriptionIndex;
            }

            public void setPrescriptionIndex(PrescriptionIndexBean prescriptionIndex) {
                this.prescriptionIndex = prescriptionIndex;
            }

            public List<PrescriptionDoseDetailBean> getPrescriptionDoseDetail() {
                return prescriptionDoseDetail;
            }

            public void setPrescriptionDoseDetail(List<PrescriptionDoseDetailBean> prescriptionDoseDetail) {
                this.prescriptionDoseDetail = prescriptionDoseDetail;
            }

            /**
             * The ids are plain ints with no link enforced between them. Matching detailId or plId
             * to a PerscriptDetailListBean is left to the caller.
             */
            public static class PrescriptionDoseDetailBean implements Serializable {
                private int id;
                private int plId;
                private int detailId;
                private String useTime;
                /**
                 * A float, so fractional amounts such as 0.5 can be kept. Float is binary, so a
                 * value like 0.1 is stored approximately and should be formatted before display or
                 * comparison.
                 */
                private float useCount;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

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

                public float getUseCount() {
                    return useCount;
                }

                public void setUseCount(float useCount) {
                    this.useCount = useCount;
                }
            }

            /**
             * The only field, editTime, is text with no format checked here.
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
        }

        /**
         * Each entry holds one message text. The list keeps entries in the order they were added.
         */
        public static class PrescriptionEditHistroyListBean implements Serializable {
            /**
             * The getter and setter follow this exact field spelling. Renaming one without the
             * others changes the bean's property name.
             */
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
