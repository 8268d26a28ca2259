/*
 * Reads image paths, sizes and dimensions from MediaStore on an IO thread. It groups them into a
 * LinkedHashMap of folders keyed by name, whose first entry is the all-photos folder. The map
 * reaches the view on the main thread, and recycler disposes a pending load.
 */
package com.jalvaza.hdoctor.module.basic_album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.album.AlbumFileBean;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import lib.quasar.base.frame.BasePresenter;
import lib.quasar.context.BaseApp;

/**
 * 从本机媒体库读出图片(新的在前)，按所在文件夹分组；第一组"所有图片"包含全部
 */
public class AlbumPresenter implements BasePresenter {

    /**
     * The pending load; recycler disposes it so a finished query no longer reaches a closed view.
     */
    private Disposable disposable;

    void loadPhotos(Context context, AlbumView view) {
        // Read once and captured; it serves both as the all folder's key and as the folder to
        // show.
        String all = BaseApp.getStrings(R.string.comm_album_all);
        // On failure the view is still called, with an empty map.
        disposable = Observable.fromCallable(() -> queryPhotos(context, all))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(caches -> view.showPhotos(caches, all), throwable -> view.showPhotos(new LinkedHashMap<>(), all));
    }

    private Map<String, AlbumFileBean> queryPhotos(Context context, String all) {
        Map<String, AlbumFileBean> caches = new LinkedHashMap<>();
        AlbumFileBean allFolder = new AlbumFileBean(all);
        allFolder.setSelect(true);
        // Inserted first, so in the LinkedHashMap it precedes every real folder.
        caches.put(all, allFolder);
        // The column order fixes the indices read below: 0 path, 1 folder, 2 size, 3 width, 4
        // height.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        // try-with-resources closes the cursor; a null cursor simply skips the loop.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                AlbumPhotoBean photo = new AlbumPhotoBean();
                photo.setPicture(cursor.getString(0));
                photo.setSize(cursor.getLong(2));
                photo.setWidth(cursor.getInt(3));
                photo.setHeight(cursor.getInt(4));
                String folder = cursor.getString(1) == null ? all : cursor.getString(1);
                // 列表显示时倒序，这里从旧到新加入，显示为新的在前
                allFolder.getImageList().add(0, photo);
                AlbumFileBean bean = caches.get(folder);
                // A folder's entry is created with its first photo, so folders keep the order of
                // first appearance.
                if (bean == null) {
                    bean = new AlbumFileBean(folder);
                    caches.put(folder, bean);
                }
                // The same photo object is shared by the all folder and by its own folder.
                bean.getImageList().add(0, photo);
            }
        }
        return caches;
    }

    @Override
    public void recycler() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
