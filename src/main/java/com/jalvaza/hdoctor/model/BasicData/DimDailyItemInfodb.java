/*
 * Stores a name and a description under a primaryid for LitePal. The three-argument constructor
 * sets all three fields, and each getter and setter pair reads or replaces one of them directly,
 * with no checks and no handling of null strings.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 日常项指标
 */

public class DimDailyItemInfodb extends DataSupport {
    private String description;
    private String Name;
    private int primaryid;

    public DimDailyItemInfodb(String description, String name, int primaryid) {
        this.description = description;
        Name = name;
        this.primaryid = primaryid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getPrimaryid() {
        return primaryid;
    }

    public void setPrimaryid(int primaryid) {
        this.primaryid = primaryid;
    }
}
