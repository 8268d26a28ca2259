/*
 * Stores a name and a description under a primaryid for LitePal. The three-argument constructor
 * sets all fields, and each getter and setter pair reads or replaces a single field exactly as
 * given, so nulls and duplicate names are accepted without complaint.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 时间信息
 */

public class DurationInfodb extends DataSupport {
    private String Description;
    private String Name;
    private int primaryid;

    public DurationInfodb(String description, String name, int primaryid) {
        Description = description;
        Name = name;
        this.primaryid = primaryid;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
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
