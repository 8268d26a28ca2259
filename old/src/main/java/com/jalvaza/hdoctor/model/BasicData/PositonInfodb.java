/*
 * A doctor's title row stored through LitePal. Its constructor sets it, and pickers show it by its
 * name.
 */
package com.jalvaza.hdoctor.model.BasicData;

import com.bigkoo.pickerview.model.IPickerViewData;
import org.litepal.crud.DataSupport;

/**
 * 职称 (a doctor's title)
 */
public class PositonInfodb extends DataSupport implements IPickerViewData {
    private String description;
    /**
     * Name and Pid keep their capitalised names; Pid has no getter.
     */
    private String Name;
    private int Pid;
    private int primaryid;
    private int status;
    private int version;
    private int id;

    public PositonInfodb(String description, String Name, int Pid, int primaryid, int status, int version, int id) {
        this.description = description;
        this.Name = Name;
        this.Pid = Pid;
        this.primaryid = primaryid;
        this.status = status;
        this.version = version;
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public int getPrimaryid() {
        return primaryid;
    }

    public int getId() {
        return id;
    }

    /**
     * Picker rows show Name, the same value getName() returns.
     */
    @Override
    public String getPickerViewText() {
        return Name;
    }
}
