/*
 * View contract for the album: one callback that receives the folder map and the name of the
 * folder to show.
 */
package com.jalvaza.hdoctor.module.basic_album;

import com.jalvaza.hdoctor.bean.album.AlbumFileBean;

import java.util.Map;

import lib.quasar.base.frame.BaseView;

/**
 * 相册：按文件夹分组的本机图片
 */
public interface AlbumView extends BaseView {

    void showPhotos(Map<String, AlbumFileBean> caches, String folderName);
}
