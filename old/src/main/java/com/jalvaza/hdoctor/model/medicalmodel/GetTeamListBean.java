/*
 * Holds one team member's int id, name and picture; there is no logic, and an unset id reads 0.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * A member of one of the doctor's teams.
 */
public class GetTeamListBean implements Serializable {
    private int id;
    private String realname;
    /**
     * cover reads null until set, so callers that show the picture must handle that.
     */
    private String cover;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
