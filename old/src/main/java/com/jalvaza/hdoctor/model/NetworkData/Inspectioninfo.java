/*
 * Holds one inspection as a flat record with a name, an integer type reference, owner id and owner
 * type, a sort position, a description, a status and a version, each with a plain accessor pair.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;

/**
 * An inspection (group of test items) of the basic data.
 */
public class Inspectioninfo implements Serializable {
    private int id;
    private String name;
    /**
     * typeid holds only a number; the type's name and other fields are not carried here.
     */
    private int typeid;
    /**
     * userid and usertype are set separately, so a change of owner needs both setters; setting one
     * leaves the other unchanged.
     */
    private int userid;
    private int usertype;
    private int sort;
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

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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
