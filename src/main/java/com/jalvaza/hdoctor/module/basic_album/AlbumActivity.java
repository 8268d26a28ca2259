/*
 * Screen with two fragments, a photo grid and a folder list, that share one folder map.
 * initDataLocal attaches both and hides the folder list. initDataNet asks the presenter to load
 * photos, which arrive in showPhotos. changeFolder sets the title, hides the folder list and
 * points the grid at one folder of the map.
 */
package com.jalvaza.hdoctor.module.basic_album;

import android.view.View;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.album.AlbumFileBean;
import com.jalvaza.hdoctor.module.basic_album_file.AlbumFileFragment;
import com.jalvaza.hdoctor.module.basic_album_photo.AlbumPhotoFragment;

import java.util.Map;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.toolbar.TextToolbar;

/**
 * 选择图片：图片页(可带拍照格，extra CAMERA)与文件夹页。
 * 完成时以 1002 返回选中的图片(extra LIST)；点拍照格时以 1003 返回，由调用方打开相机。
 */
public class AlbumActivity extends BaseActivity<AlbumPresenter> implements AlbumView {

    /**
     * Null until showPhotos runs; changeFolder passes it to the grid.
     */
    private Map<String, AlbumFileBean> caches;
    private AlbumPhotoFragment photoFragment;
    private AlbumFileFragment fileFragment;

    @Override
    public int initView() {
        return R.layout.activity_comm_album;
    }

    @Override
    public void initDataLocal() {
        photoFragment = new AlbumPhotoFragment();
        fileFragment = new AlbumFileFragment();
        // commitNow runs the transaction synchronously, so both fragments are added before this
        // method continues.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.album_photo_container, photoFragment)
                .add(R.id.album_folder_container, fileFragment)
                .commitNow();
        findViewById(R.id.album_folder_container).setVisibility(View.GONE);

        TextToolbar toolbar = findViewById(R.id.album_toolbar);
        toolbar.setOnTextToolbarChangeListener((back, menu1, menu2) -> {
            if (back) {
                onBackPressed();
            } else if (menu1) {
                // The grid reports the chosen photos as the result before the activity closes.
                photoFragment.setResult();
                finish();
            } else {
                // 点标题：显示或收起文件夹页
                View folders = findViewById(R.id.album_folder_container);
                folders.setVisibility(folders.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initDataNet() {
        // The application context goes to the background query, which may finish after this screen
        // closes.
        getPresenter().loadPhotos(getApplicationContext(), this);
    }

    @Override
    public void showPhotos(Map<String, AlbumFileBean> caches, String folderName) {
        this.caches = caches;
        fileFragment.setPhotoList(caches);
        // folderName is the all-photos name from the presenter, so the grid opens on every photo.
        changeFolder(folderName);
    }

    /**
     * 切换到某个文件夹的图片
     */
    public void changeFolder(String folderName) {
        ((TextToolbar) findViewById(R.id.album_toolbar)).setTitle(folderName);
        findViewById(R.id.album_folder_container).setVisibility(View.GONE);
        photoFragment.setPhotoList(caches, folderName);
    }
}
