/*
 * Holds one hospital as a flat record: id, name and picture, three integer area references,
 * address and contact text, status, description, two timestamps and a version. Each field has a
 * plain getter and setter with no checks, so the object keeps whatever values it is given. It
 * implements Serializable with no declared serialVersionUID, so the runtime derives one from the
 * class structure, and adding, removing or retyping a field makes previously serialized instances
 * unreadable.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;
import java.util.Date;

/**
 * A hospital of the basic data.
 */
public class Hospitalinfo implements Serializable {
    private int id;
    private String name;
    private String cover;
    /**
     * provinceid, cityid and regionid are independent ints; nothing here checks that the region
     * belongs to the city or the city to the province, and unset ones read as 0.
     */
    private int provinceid;
    private int cityid;
    private int regionid;
    private String addr;
    private String officephone;
    private String linkman;
    private int status;
    private String description;
    /**
     * The Date setters store the caller's object itself, so changing that Date later changes this
     * record as well.
     */
    private Date createtime;
    private Date lastedittime;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getRegionid() {
        return regionid;
    }

    public void setRegionid(int regionid) {
        this.regionid = regionid;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getOfficephone() {
        return officephone;
    }

    public void setOfficephone(String officephone) {
        this.officephone = officephone;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Date getLastedittime() {
        return lastedittime;
    }

    public void setLastedittime(Date lastedittime) {
        this.lastedittime = lastedittime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
