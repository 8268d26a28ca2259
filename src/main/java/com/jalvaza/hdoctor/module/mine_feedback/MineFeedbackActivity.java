/*
 * Drives the feedback screen: a comment field, a phone field and a horizontal strip of attached
 * photos whose data the presenter owns. The toolbar's left button closes the keyboard and goes
 * back, and its right button submits through the presenter. Photos come from an album picker, a
 * custom camera screen or the system camera. onActivityResult sorts them by result code and hands
 * them to the presenter to compress or upload. Tapping a photo opens a full-screen viewer. Its
 * delete asks for confirmation, and its save replaces that photo with the edited image.
 */
package com.jalvaza.hdoctor.module.mine_feedback;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;
import com.jalvaza.hdoctor.dialog.WarningDialog;
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity;
import com.jalvaza.hdoctor.module.basic_camera.CameraActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.util.InputUtil;
import lib.quasar.widget.photo.OnPhotoChangeListener;
import lib.quasar.widget.photo.PhotoLayout;
import lib.quasar.widget.photo.PhotoModel;
import lib.quasar.widget.toolbar.TextToolbar;

public final class MineFeedbackActivity extends BaseActivity<MineFeedbackPresenter> implements MineFeedbackView {
    /**
     * One request code is shared by the album and the system camera. onActivityResult tells them
     * apart by result code only.
     */
    public final static int REQUEST_CODE = 1001;
    /**
     * Kept as a field because result callbacks, the viewer and the delete dialog all pass it back
     * to the presenter after setup.
     */
    private RecyclerView recycler;

    @Override
    public int initView() {
        return R.layout.activity_mine_feedback;
    }

    @Override
    public void initDataLocal() {
        ((TextToolbar) findViewById(R.id.feed_back_toolbar)).setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                InputUtil.closeKeybord(findViewById(R.id.mine_feedback_input));
                this.onBackPressed();
            } else if (isClickMenuRight1) {
                // The presenter checks that the comment is non-empty and the phone number is valid
                // before sending anything.
                getPresenter().uploadFeedback(this, findViewById(R.id.mine_feedback_input), findViewById(R.id.mine_feedback_phone));
            }
        });
        recycler = findViewById(R.id.mine_feedback_picture);
        // initList appends the trailing add placeholder and attaches the adapter, so it must run
        // before any photo result arrives.
        getPresenter().initList(this, recycler);
    }

    @Override
    public void showAlbum(List<AlbumPhotoBean> mPhoto) {
        // The list passed in is the presenter's whole data list, placeholder included.
        Intent intent = new Intent(getApplicationContext(), AlbumActivity.class);
        // AlbumPhotoBean is Parcelable, not Serializable, so the list travels as Parcelables.
        intent.putParcelableArrayListExtra("LIST", new ArrayList<>(mPhoto));
        intent.putExtra("CAMERA", true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void showPhoto(int defaultPosition, List<? extends PhotoModel> imageLittleUrlList, List<? extends PhotoModel> imageUrlList, List<ImageView> imageViews) {
        // If any list is empty, the viewer is not opened.
        if (imageLittleUrlList.isEmpty() || imageUrlList.isEmpty() || imageViews.isEmpty()) {
            return;
        }
        PhotoLayout.Builder photoLayout = new PhotoLayout.Builder(this);
        photoLayout.setPhotoLongPressSave(false);
        photoLayout.setPhotoOpenTransAnim(false);
        photoLayout.setPhotoDefaultPosition(defaultPosition);
        photoLayout.setPhotoBackgroundColor(Color.BLACK);
        photoLayout.setPhotoDefaultResource(R.mipmap.ic_launcher);
        photoLayout.setPhotoViewList(imageViews);
        photoLayout.setPhotoUrlList(imageUrlList);
        photoLayout.setPhotoLittleUrlList(imageLittleUrlList);
        photoLayout.setOnPhotoChangeListener(new OnPhotoChangeListener() {
            @Override
            protected void onDelete(int position) {
                // The viewer closes at once, but the photo is removed only if the user confirms in
                // deleteImage's dialog.
                photoLayout.dismiss();
                deleteImage(position);
            }

            @Override
            protected void onSave(String imagePath, int imageWidth, int imageHeight, long resourceSize, int position) {
                AlbumPhotoBean newPic = new AlbumPhotoBean();
                newPic.setPicture(imagePath);
                newPic.setWidth(imageWidth);
                newPic.setHeight(imageHeight);
                newPic.setSize(resourceSize);
                ArrayList<AlbumPhotoBean> temp = new ArrayList<>();
                temp.add(newPic);
                // Passing the viewer position makes uploadPhoto replace the entry at that index
                // instead of appending.
                getPresenter().compressPhoto(MineFeedbackActivity.this, recycler, temp, position);
                photoLayout.dismiss();
            }
        });
        photoLayout.show();
    }

    @Override
    public void uploadFinish() {
        this.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1003 means the user asked for the system camera, so it opens the camera
        // rather than returning data.
        if (resultCode == 1003) {
            goToCamera();
        } else if (resultCode == 1002 && data != null) {
            ArrayList<AlbumPhotoBean> list = data.getParcelableArrayListExtra("LIST");
            if (list == null || list.size() == 0) {
                return;
            }
            // Position -1 means the compressed photos are inserted just before the add
            // placeholder.
            getPresenter().compressPhoto(this, recycler, list, -1);
        } else if (resultCode == CameraActivity.RESULT_CODE && data != null) {
            String path = data.getStringExtra("PATH");
            // Missing extras default to -1. The keys must match what the camera screen puts in its
            // result.
            long size = data.getLongExtra("SIZESIZE", -1);
            int width = data.getIntExtra("WIDTH", -1);
            int height = data.getIntExtra("HEIGHT", -1);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            AlbumPhotoBean newPic = new AlbumPhotoBean();
            newPic.setPicture(path);
            newPic.setWidth(width);
            newPic.setHeight(height);
            newPic.setSize(size);
            ArrayList<AlbumPhotoBean> list = new ArrayList<>();
            list.add(newPic);
            // Photos from the custom camera skip compression and go straight to upload.
            getPresenter().uploadPhoto(this, recycler, list, -1);
        } else if (resultCode == RESULT_OK) {
            // This is the file goToCamera asked the system camera to write. The capture result
            // carries no dimensions, so a fixed 1080 by 1920 size is recorded.
            File file = new File(getExternalCacheDir() + "/img.jpg");
            AlbumPhotoBean picture = new AlbumPhotoBean();
            picture.setHeight(1920);
            picture.setWidth(1080);
            picture.setPicture(file.getPath());
            picture.setSize(file.length());
            ArrayList<AlbumPhotoBean> pictures = new ArrayList<>();
            pictures.add(picture);
            getPresenter().compressPhoto(this, recycler, pictures, -1);
        }
    }

    @Override
    public void goToCamera() {
        File file = new File(getExternalCacheDir(), "img.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.jalvaza.hdoctor.provider", file));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // A successful capture returns RESULT_OK and is handled by the last branch of
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void deleteImage(int position) {
        WarningDialog dialog = new WarningDialog(this);
        dialog.setOnDialogChangeListener((left, right) -> {
            // Only the right button, "是", deletes the photo. The left button just closes the
            // dialog.
            if (right) {
                getPresenter().deletePhoto(this, recycler, position);
            }
        });
        dialog.show();
        dialog.setTitles("确定删除照片");
        dialog.setButton("否", "是");
    }

}
