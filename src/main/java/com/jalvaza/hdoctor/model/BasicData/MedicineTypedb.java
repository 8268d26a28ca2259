/*
 * Stores a name and a description under a primaryid for LitePal. The three-argument constructor
 * sets all fields, and each getter and setter pair reads or replaces one field as given, with no
 * checks on null, empty or duplicate values.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 药品类型
 */

public class MedicineTypedb extends DataSupport {
    private String description;
    private String Name;
    private int primaryid;

    public MedicineTypedb(String description, String name, int primaryid) {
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
