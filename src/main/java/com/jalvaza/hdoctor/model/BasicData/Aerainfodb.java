/*
 * Holds one area record that LitePal persists, since the class extends DataSupport, and that can
 * also be Java-serialized and shown in a picker. Its state is eight plain fields, all set by the
 * constructor and each read or replaced by its own getter and setter, with no validation or
 * conversion anywhere. Only AeraInfo_NAME is shown in the picker; the other fields travel with the
 * chosen item but are never displayed.
 */
package com.jalvaza.hdoctor.model.BasicData;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 地区基本信息
 */

public class Aerainfodb extends DataSupport implements Serializable,IPickerViewData {
    private String AeraInfo_CODE;
    /**
     * AeraInfo_LEVEL and AeraInfo_ORDER are plain ints that start at whatever the constructor
     * receives; nothing here limits their range.
     */
    private int AeraInfo_LEVEL;
    private String AeraInfo_NAME;
    private String AeraInfo_NAME_EN;
    private int AeraInfo_ORDER;
    private String AeraInfo_SHORTNAME_EN;
    /**
     * PARENT_ID is a bare int: nothing in the class checks that another record with that primaryid
     * exists, so any parent link is up to the callers.
     */
    private int PARENT_ID;
    private int primaryid;

    /**
     * Each argument goes straight into the field of the same name; null strings are kept as null
     * rather than turned into empty text.
     */
    public Aerainfodb(String aeraInfo_CODE, int aeraInfo_LEVEL, String aeraInfo_NAME, String aeraInfo_NAME_EN, int aeraInfo_ORDER, String aeraInfo_SHORTNAME_EN, int PARENT_ID, int primaryid) {
        AeraInfo_CODE = aeraInfo_CODE;
        AeraInfo_LEVEL = aeraInfo_LEVEL;
        AeraInfo_NAME = aeraInfo_NAME;
        AeraInfo_NAME_EN = aeraInfo_NAME_EN;
        AeraInfo_ORDER = aeraInfo_ORDER;
        AeraInfo_SHORTNAME_EN = aeraInfo_SHORTNAME_EN;
        this.PARENT_ID = PARENT_ID;
        this.primaryid = primaryid;
    }

    public String getAeraInfo_CODE() {
        return AeraInfo_CODE;
    }

    public void setAeraInfo_CODE(String aeraInfo_CODE) {
        AeraInfo_CODE = aeraInfo_CODE;
    }

    public int getAeraInfo_LEVEL() {
        return AeraInfo_LEVEL;
    }

    public void setAeraInfo_LEVEL(int aeraInfo_LEVEL) {
        AeraInfo_LEVEL = aeraInfo_LEVEL;
    }

    public String getAeraInfo_NAME() {
        return AeraInfo_NAME;
    }

    public void setAeraInfo_NAME(String aeraInfo_NAME) {
        AeraInfo_NAME = aeraInfo_NAME;
    }

    public String getAeraInfo_NAME_EN() {
        return AeraInfo_NAME_EN;
    }

    public void setAeraInfo_NAME_EN(String aeraInfo_NAME_EN) {
        AeraInfo_NAME_EN = aeraInfo_NAME_EN;
    }

    public int getAeraInfo_ORDER() {
        return AeraInfo_ORDER;
    }

    public void setAeraInfo_ORDER(int aeraInfo_ORDER) {
        AeraInfo_ORDER = aeraInfo_ORDER;
    }

    public String getAeraInfo_SHORTNAME_EN() {
        return AeraInfo_SHORTNAME_EN;
    }

    public void setAeraInfo_SHORTNAME_EN(String aeraInfo_SHORTNAME_EN) {
        AeraInfo_SHORTNAME_EN = aeraInfo_SHORTNAME_EN;
    }

    public int getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(int PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }

    public int getPrimaryid() {
        return primaryid;
    }

    public void setPrimaryid(int primaryid) {
        this.primaryid = primaryid;
    }

    /**
     * The picker label is AeraInfo_NAME exactly as stored, so a record built with a null name
     * gives a null label.
     */
    @Override
    public String getPickerViewText() {
        return AeraInfo_NAME;
    }
}
