/*
 * Extends the base view with the filter chooser and the picture viewer; the presenter opens the
 * viewer through showPhoto when a thumbnail is tapped.
 */
package com.jalvaza.hdoctor.module.patient_cases;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lib.quasar.base.frame.BaseView;
import lib.quasar.widget.photo.PhotoModel;

public interface PatientCaseView  extends BaseView {
    void showSearch(final TextView date);

    void showPhoto(final int defaultPosition, final List<? extends PhotoModel> imageLittleUrlList, final List<? extends PhotoModel> imageUrlList, final List<ImageView> imageViews);
}
