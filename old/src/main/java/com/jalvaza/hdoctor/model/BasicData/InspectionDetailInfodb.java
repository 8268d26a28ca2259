/*
 * A stored LitePal row that holds the values named inspectionId and itemid together with a default
 * selection and a sort order. Its constructor sets it once.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 检查项目详情 (a test item of an inspection)
 */
public class InspectionDetailInfodb extends DataSupport {
    private int defaultSelect;
    private int inspectionId;
    private int itemid;
    private int primaryid;
    private int status;
    private int version;
    private int sort;
    private int id;

    /**
     * All eight arguments are ints in field order, so a wrong order compiles and only shows as
     * wrong data.
     */
    public InspectionDetailInfodb(int defaultSelect, int inspectionId, int itemid, int primaryid, int status, int version, int sort, int id) {
        this.defaultSelect = defaultSelect;
        this.inspectionId = inspectionId;
        this.itemid = itemid;
        this.primaryid = primaryid;
        this.status = status;
        this.version = version;
        this.sort = sort;
        this.id = id;
    }

    /**
     * Returned as stored; this class puts no limit on its range.
     */
    public int getDefaultSelect() {
        return defaultSelect;
    }

    public int getItemid() {
        return itemid;
    }

    public int getId() {
        return id;
    }
}
