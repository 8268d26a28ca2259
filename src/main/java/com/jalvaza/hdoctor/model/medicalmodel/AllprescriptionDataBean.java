/*
 * Plain serializable holder for one prescription entry, with string fields and a list of nested
 * per-dose detail records. Nothing is parsed or validated: times, lengths and ids stay as the
 * strings they were set to. The dose detail list is stored and returned as the same reference and
 * is null until set.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 处方数据
 */
public class AllprescriptionDataBean implements Serializable{

    /**
     * The field is spelled with a capital I, while its accessors are getId and setId.
     */
    private String Id;
    private String mID;
    private String doseName;
    private String packages;
    private String per_name;
    private String startTime;
    private String timeLen;
    private String userPeriodId;
    private String useTypeId;
    private String plId;
    /**
     * For the enclosing bean to serialize, the list's elements must be Serializable too, which the
     * nested class provides.
     */
    private List<PrescriptionDoseDetailBean> prescriptionDoseDetail;

    public String getPlId() {
        return plId;
    }

    public void setPlId(String plId) {
        this.plId = plId;
    }

    /**
     * The accessor names follow the field as getmID and setmID.
     */
    public String getmID() {
        return mID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getPer_name() {
        return per_name;
    }

    public void setPer_name(String per_name) {
        this.per_name = per_name;
    }

    public List<PrescriptionDoseDetailBean> getPrescriptionDoseDetail() {
        return prescriptionDoseDetail;
    }

    public void setPrescriptionDoseDetail(List<PrescriptionDoseDetailBean> prescriptionDoseDetail) {
        this.prescriptionDoseDetail = prescriptionDoseDetail;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(String timeLen) {
        this.timeLen = timeLen;
    }

    public String getUserPeriodId() {
        return userPeriodId;
    }

    public void setUserPeriodId(String userPeriodId) {
        this.userPeriodId = userPeriodId;
    }

    public String getUseTypeId() {
        return useTypeId;
    }

    public void setUseTypeId(String useTypeId) {
        this.useTypeId = useTypeId;
    }

    /**
     * One detail row of the enclosing prescription; being static, it can exist without an outer
     * object. plId is an int here but a String on the enclosing bean, so matching the two needs a
     * conversion.
     */
    public static class PrescriptionDoseDetailBean implements Serializable{

        private int detailId;
        private int id;
        /**
         * useCount is a float, so fractional amounts are kept; useTime stays an unparsed string.
         */
        private float useCount;
        private int plId;
        private String useTime;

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

        public float getUseCount() {
            return useCount;
        }

        public void setUseCount(float useCount) {
            this.useCount = useCount;
        }
    }
}
