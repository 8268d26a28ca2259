/*
 * Holds a named period entry for LitePal with a description, a timelen text, and status and
 * version codes under a primaryid. The six-argument constructor sets all fields at once, and each
 * field has its own getter and setter that store or return the value unchanged, with no checks on
 * null or range.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 吃药频率
 */

public class DosePerioddb extends DataSupport {
    private String Description;
    private String Name;
    private int primaryid;
    /**
     * timelen is text, not a number, so any arithmetic on the period must parse it outside this
     * class.
     */
    private String timelen;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTimelen() {
        return timelen;
    }

    public void setTimelen(String timelen) {
        this.timelen = timelen;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * version is declared after its getter and setter, which Java allows, and is given a value
     * only by the constructor or setVersion.
     */
    private int version;
    /**
     * status and version, the last two ints, are passed after timelen; swapping them compiles and
     * quietly stores each value in the other field.
     */
    public DosePerioddb(String description, String name, int primaryid, String timelen, int status, int version) {
        Description = description;
        Name = name;
        this.primaryid = primaryid;
        this.timelen = timelen;
        this.status = status;
        this.version = version;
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
