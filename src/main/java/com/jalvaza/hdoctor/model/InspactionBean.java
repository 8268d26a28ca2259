/*
 * Represents one row of a multi-type list: getItemType reports the row kind, and each constructor
 * pairs that kind with the payload the row needs, which is a name, a Float, an InspactionitemBean,
 * an add flag, or a name plus a flag. Fields that a constructor does not set stay null, so code
 * reading a row should use only the payload that matches its kind. Being Serializable, it can
 * carry its nested InspactionitemBean, which is also Serializable.
 */
package com.jalvaza.hdoctor.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class InspactionBean implements Serializable, MultiItemEntity {
    /**
     * Distinct row kinds returned by getItemType; the constructors accept any int and never check
     * that itemType is one of these.
     */
    public static final int TITLE = 1;
    public static final int FROM = 2;
    public static final int EDIT = 3;
    public static final int DIV_TITLE = 4;
    public static final int DIV_EDIT = 5;
    public static final int SUBMIT = 6;
    public static final int PPOTEIN = 7;
    public InspactionitemBean inspactionitemBeen;
    private int itemType;
    private String InspactionName;
    private Float submit;
    /**
     * Boxed, so it stays null unless a constructor with isAdd or setAdd supplied it; unboxing a
     * null getAdd() result into a boolean throws NullPointerException.
     */
    private Boolean isAdd;

    public InspactionBean(int itemType, Float submit) {
        this.itemType = itemType;
        this.submit = submit;
    }

    /**
     * Leaves itemType at 0, which matches none of the kind constants until setItemType is called.
     */
    public InspactionBean() {
    }

    public InspactionBean(int itemType) {
        this.itemType = itemType;

    }

    public InspactionBean(int itemType, String InspactionName) {
        this.itemType = itemType;
        this.InspactionName = InspactionName;

    }

    public InspactionBean(int itemType, InspactionitemBean inspactionitemBeen) {
        this.itemType = itemType;
        this.inspactionitemBeen = inspactionitemBeen;
    }

    public InspactionBean(int itemType, Boolean isAdd) {
        this.itemType = itemType;
        this.isAdd = isAdd;
    }

    public InspactionBean(int itemType, String InspactionName, Boolean isAdd) {
        this.itemType = itemType;
        this.InspactionName = InspactionName;
        this.isAdd = isAdd;
    }

    public String getInspactionName() {
        return InspactionName;
    }

    public void setInspactionName(String inspactionName) {
        InspactionName = inspactionName;
    }

    public InspactionitemBean getInspactionitemBeen() {
        return inspactionitemBeen;
    }

    public void setInspactionitemBeen(InspactionitemBean inspactionitemBeen) {
        this.inspactionitemBeen = inspactionitemBeen;
    }

    public Boolean getAdd() {
        return isAdd;
    }

    public void setAdd(Boolean add) {
        isAdd = add;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
