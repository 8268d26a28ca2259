/*
 * Wraps one row of a multi-type list through the adapter library's MultiItemEntity: getItemType
 * returns the code given to the constructor, meant to match TITLE, FROM or EDIT. Each constructor
 * fills a different subset (a time string, a PharmedItemData, or an edit flag with from-content
 * text) and leaves the other fields null.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class PharmedData implements Serializable, MultiItemEntity {
    private int itemType;
    /**
     * Row type codes 1 to 3; neither the constructors nor setItemType check that a value is one of
     * them.
     */
    public static final int TITLE = 1;
    public static final int FROM = 2;
    public static final int EDIT = 3;
    public PharmedItemData pharmedItemData;
    private String Time;
    /**
     * Boxed Boolean, null unless the three-argument constructor supplies it.
     */
    private Boolean editmessage;

    public String getFromcontent() {
        return fromcontent;
    }

    public void setFromcontent(String fromcontent) {
        this.fromcontent = fromcontent;
    }

    private String fromcontent;

    public PharmedData(int itemType, String time) {
        this.itemType = itemType;
        Time = time;
    }

    public PharmedData(int itemType, PharmedItemData pharmedItemData) {
        this.itemType = itemType;
        this.pharmedItemData = pharmedItemData;
    }

    public PharmedData(int itemType, Boolean editmessage, String fromcontent) {
        this.itemType = itemType;
        this.editmessage = editmessage;
        this.fromcontent = fromcontent;
    }

    public PharmedItemData getPharmedItemData() {
        return pharmedItemData;
    }

    public void setPharmedItemData(PharmedItemData pharmedItemData) {
        this.pharmedItemData = pharmedItemData;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
