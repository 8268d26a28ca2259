/*
 * Callbacks the feedback presenter uses to drive the screen: open the album or system camera, show
 * the viewer, confirm a deletion, and close after a successful submit.
 */
package com.jalvaza.hdoctor.module.mine_feedback;

import android.widget.ImageView;

import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;

import java.util.List;

import lib.quasar.base.frame.BaseView;
import lib.quasar.widget.photo.PhotoModel;

public interface MineFeedbackView extends BaseView {

    void goToCamera();

    void deleteImage(int position);

    void showAlbum(List<AlbumPhotoBean> mPhoto);

    /**
     * The presenter passes its own photo list as both the small-image and full-image lists.
     */
    void showPhoto(int defaultPosition, List<? extends PhotoModel> imageLittleUrlList, List<? extends PhotoModel> imageUrlList, List<ImageView> imageViews);

    void uploadFinish();
}
