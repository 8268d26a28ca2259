/*
 * A primary-disease row stored on the device through LitePal. Its constructor sets it once, and it
 * is read through its name and primaryid.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 原发病 (a primary disease)
 */
public class GetProtoPathyInfodb extends DataSupport {
    private String description;
    private String name;
    private int primaryid;
    private int status;

    /**
     * Only name and primaryid can be read back; description and status are stored but have no
     * getters.
     */
    public GetProtoPathyInfodb(String description, String name, int primaryid, int status) {
        this.description = description;
        this.name = name;
        this.primaryid = primaryid;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public int getPrimaryid() {
        return primaryid;
    }
}
