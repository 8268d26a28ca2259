/*
 * Holds one donor row with two nested objects, the match info and the primary-disease info. Either
 * nested object is null until set, so a chain such as getPatientMatchInfo().getValue() needs a
 * null check first. The nested classes are static, so each can be built and filled without a donor
 * instance.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * A donor as the matching lists show it, with the patient it is matched to.
 */
public class DonatorPatientBean implements Serializable {
    /**
     * id and patientid are separate ints; both read 0 until set, and nothing here checks that
     * patientid refers to an existing patient.
     */
    private int id;
    private int patientid;
    /**
     * rname and realName are two independent name strings; setting one leaves the other untouched.
     */
    private String rname;
    private String realName;
    private int sex;
    private String birthday;
    /**
     * bloodId is a bare int code with no meaning fixed here; unset, it reads 0.
     */
    private int bloodId;
    private String idCard;
    private String phone;
    private PatientMatchInfoBean patientMatchInfo;
    private PatientPrimaryDiseaseInfoBean patientPrimaryDiseaseInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPatientid() {
        return patientid;
    }

    public void setPatientid(int patientid) {
        this.patientid = patientid;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getBloodId() {
        return bloodId;
    }

    public void setBloodId(int bloodId) {
        this.bloodId = bloodId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public PatientMatchInfoBean getPatientMatchInfo() {
        return patientMatchInfo;
    }

    public void setPatientMatchInfo(PatientMatchInfoBean patientMatchInfo) {
        this.patientMatchInfo = patientMatchInfo;
    }

    public PatientPrimaryDiseaseInfoBean getPatientPrimaryDiseaseInfo() {
        return patientPrimaryDiseaseInfo;
    }

    public void setPatientPrimaryDiseaseInfo(PatientPrimaryDiseaseInfoBean patientPrimaryDiseaseInfo) {
        this.patientPrimaryDiseaseInfo = patientPrimaryDiseaseInfo;
    }

    /**
     * The cause of death (params) and the HLA matching (value, an HLABean's JSON).
     */
    public static class PatientMatchInfoBean implements Serializable {
        private String params;
        /**
         * value stays raw JSON text and is never parsed here, so a reader must parse it and cope
         * with null or malformed text.
         */
        private String value;

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Wraps only the primary disease's name, which reads null until set.
     */
    public static class PatientPrimaryDiseaseInfoBean implements Serializable {
        private String primaryDiseaseName;

        public String getPrimaryDiseaseName() {
            return primaryDiseaseName;
        }

        public void setPrimaryDiseaseName(String primaryDiseaseName) {
            this.primaryDiseaseName = primaryDiseaseName;
        }
    }
}
