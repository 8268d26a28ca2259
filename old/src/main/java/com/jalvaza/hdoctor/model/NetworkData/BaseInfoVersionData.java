package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;

/**
 * The version of one basic-data table on the server (id: the table's id, name: the table's name).
 */
public class BaseInfoVersionData implements Serializable {
    private int id;
    private String name;
    private int version;
    private String updateTime;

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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
