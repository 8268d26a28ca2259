/*
 * Links one test item to one inspection through two integer ids and adds a default-selection flag,
 * a sort position, a status and a version; the record holds ids only, not the linked objects.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;

/**
 * A test item of an inspection (which item, its order, the default choice).
 */
public class InspectiondetailinfoBean implements Serializable {
    private int id;
    private int inspectionid;
    private int itemid;
    /**
     * defaultselect is an int rather than a boolean, so the accessors pass through any value, not
     * just 0 or 1.
     */
    private int defaultselect;
    /**
     * sort is only stored; this class does no ordering itself.
     */
    private int sort;
    private int status;
    private int version;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInspectionid() {
        return inspectionid;
    }

    public void setInspectionid(int inspectionid) {
        this.inspectionid = inspectionid;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public int getDefaultselect() {
        return defaultselect;
    }

    public void setDefaultselect(int defaultselect) {
        this.defaultselect = defaultselect;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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
