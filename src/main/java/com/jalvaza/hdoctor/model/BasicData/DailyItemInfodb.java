/*
 * Stores one daily item definition for LitePal: a name and two English name forms, a description
 * and standard text, a dimension reference, several integer codes and two java.util.Date
 * timestamps. One fourteen-argument constructor sets every field, and plain accessors read or
 * replace them afterwards. No accessor copies or validates anything. Because the Dates are kept by
 * reference, a caller that later changes a Date object it passed in also changes this record.
 */
package com.jalvaza.hdoctor.model.BasicData;

import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * 每日记录条目
 */

public class DailyItemInfodb extends DataSupport {
    private Date createTime;
    private String description;
    /**
     * Held as text, unlike typeid and primaryid, which are ints, so any comparison made with it is
     * a string comparison.
     */
    private String dimensionid;
    private Date lastEditTime;
    private int LogType;
    private String Name;
    private String Name_en;
    private int primaryid;
    private String Short_Name_en;
    private String standard;
    private int typeid;
    private int version;
    private int status;
    /**
     * id is a field of its own, separate from primaryid; both come only from the constructor or
     * their setters and neither is generated here.
     */
    private int id;

    /**
     * typeid, version, status and id are four ints in a row at the end of this signature, so
     * swapping two of them still compiles and silently stores the wrong values.
     */
    public DailyItemInfodb(Date createTime, String description, String dimensionid, Date lastEditTime, int logType, String name, String name_en, int primaryid, String short_Name_en, String standard, int typeid, int version, int status, int id) {
        this.createTime = createTime;
        this.description = description;
        this.dimensionid = dimensionid;
        this.lastEditTime = lastEditTime;
        LogType = logType;
        Name = name;
        Name_en = name_en;
        this.primaryid = primaryid;
        Short_Name_en = short_Name_en;
        this.standard = standard;
        this.typeid = typeid;
        this.version = version;
        this.status = status;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDimensionid() {
        return dimensionid;
    }

    public void setDimensionid(String dimensionid) {
        this.dimensionid = dimensionid;
    }

    /**
     * Returns the stored Date itself rather than a copy, so calling setTime on the result changes
     * this record's lastEditTime.
     */
    public Date getLastEditTime() {
        return lastEditTime;
    }

    public void setLastEditTime(Date lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    public int getLogType() {
        return LogType;
    }

    public void setLogType(int logType) {
        LogType = logType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getName_en() {
        return Name_en;
    }

    public void setName_en(String name_en) {
        Name_en = name_en;
    }

    public int getPrimaryid() {
        return primaryid;
    }

    public void setPrimaryid(int primaryid) {
        this.primaryid = primaryid;
    }

    public String getShort_Name_en() {
        return Short_Name_en;
    }

    public void setShort_Name_en(String short_Name_en) {
        Short_Name_en = short_Name_en;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
