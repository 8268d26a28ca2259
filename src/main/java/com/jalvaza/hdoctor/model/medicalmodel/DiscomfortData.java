/*
 * Serializable row model that implements MultiItemEntity, so the list adapter picks a layout from
 * getItemType. HEAD and BODY are the two type values, but itemType is public and starts at 0, so
 * it matches neither until setItemType or a direct write sets it. The remaining fields are plain
 * data: ids as ints, and logTime, durationLength and description as unparsed strings.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

//病不适记录  item实体类
public class DiscomfortData implements Serializable,MultiItemEntity {

    /**
     * durationId and durationLength are stored independently; setting one does not update the
     * other.
     */
    private int durationId;
    private String durationLength;
    private int id;
    private String description;
    private int troubleId;
    private int userId;
    private String logTime;
    public int itemType ;
    private String troubleName;

    public static final int HEAD=1;
    public static final int BODY=2;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getDurationId() {
        return durationId;
    }

    public void setDurationId(int durationId) {
        this.durationId = durationId;
    }

    public int getTroubleId() {
        return troubleId;
    }

    public void setTroubleId(int troubleId) {
        this.troubleId = troubleId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }



    public String getDurationLength() {
        return durationLength;
    }

    public void setDurationLength(String durationLength) {
        this.durationLength = durationLength;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;

    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }


    public String getTroubleName() {
        return troubleName;
    }

    public void setTroubleName(String troubleName) {
        this.troubleName = troubleName;
    }

    @Override
    public int getItemType() {
        //返回头部和身体部位       1  2
        return itemType;
    }
}
