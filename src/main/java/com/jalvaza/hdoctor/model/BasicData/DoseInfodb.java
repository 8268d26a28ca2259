/*
 * Holds one dose entry for LitePal that can also be Java-serialized. It keeps a name, a
 * description, two integer references, a numeric Value and a primaryid. The six-argument
 * constructor sets all of them, and the setters and getters then change or read them one field at
 * a time, without checks.
 */
package com.jalvaza.hdoctor.model.BasicData;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 用药信息
 */

public class DoseInfodb extends DataSupport implements Serializable {
    private int contentID;
    private String description;
    /**
     * contentID and dosenameID are plain ints; nothing here resolves them to other records or
     * checks that they exist.
     */
    private int dosenameID;
    private String Name;
    /**
     * Value is a single-precision float, so a value like 0.1f is stored as the nearest float, not
     * exactly 0.1, and exact equality checks on it can fail.
     */
    private float Value;
    private int primaryid;

    /**
     * contentID and dosenameID are both ints with a String between them, and primaryid comes last,
     * so mixing up the int positions still compiles and stores wrong ids.
     */
    public DoseInfodb(int contentID, String description, int dosenameID, String name, float value, int primaryid) {
        this.contentID = contentID;
        this.description = description;
        this.dosenameID = dosenameID;
        Name = name;
        Value = value;
        this.primaryid = primaryid;
    }

    public int getPrimaryid() {
        return primaryid;
    }

    public void setPrimaryid(int primaryid) {
        this.primaryid = primaryid;
    }

    public void setContentID(int contentID) {
        this.contentID = contentID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDosenameID(int dosenameID) {
        this.dosenameID = dosenameID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValue(float value) {
        Value = value;
    }

    public int getContentID() {
        return contentID;
    }

    public String getDescription() {
        return description;
    }

    public int getDosenameID() {
        return dosenameID;
    }

    public String getName() {
        return Name;
    }

    public float getValue() {
        return Value;
    }
}
