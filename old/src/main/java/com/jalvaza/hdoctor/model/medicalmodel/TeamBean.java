/*
 * Carries one team as four plain fields: an int id, a display name, a cover text and bmobTeamName.
 * bmobTeamName is kept apart from name, so the two can differ. The strings are null and id is 0
 * until set.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One of the doctor's teams and its chat group.
 */
public class TeamBean implements Serializable {
    private int id;
    private String name;
    private String cover;
    private String bmobTeamName;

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

    public String getBmobTeamName() {
        return bmobTeamName;
    }

    public void setBmobTeamName(String bmobTeamName) {
        this.bmobTeamName = bmobTeamName;
    }
}
