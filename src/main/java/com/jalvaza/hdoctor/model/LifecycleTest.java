/*
 * Multi-type list row for a lifecycle timeline: getItemType returns the kind passed to the
 * constructor, and each constructor fills a different payload, which is a year label, a year and
 * month label, or a nested month record. Payload fields that the chosen constructor skips stay
 * null, so readers should pick fields by the row kind. The nested LifecycleTesmouth is
 * Serializable, which lets this Serializable row hold one in lifecycleTesmouths.
 */
package com.jalvaza.hdoctor.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalvaza.hdoctor.model.medicalmodel.LifecycleRecordsBean;
import com.jalvaza.hdoctor.model.medicalmodel.LifecycleTestItem;

import java.io.Serializable;

public class LifecycleTest implements MultiItemEntity, Serializable {
    /**
     * Row kinds; the constructors accept any int, so callers must pass one of these for the kind
     * to mean anything.
     */
    public static final int TITLE = 1;
    public static final int MOUTH = 2;
    public static final int CONTENT = 3;
    private int itemType;
    /**
     * Resolves to the nested LifecycleTest.LifecycleTesmouth declared below, not the top-level
     * class of the same name in this package, so only instances of the nested type can be
     * assigned.
     */
    public LifecycleTesmouth lifecycleTesmouths;
    public LifecycleTestItem item;

    public String getMouthTime() {
        return mouthTime;
    }

    public void setMouthTime(String mouthTime) {
        this.mouthTime = mouthTime;
    }

    private String mouthTime;

    public String getYearTime() {
        return yearTime;
    }

    public void setYearTime(String yearTime) {
        this.yearTime = yearTime;
    }

    private String yearTime;

    /**
     * Year-only row: mouthTime and lifecycleTesmouths stay null.
     */
    public LifecycleTest(int itemType, String yearTime) {
        this.itemType = itemType;
        this.yearTime=yearTime;
    }

    public LifecycleTest(int itemType, String yearTime, String mouthTime) {
        this.itemType = itemType;
        this.yearTime = yearTime;
        this.mouthTime = mouthTime;
    }

    /**
     * Record row: both time labels stay null here, so the month must be read through the nested
     * object's getMouthTime.
     */
    public LifecycleTest(int itemType, LifecycleTesmouth lifecycleTesmouths) {
        this.itemType = itemType;
        this.lifecycleTesmouths = lifecycleTesmouths;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public LifecycleTesmouth getLifecycleTesmouths() {
        return lifecycleTesmouths;
    }

    public void setLifecycleTesmouths(LifecycleTesmouth lifecycleTesmouths) {
        this.lifecycleTesmouths = lifecycleTesmouths;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public static int getTITLE() {
        return TITLE;
    }

    public static int getMOUTH() {
        return MOUTH;
    }

    public static int getCONTENT() {
        return CONTENT;
    }

    /**
     * Serializable, unlike the top-level LifecycleTesmouth, so a LifecycleTest that holds one can
     * be serialized as long as its LifecycleRecordsBean can be serialized too.
     */
    public static class LifecycleTesmouth implements Serializable {

        public LifecycleRecordsBean lifecycleTestItem;

        public LifecycleRecordsBean getLifecycleTestItem() {
            return lifecycleTestItem;
        }

        public void setLifecycleTestItem(LifecycleRecordsBean lifecycleTestItem) {
            this.lifecycleTestItem = lifecycleTestItem;
        }

        public String getMouthTime() {
            return mouthTime;
        }

        public void setMouthTime(String mouthTime) {
            this.mouthTime = mouthTime;
        }

        private String mouthTime;
    }

}
