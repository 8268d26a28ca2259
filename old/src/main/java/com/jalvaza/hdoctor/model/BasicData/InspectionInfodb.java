/*
 * An inspection row stored through LitePal, with its name, sort order, type and owner values. Its
 * constructor sets it, and it is read through name, primaryid and id.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 检查项目 (an inspection)
 */
public class InspectionInfodb extends DataSupport {
    private String description;
    private String name;
    private int primaryid;
    private int sort;
    private int status;
    private int typeid;
    /**
     * userId and userType are stored as given and have no getters here.
     */
    private int userId;
    private int userType;
    private int version;
    private int id;

    /**
     * Eight of the ten arguments are ints, passed in field order; only description and name are
     * Strings, and those two come first.
     */
    public InspectionInfodb(String description, String name, int primaryid, int sort, int status, int typeid, int userId, int userType, int version, int id) {
        this.description = description;
        this.name = name;
        this.primaryid = primaryid;
        this.sort = sort;
        this.status = status;
        this.typeid = typeid;
        this.userId = userId;
        this.userType = userType;
        this.version = version;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getPrimaryid() {
        return primaryid;
    }

    public int getId() {
        return id;
    }
}
