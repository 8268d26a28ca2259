/*
 * Carries four text values for one doctor, each set and read through its own accessor pair, with
 * no checks or derived values.
 */
package com.jalvaza.hdoctor.model.NetworkData;

import java.io.Serializable;

/**
 * A doctor found by the friend search: name, picture, hospital and department, named as in
 * DoctorinfoData.
 */
public class DoctorxIndoData implements Serializable {
    private String realName;
    /**
     * cover holds the picture as text; nothing here checks whether it is a path or an address.
     */
    private String cover;
    /**
     * hospitalname is lowercase after its first letter while officeName is camel case, and each
     * accessor name follows its field as written.
     */
    private String hospitalname;
    private String officeName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }
}
