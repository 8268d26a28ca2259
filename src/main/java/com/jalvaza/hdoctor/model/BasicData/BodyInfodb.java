/*
 * Stores one entry as a name, a description and a primaryid for LitePal. The three-argument
 * constructor sets every field, and each getter and setter pair reads or replaces exactly one
 * field without checks, so null strings pass through unchanged.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 病理分类
 */

public class BodyInfodb extends DataSupport {
    private String Description;
    private String Name;
    private int primaryid;

    public BodyInfodb(String description, String name, int primaryid) {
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
