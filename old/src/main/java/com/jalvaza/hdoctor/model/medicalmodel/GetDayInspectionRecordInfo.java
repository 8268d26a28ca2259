/*
 * Holds one test item's values as text, a nested index object that carries the test time, and a
 * list of photo entries. Both nested types are static, plain holders; nothing ties the photos or
 * the time to the item except being fields of the same object.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * One test item of a patient's inspection of one day, with the inspection's photos (picList).
 */
public class GetDayInspectionRecordInfo implements Serializable {
    private int id;
    private String inspectionName;
    private String itemName;
    /**
     * itemValue, paramValue and standardValue are all strings, so comparing a value with its
     * standard needs parsing by the caller and a plan for empty or non-numeric text.
     */
    private String itemValue;
    private String paramValue;
    private String standardValue;
    private String doseName;
    /**
     * attribute is a bare int with no meaning fixed here; it reads 0 until set.
     */
    private int attribute;
    /**
     * Null until set, so the test time can only be read after a null check on this object.
     */
    private InspectionIndexBean inspectionIndex;
    /**
     * picList is null, not empty, when never set, so loops over it need a null guard; the setter
     * stores the given list itself and the getter returns that same list, so a change through
     * either shows in both.
     */
    private List<PicListBean> picList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInspectionName() {
        return inspectionName;
    }

    public void setInspectionName(String inspectionName) {
        this.inspectionName = inspectionName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getStandardValue() {
        return standardValue;
    }

    public void setStandardValue(String standardValue) {
        this.standardValue = standardValue;
    }

    public String getDoseName() {
        return doseName;
    }

    public void setDoseName(String doseName) {
        this.doseName = doseName;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public InspectionIndexBean getInspectionIndex() {
        return inspectionIndex;
    }

    public void setInspectionIndex(InspectionIndexBean inspectionIndex) {
        this.inspectionIndex = inspectionIndex;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    public static class InspectionIndexBean implements Serializable {
        private String testTime;

        public String getTestTime() {
            return testTime;
        }

        public void setTestTime(String testTime) {
            this.testTime = testTime;
        }
    }

    /**
     * One photo of the day's inspection: an int id and its cover text.
     */
    public static class PicListBean implements Serializable {
        private int id;
        private String cover;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
