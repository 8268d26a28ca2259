/*
 * A plain getter and setter bean for one daily item of the basic data, as received over the
 * network: its names, type, unit id, log type, reference text, description, creation and edit
 * times, status and version. Each field has a matching getter and setter, and none of them checks
 * or converts its value.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;
import java.util.Date;

/**
 * A daily item (blood pressure, weight, ...) of the basic data.
 */
public class DailyiteminfoBean implements Serializable {
    private int id;
    private String name;
    /**
     * name_en and short_name_en keep their underscores, and so do getName_en() and
     * getShort_name_en().
     */
    private String name_en;
    private String short_name_en;
    private int typeid;
    /**
     * The unit id is a String, while id and typeid are ints.
     */
    private String dimensionid;
    /**
     * Stored as given; no range is checked.
     */
    private int logtype;
    /**
     * The reference range is kept as text and is not parsed here.
     */
    private String standard;
    private String description;
    /**
     * Held as java.util.Date, which is Serializable, so the whole bean still serializes.
     */
    private Date createtime;
    private Date lastedittime;
    private int status;
    private int version;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getShort_name_en() {
        return short_name_en;
    }

    public void setShort_name_en(String short_name_en) {
        this.short_name_en = short_name_en;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getDimensionid() {
        return dimensionid;
    }

    public void setDimensionid(String dimensionid) {
        this.dimensionid = dimensionid;
    }

    public int getLogtype() {
        return logtype;
    }

    public void setLogtype(int logtype) {
        this.logtype = logtype;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        // Keeps the Date object it is given, so later changes to that object show here too.
        this.createtime = createtime;
    }

    public Date getLastedittime() {
        return lastedittime;
    }

    public void setLastedittime(Date lastedittime) {
        this.lastedittime = lastedittime;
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
}
