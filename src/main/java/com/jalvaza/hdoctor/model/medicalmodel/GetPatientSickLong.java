/*
 * Carries counts of patients grouped by how long they have been ill, as eight buckets from under
 * one year to over ten years, plus a status code in msgCode. Each field has one plain getter and
 * setter, and nothing ties the buckets together, so nothing checks that they add up to any total.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/***
 * Doctor端当前用户患病时间
 *
 */
public class GetPatientSickLong implements Serializable {

    /**
     * msgCode : 000
     * GreaterTenYear : 0
     * GreaterfiveYear : 0
     * FiveYear : 0
     * FourYear : 0
     * ThreeYear : 0
     * TwoYear : 0
     * OneYear : 0
     * LessThanOneYearCount : 0
     */

    private String msgCode;
    /**
     * These field names start with a capital letter, so the setters can assign them without this.
     * because the lowercase parameter names never shadow them.
     */
    private int GreaterTenYear;//10年以上 用途 血液净化，腹膜透析，移植，免疫，肾脏病患病时间
    private int GreaterfiveYear;//5到10年以上 血液净化，腹膜透析，移植，免疫，肾脏病患病时间
    private int FiveYear;//4到5年以上 血液净化，腹膜透析，移植，免疫，肾脏病患病时间
    private int FourYear;//3到4年以上 血液净化，腹膜透析，移植，免疫，肾脏病患病时间
    private int ThreeYear;//2到3年以上 血液净化，腹膜透析，移植，免疫，肾脏病患病时间
    private int TwoYear;//1到2年以上 血液净化，腹膜透析，移植，免疫，肾脏病患病时间
    private int OneYear;//1年 血液净化，腹膜透析，移植，免疫，肾脏病患病时间
    /**
     * Unlike the other buckets, this one ends in Count, and its getter and setter carry that
     * suffix too, as in getLessThanOneYearCount.
     */
    private int LessThanOneYearCount;//1年内   血液净化，腹膜透析，移植，免疫，肾脏病患病时间

    public int getLessThanOneYearCount() {
        return LessThanOneYearCount;
    }

    public void setLessThanOneYearCount(int lessThanOneYearCount) {
        LessThanOneYearCount = lessThanOneYearCount;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public int getOneYear() {
        return OneYear;
    }

    public void setOneYear(int oneYear) {
        OneYear = oneYear;
    }

    public int getTwoYear() {
        return TwoYear;
    }

    public void setTwoYear(int twoYear) {
        TwoYear = twoYear;
    }

    public int getThreeYear() {
        return ThreeYear;
    }

    public void setThreeYear(int threeYear) {
        ThreeYear = threeYear;
    }

    public int getFourYear() {
        return FourYear;
    }

    public void setFourYear(int fourYear) {
        FourYear = fourYear;
    }

    public int getFiveYear() {
        return FiveYear;
    }

    public void setFiveYear(int fiveYear) {
        FiveYear = fiveYear;
    }

    public int getGreaterfiveYear() {
        return GreaterfiveYear;
    }

    public void setGreaterfiveYear(int greaterfiveYear) {
        GreaterfiveYear = greaterfiveYear;
    }

    public int getGreaterTenYear() {
        return GreaterTenYear;
    }

    public void setGreaterTenYear(int greaterTenYear) {
        GreaterTenYear = greaterTenYear;
    }
}
