/*
 * Stores a named period entry for LitePal with a description, a timelen text, and status and
 * version codes under a primaryid. It has the same fields and constructor signature as
 * DosePerioddb, but the two are separate classes, so changing one does not change the other. Every
 * field is set by the constructor and then read or replaced through plain getters and setters.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 吃药频率
 */

public class DosePPerioddb extends DataSupport {
    private String Description;
    private String Name;
    private int primaryid;
    /**
     * timelen is kept as a String, so no duration parsing or unit conversion happens in this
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
     * version is declared below the accessors that use it, which Java allows; the constructor
     * still sets it together with the other fields.
     */
    private int version;

    /**
     * primaryid, status and version are ints, and timelen sits between primaryid and status, so
     * keep this order when passing arguments by position.
     */
    public DosePPerioddb(String description, String name, int primaryid, String timelen, int status, int version) {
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
