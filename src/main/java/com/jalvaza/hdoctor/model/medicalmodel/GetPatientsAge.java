/*
 * Carries the number of patients in each of four age groups for the doctor home page, with msgCode
 * alongside. Every field has a plain getter and setter, and nothing computes or checks the counts.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * doctor首页显示当前用户各个年龄数量
 */
public class GetPatientsAge implements Serializable {
    /**
     * msgCode : 000
     * babyCount : 0
     * youngCount : 0
     * AuditCount : 0
     * oldCount : 0
     */

    private String msgCode;
    /**
     * The counts are ints that default to 0, so a group missing from the data reads the same as an
     * empty group.
     */
    private int babyCount;//婴幼儿  血液净化，腹膜透析   肾脏病患病时间
    private int youngCount;//青年  血液净化，腹膜透析  移植，免疫， 肾脏病患病时间
    private int auditCount;//壮年  血液净化，腹膜透析  移植，免疫， 肾脏病患病时间
    private int oldCount;//老年人  血液净化，腹膜透析  移植，免疫， 肾脏病患病时间

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public int getBabyCount() {
        return babyCount;
    }

    public void setBabyCount(int babyCount) {
        this.babyCount = babyCount;
    }

    public int getYoungCount() {
        return youngCount;
    }

    public void setYoungCount(int youngCount) {
        this.youngCount = youngCount;
    }

    public int getAuditCount() {
        return auditCount;
    }

    public void setAuditCount(int auditCount) {
        this.auditCount = auditCount;
    }

    public int getOldCount() {
        return oldCount;
    }

    public void setOldCount(int oldCount) {
        this.oldCount = oldCount;
    }
}
