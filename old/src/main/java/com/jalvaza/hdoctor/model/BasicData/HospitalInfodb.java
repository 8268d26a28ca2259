/*
 * A hospital row stored on the device through LitePal, holding the address, contact, region ids,
 * times and versions. The constructor sets every field, and four getters read back name,
 * primaryid, provinceID and id.
 */
package com.jalvaza.hdoctor.model.BasicData;

import java.util.Date;
import org.litepal.crud.DataSupport;

/**
 * 医院 (a hospital)
 */
public class HospitalInfodb extends DataSupport {
    /**
     * Addr, Cover and Name keep their capitalised names, and getName() reads Name.
     */
    private String Addr;
    private int cityID;
    private String Cover;
    /**
     * Times are kept as java.util.Date objects, not as text.
     */
    private Date createTime;
    private String description;
    private Date lastEditTime;
    private String linkman;
    private String Name;
    private String officePhone;
    private int primaryid;
    private int provinceID;
    private int regionID;
    private int status;
    private int version;
    private int id;

    /**
     * Fifteen positional arguments in field order; many of them are ints, so mixing up two such as
     * cityID and provinceID still compiles and only shows as wrong data.
     */
    public HospitalInfodb(String Addr, int cityID, String Cover, Date createTime, String description, Date lastEditTime, String linkman, String Name, String officePhone, int primaryid, int provinceID, int regionID, int status, int version, int id) {
        this.Addr = Addr;
        this.cityID = cityID;
        this.Cover = Cover;
        this.createTime = createTime;
        this.description = description;
        this.lastEditTime = lastEditTime;
        this.linkman = linkman;
        this.Name = Name;
        this.officePhone = officePhone;
        this.primaryid = primaryid;
        this.provinceID = provinceID;
        this.regionID = regionID;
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

    public int getProvinceID() {
        return provinceID;
    }

    public int getId() {
        return id;
    }
}
