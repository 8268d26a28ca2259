/*
 * List row model that implements the adapter library's MultiItemEntity, so the adapter chooses a
 * layout from getItemType. Each constructor sets itemType and one payload, leaving the other null:
 * either an upload time string or a GetPatientInspectionPortfolio item. BAGFILE_TITLE and
 * BAGFILE_FROM are the type values the adapter can receive.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

//患者档案适配器  item实体类
public class ArchivesData  implements Serializable,MultiItemEntity {
    public static final int BAGFILE_TITLE=1;
    public static final int BAGFILE_FROM=2;
    private int itemType;
    private GetPatientInspectionPortfolio archivesDataitem;
    private String uploadTime;

    public ArchivesData(int itemType, String uploadTime) {
        this.itemType = itemType;
        this.uploadTime = uploadTime;
    }

    public ArchivesData(int itemType, GetPatientInspectionPortfolio archivesDataitem) {
        this.itemType = itemType;
        this.archivesDataitem = archivesDataitem;
    }

    public GetPatientInspectionPortfolio getArchivesDataitem() {
        return archivesDataitem;
    }

    public void setArchivesDataitem(GetPatientInspectionPortfolio archivesDataitem) {
        this.archivesDataitem = archivesDataitem;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
