/*
 * Callbacks the patient case edit presenter uses to drive its screen: binding the strip, showing
 * the album and photo viewer, toasts, and returning saved picture strings, or null after a
 * deletion.
 */
package com.jalvaza.hdoctor.module.patient_case_edit;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.frame.BaseView;
import lib.quasar.widget.photo.PhotoModel;

public interface PatientCaseEditView extends BaseView {

    void showHospital(TextView date, String value);
    void showDate(TextView date, String value);

    void showAlbum(List<AlbumPhotoBean> list);

    void showPhoto(int position, List<? extends PhotoModel> list, List<? extends PhotoModel> list1, List<ImageView> viewimg);

    void goToCamera();

    void deleteImage(int position);

    void callBack(ArrayList<String> list);
}
