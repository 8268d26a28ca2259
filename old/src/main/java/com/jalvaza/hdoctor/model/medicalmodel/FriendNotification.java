package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * A friend request sent to the doctor: its id (answered by AddFriendConsentRejection), the asking
 * doctor's name and picture, and its state (0 not answered yet).
 */
public class FriendNotification implements Serializable {
    private int id;
    private String realName;
    private String cover;
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
