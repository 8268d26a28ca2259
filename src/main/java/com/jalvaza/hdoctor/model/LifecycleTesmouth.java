/*
 * Pairs a month label with one LifecycleRecordsBean record. It is a separate top-level type from
 * the nested LifecycleTest.LifecycleTesmouth and LifecycleYear.LifecycleTesmouth, which hold the
 * same two fields, so the three types are not interchangeable, and unlike those two it is not
 * Serializable.
 */
package com.jalvaza.hdoctor.model;

import com.jalvaza.hdoctor.model.medicalmodel.LifecycleRecordsBean;

public class LifecycleTesmouth {

    private LifecycleRecordsBean lifecycleTestItem;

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
