/*
 * A plain getter and setter bean for one blood type received over the network. It carries the same
 * name, description, status and version as BloodTypeInfodb, with id in the place where the stored
 * row also has primaryid.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;

/**
 * A blood type of the basic data.
 */
public class BloodtypeinfoBean implements Serializable {
    /**
     * Because the bean is Serializable, it can be passed in an Intent or a Bundle.
     */
    private int id;
    private String name;
    private String description;
    private int status;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
