package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * A team member offered for a patient's distribution: id and name.
 */
public class ClikiTemTeamBean implements Serializable {
    private String id;
    private String realname;

    public ClikiTemTeamBean(String id, String realname) {
        this.id = id;
        this.realname = realname;
    }

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }
}
