/*
 * Multi-type list row that is either a year title built from a String or a row built from a
 * LifecycleYear; getItemType returns whichever kind the constructor received. Each constructor
 * fills only one payload, so the other payload stays null. Its TITLE, MOUTH and CONTENT constants
 * reuse the values 1 to 3 that LifecycleTest and LifecycleYear also use.
 */
package com.jalvaza.hdoctor.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class LifecycleHead implements MultiItemEntity,Serializable {
    public static final int TITLE = 1;
    public static final int MOUTH = 2;
    public static final int CONTENT = 3;
    private int itemType;

    public LifecycleYear getLifecycleYear() {
        return lifecycleYear;
    }

    public void setLifecycleYear(LifecycleYear lifecycleYear) {
        this.lifecycleYear = lifecycleYear;
    }

    /**
     * Public and also reachable through its accessors; only the LifecycleYear constructor or
     * setLifecycleYear assigns it.
     */
    public LifecycleYear lifecycleYear;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    private String year;
    public LifecycleHead(int itemType,String year) {
        this.itemType = itemType;
        this.year=year;

    }
    public LifecycleHead(int itemType,LifecycleYear lifecycleYear) {
        this.itemType = itemType;
        this.lifecycleYear=lifecycleYear;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
