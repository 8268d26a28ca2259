/*
 * Holds one disease record for LitePal: a name, a description, a Cover string and several integer
 * codes. The seven-argument constructor sets everything at once, and each field then has its own
 * getter and setter, none of which validate, so values such as 0 or negative ints are stored as
 * given.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 疾病信息
 */

public class DiseaseInfodb extends DataSupport {
    /**
     * BodyID and DepartmentID are plain ints; this class never checks that records with those ids
     * exist, so keeping them consistent is up to the callers.
     */
    private int BodyID;
    private String Cover;
    private int DepartmentID;
    private String Description;
    private int level;
    private String Name;
    private int primaryid;

    /**
     * bodyID, departmentID, level and primaryid are all ints spread across the signature, so
     * passing them out of order still compiles and stores the wrong values without any error.
     */
    public DiseaseInfodb(int bodyID, String cover, int departmentID, String description, int level, String name, int primaryid) {
        BodyID = bodyID;
        Cover = cover;
        DepartmentID = departmentID;
        Description = description;
        this.level = level;
        Name = name;
        this.primaryid = primaryid;
    }

    public int getBodyID() {
        return BodyID;
    }

    public void setBodyID(int bodyID) {
        BodyID = bodyID;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public int getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(int departmentID) {
        DepartmentID = departmentID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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
}
