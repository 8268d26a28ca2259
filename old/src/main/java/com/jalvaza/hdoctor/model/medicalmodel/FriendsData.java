/*
 * Holds one friend's id, name, picture, chat user name and side-bar letter as plain settable
 * fields.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * A doctor in the friend list; index is the first letter used by the side bar.
 */
public class FriendsData implements Serializable {
    private int id;
    private String realName;
    private String cover;
    private String bmobUserName;
    /**
     * index is stored, not derived: setting realName does not update it, so whoever fills the list
     * must set both, or the side bar groups the friend under a stale or null letter.
     */
    private String index;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getBmobUserName() {
        return bmobUserName;
    }

    public void setBmobUserName(String bmobUserName) {
        this.bmobUserName = bmobUserName;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
