/*
 * Groups one year's label with a list of month records, each of which is a nested
 * LifecycleTesmouth pairing a month label with a LifecycleRecordsBean. It also acts as a
 * multi-type list row, but no constructor takes a kind, so itemType stays 0 until setItemType is
 * called. Serializing it needs the list object and every record in it to be serializable.
 */
package com.jalvaza.hdoctor.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalvaza.hdoctor.model.medicalmodel.LifecycleRecordsBean;

import java.io.Serializable;
import java.util.List;

public class LifecycleYear implements MultiItemEntity,Serializable {
    public static final int TITLE = 1;
    public static final int MOUTH = 2;
    public static final int CONTENT = 3;
    private int itemType;
    private String year;
    /**
     * Element type is the nested LifecycleYear.LifecycleTesmouth, which shadows the top-level
     * class of the same name; the list stays null until setLifecycleTest stores the given
     * reference.
     */
    private List<LifecycleTesmouth> lifecycleTest;

    public List<LifecycleTesmouth> getLifecycleTest() {
        return lifecycleTest;
    }

    public void setLifecycleTest(List<LifecycleTesmouth> lifecycleTest) {
        this.lifecycleTest = lifecycleTest;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * A third type with the same month-record shape; its objects cannot be assigned to
     * LifecycleTest.lifecycleTesmouths or used where the top-level LifecycleTesmouth is expected.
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
