/*
 * Holds one medicine entry as plain fields: id and type, names in two forms, cover, doses,
 * packages, usage and description text, plus status, Dimension, Content and an int Version. Access
 * is through getters and setters only, and two accessor pairs share the same doses field.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;

public class MedicineBean implements Serializable{
    private int id;
    private String name;
    private String cover;
    private String name_en;

    /**
     * status is declared further down; Java allows accessors to come before the field they use.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;
    private String short_name_en;
    private String doses;
    private String packages;
    private String usedesc;
    /**
     * Dimension, Content and Version keep capitalised field names, so any name-based field mapping
     * sees those exact spellings, while their accessors use the usual getX and setX form.
     */
    private String Dimension;
    private String Content;
    private int Version;
    private String description;
    private int typeid;

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDimension() {
        return Dimension;
    }

    public void setDimension(String dimension) {
        Dimension = dimension;
    }

    /**
     * getDoses/setDoses and getDose/setDose below read and write the same doses field, so a value
     * set through either pair is seen by both.
     */
    public String getDoses() {
        return doses;
    }

    public void setDoses(String doses) {
        this.doses = doses;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getName_en() {
        return name_en;
    }

    public String getShort_name_en() {
        return short_name_en;
    }

    public String getDose() {
        return doses;
    }

    public String getUsedesc() {
        return usedesc;
    }

    public String getDescription() {
        return description;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setShort_name_en(String short_name_en) {
        this.short_name_en = short_name_en;
    }

    public void setDose(String doses) {
        this.doses = doses;
    }

    public void setUsedesc(String usedesc) {
        this.usedesc = usedesc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
