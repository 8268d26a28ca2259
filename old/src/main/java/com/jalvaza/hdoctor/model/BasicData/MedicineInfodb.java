/*
 * A medicine row stored through LitePal, with its names and its package, dose, use and cover
 * texts. The constructor sets all fifteen fields, and only packages, doses, name and primaryid are
 * read back.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 药物 (a medicine)
 */
public class MedicineInfodb extends DataSupport {
    private String content;
    private int status;
    private int version;
    /**
     * packages and doses are free text, not numbers.
     */
    private String packages;
    private String dimension;
    private String cover;
    private String description;
    private String doses;
    private String name;
    private String name_en;
    private int primaryid;
    private String short_name_en;
    private int typeid;
    private String usedesc;
    private int id;

    /**
     * The arguments start with content, status and version, not in the field order the other
     * basic-data rows use. Ten of the fifteen are Strings, seven in a row from packages to
     * name_en, so a shifted argument still compiles.
     */
    public MedicineInfodb(String content, int status, int version, String packages, String dimension, String cover, String description, String doses, String name, String name_en, int primaryid, String short_name_en, int typeid, String usedesc, int id) {
        this.content = content;
        this.status = status;
        this.version = version;
        this.packages = packages;
        this.dimension = dimension;
        this.cover = cover;
        this.description = description;
        this.doses = doses;
        this.name = name;
        this.name_en = name_en;
        this.primaryid = primaryid;
        this.short_name_en = short_name_en;
        this.typeid = typeid;
        this.usedesc = usedesc;
        this.id = id;
    }

    public String getPackages() {
        return packages;
    }

    public String getDoses() {
        return doses;
    }

    public String getName() {
        return name;
    }

    public int getPrimaryid() {
        return primaryid;
    }
}
