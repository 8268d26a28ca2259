/*
 * A blood type row stored on the device through LitePal. Its constructor fills it, and its name
 * and primaryid are read back through getters.
 */
package com.jalvaza.hdoctor.model.BasicData;

import com.bigkoo.pickerview.model.IPickerViewData;
import org.litepal.crud.DataSupport;

/**
 * 血型 (a blood type of the basic data)
 */
public class BloodTypeInfodb extends DataSupport implements IPickerViewData {
    private String description;
    private String name;
    /**
     * Kept apart from id; both are set from the constructor's arguments.
     */
    private int primaryid;
    private int version;
    private int status;
    private int id;

    public BloodTypeInfodb(String description, String name, int primaryid, int version, int status, int id) {
        this.description = description;
        this.name = name;
        this.primaryid = primaryid;
        this.version = version;
        this.status = status;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getPrimaryid() {
        return primaryid;
    }

    /**
     * The picker shows each blood type by its name, the same value getName() returns.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
