/*
 * Keeps a named entry with an integer version and an update time for LitePal to store. The full
 * constructor sets all four fields. The empty constructor leaves Name and updateTime null and both
 * ints at 0, so a caller can build a record first and fill it through the setters.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 基础数据版本表
 */

public class BaseInfoVersiondb extends DataSupport {
    private String Name;
    private int primaryid;
    /**
     * The time is held as a String, so it is never parsed or checked here and keeps whatever
     * format the caller supplies.
     */
    private String updateTime;
    private int Version;

    public BaseInfoVersiondb(String name, int primaryid, String updateTime, int version) {
        Name = name;
        this.primaryid = primaryid;
        this.updateTime = updateTime;
        Version = version;
    }

    public BaseInfoVersiondb() {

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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }
}
