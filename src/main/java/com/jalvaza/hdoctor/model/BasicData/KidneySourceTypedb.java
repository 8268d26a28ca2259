/*
 * Holds one source type for LitePal that can also be used directly as an item in the picker
 * library. It keeps a primaryid, a Name, a Description and integer status and version codes, all
 * set by the constructor and changed through plain setters. The picker shows only Name.
 */
package com.jalvaza.hdoctor.model.BasicData;

import com.bigkoo.pickerview.model.IPickerViewData;

import org.litepal.crud.DataSupport;

/**
 * 肾源类型
 */

public class KidneySourceTypedb extends DataSupport implements IPickerViewData {
    private int primaryid;
    private String Name;
    private String Description;
    private int status;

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

    /**
     * Declared below its accessors, which Java allows; the constructor still assigns it.
     */
    private int version;

    /**
     * Unlike most of these models, primaryid comes first here; status and version come last, so a
     * positional call must follow this exact order.
     */
    public KidneySourceTypedb(int primaryid, String name, String description, int status, int version) {
        this.primaryid = primaryid;
        Name = name;
        Description = description;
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

    /**
     * Returns Name unchanged, so the picker label follows any later setName call, and a null Name
     * gives a null label.
     */
    @Override
    public String getPickerViewText() {
        return Name;
    }
}
