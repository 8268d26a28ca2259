/*
 * Mutable holder of patient record fields, all kept as strings, passed between components as one
 * event object. It declares no constructor, so the default one leaves every field null until its
 * setter is called, and readers should expect null for any field nobody set.
 */
package com.jalvaza.hdoctor.Event;

public class RefshuEvent {
    private String birthday;
    private String OperationTime;
    private String realName;
    private String RelationType;
    private String Remark;
    private String sex;
    private String supervisorDoctor;
    private String patientid;
    private String Refsh;
    private String Cover;
    /**
     * Held as a single String despite the list-like name; any structure inside it is up to the
     * code that sets and reads it.
     */
    private String FellowUpStopInfoList;

    /**
     * Each getter and setter below only stores or returns its field; none validates, trims or
     * converts the value.
     */
    public String getFellowUpStopInfoList() {
        return FellowUpStopInfoList;
    }

    public void setFellowUpStopInfoList(String fellowUpStopInfoList) {
        FellowUpStopInfoList = fellowUpStopInfoList;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getOperationTime() {
        return OperationTime;
    }

    public void setOperationTime(String operationTime) {
        OperationTime = operationTime;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRelationType() {
        return RelationType;
    }

    public void setRelationType(String relationType) {
        RelationType = relationType;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSupervisorDoctor() {
        return supervisorDoctor;
    }

    public void setSupervisorDoctor(String supervisorDoctor) {
        this.supervisorDoctor = supervisorDoctor;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getRefsh() {
        return Refsh;
    }

    public void setRefsh(String refsh) {
        Refsh = refsh;
    }
}
