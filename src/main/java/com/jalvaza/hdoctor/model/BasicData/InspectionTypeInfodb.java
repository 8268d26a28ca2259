/*
 * Holds one inspection type for LitePal: a name, a description, a hospitalid and a primaryid. The
 * four-argument constructor sets every field, and each field has a plain getter and setter that do
 * no validation.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 检查检验类型
 */

public class InspectionTypeInfodb extends DataSupport {
    private String description;
    /**
     * hospitalid is a plain int; nothing here confirms that a matching record exists, and 0 or
     * negative values are stored as given.
     */
    private int hospitalid;
    private String Name;
    private int primaryid;

    /**
     * hospitalid and primaryid are the only ints here, in second and last place, so they cannot be
     * swapped with each other by accident in a positional call.
     */
    public InspectionTypeInfodb(String description, int hospitalid, String name, int primaryid) {
        this.description = description;
        this.hospitalid = hospitalid;
        Name = name;
        this.primaryid = primaryid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHospitalid() {
        return hospitalid;
    }

    public void setHospitalid(int hospitalid) {
        this.hospitalid = hospitalid;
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
