/*
 * Callbacks the folder presenter drives: install or refresh the list, receive the folder map,
 * report the picked folder.
 */
package com.jalvaza.hdoctor.module.basic_album_file;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.bean.album.AlbumFileBean;

import java.util.Map;

import lib.quasar.base.frame.BaseView;

public interface AlbumFileView extends BaseView {
    void setRecycler(boolean isRefresh, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration decoration);

    void setPhotoList(Map<String, AlbumFileBean> caches);

    void switchFolder(String folderName);
}
