/*
 * A test-item row stored through LitePal, carrying its names, its unit id and the texts of its
 * range and limits. The constructor sets all twelve fields, and getters read back the critical,
 * unit, name, primaryid and standard values.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 检测项目 (a test item with its unit, reference range and limits)
 */
public class InspectionItemInfodb extends DataSupport {
    /**
     * boundary, critical and standard are kept as text; nothing here parses them into numbers.
     */
    private String boundary;
    private String critical;
    private String description;
    /**
     * The unit's id is a String here, unlike the int ids.
     */
    private String dimensionId;
    private String name;
    private String name_en;
    private int primaryid;
    private String short_name_en;
    private String standard;
    private int status;
    private int version;
    private int id;

    /**
     * The first six arguments are all Strings, so swapping name and name_en, for example, compiles
     * without a warning.
     */
    public InspectionItemInfodb(String boundary, String critical, String description, String dimensionId, String name, String name_en, int primaryid, String short_name_en, String standard, int status, int version, int id) {
        this.boundary = boundary;
        this.critical = critical;
        this.description = description;
        this.dimensionId = dimensionId;
        this.name = name;
        this.name_en = name_en;
        this.primaryid = primaryid;
        this.short_name_en = short_name_en;
        this.standard = standard;
        this.status = status;
        this.version = version;
        this.id = id;
    }

    public String getCritical() {
        return critical;
    }

    public String getDimensionId() {
        return dimensionId;
    }

    public String getName() {
        return name;
    }

    public int getPrimaryid() {
        return primaryid;
    }

    public String getStandard() {
        return standard;
    }
}
