/*
 * Callbacks for the photo grid: load a folder's photos, return the selection, open the camera.
 */
package com.jalvaza.hdoctor.module.basic_album_photo;

import com.jalvaza.hdoctor.bean.album.AlbumFileBean;

import java.util.Map;

import lib.quasar.base.frame.BaseView;

public interface AlbumPhotoView extends BaseView {
    void setPhotoList(Map<String, AlbumFileBean> caches, String folderName);

    void setResult();

    void goCamera();
}
