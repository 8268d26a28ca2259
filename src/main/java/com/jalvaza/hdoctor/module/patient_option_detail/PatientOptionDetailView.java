/*
 * Screen contract driven by the presenter: the getters supply record fields for saving, while the
 * other methods open the album, preview or camera, delete an image and show a loaded record.
 */
package com.jalvaza.hdoctor.module.patient_option_detail;

import android.widget.ImageView;

import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;
import com.jalvaza.hdoctor.bean.option.OptionDetilBean;

import java.util.List;

import lib.quasar.base.frame.BaseView;
import lib.quasar.widget.photo.PhotoModel;

public interface PatientOptionDetailView extends BaseView {
    List<String> getOperativePic();

    String getDesc();

    String getOperativeDcotor();

    String getOneAssistant();

    String getTwoAssistant();

    String getThreeAssistant();

    void showAlbum(List<AlbumPhotoBean> album);

    /**
     * The presenter passes one list as both thumbnails and previews, with one ImageView per item.
     */
    void showPhoto(int position, List<? extends PhotoModel> thumbData, List<? extends
            PhotoModel> previewData, List<ImageView> imageViews);

    void goToCamera();

    void deleteImage(int position);

    void showOptionDetail(OptionDetilBean bean);
}
