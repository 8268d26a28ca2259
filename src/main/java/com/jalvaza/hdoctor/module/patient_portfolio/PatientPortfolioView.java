package com.jalvaza.hdoctor.module.patient_portfolio;

import android.widget.ImageView;

import java.util.List;

import lib.quasar.base.frame.BaseView;
import lib.quasar.widget.photo.PhotoModel;

/**
 * 检查作用档案
 */
public interface PatientPortfolioView extends BaseView {

    /**
     * 显示Photo
     *
     * @param position
     * @param bindUrl
     * @param bindUrl1
     * @param imageViews
     */
    void showPhoto(int position, List<PhotoModel> bindUrl, List<PhotoModel> bindUrl1, List<ImageView> imageViews);
}
