/*
 * Holds one test item as a flat record: a name with two English forms, a unit reference, three
 * limit texts, a description, a status and a version, all with plain accessor pairs.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;

/**
 * A test item of the basic data with its unit, reference range and limits.
 */
public class Inspectioniteminfobean implements Serializable {
    private int id;
    private String name;
    /**
     * name_en and short_name_en keep the underscore, so their accessors are getName_en and
     * getShort_name_en, and bean property names follow those forms.
     */
    private String name_en;
    private String short_name_en;
    /**
     * dimensionid is a String although the other references in these classes are ints, so
     * comparing it with an int id needs parsing.
     */
    private String dimensionid;
    /**
     * standard, critical and boundary are kept as text, so a numeric range inside them has to be
     * parsed before any value can be checked against it.
     */
    private String standard;
    private String critical;
    private String boundary;
    private String description;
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

    public String getDimensionid() {
        return dimensionid;
    }

    public void setDimensionid(String dimensionid) {
        this.dimensionid = dimensionid;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getCritical() {
        return critical;
    }

    public void setCritical(String critical) {
        this.critical = critical;
    }

    public String getBoundary() {
        return boundary;
    }

    public void setBoundary(String boundary) {
        this.boundary = boundary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
