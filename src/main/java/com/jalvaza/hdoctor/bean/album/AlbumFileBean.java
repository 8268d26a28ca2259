/*
 * One photo folder: a fixed name, an image list that callers fill through getImageList, and a
 * selected flag.
 */
package com.jalvaza.hdoctor.bean.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册文件夹：名称、封面(第一张图片的路径)、图片列表、是否选中
 */
public class AlbumFileBean {

    private final String folderName;
    /**
     * getImageList returns this list itself, so adding to the returned list fills the folder.
     */
    private final List<AlbumPhotoBean> imageList = new ArrayList<>();
    private boolean select;

    public AlbumFileBean(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderImage() {
        // The cover is the first image's path, or an empty string for an empty folder.
        return imageList.isEmpty() ? "" : imageList.get(0).getPicture();
    }

    public List<AlbumPhotoBean> getImageList() {
        return imageList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
