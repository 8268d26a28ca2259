/*
 * Callbacks the donor page implements: a list-choice dialog, date and time pickers, camera or
 * album capture, a photo viewer opened at a given position, and a delete prompt for a position.
 */
package com.jalvaza.hdoctor.module.patient_surgeon_donor

import android.widget.ImageView
import android.widget.TextView
import lib.quasar.base.frame.BaseView
import lib.quasar.widget.photo.PhotoModel

interface PatientSurgeonDonorView : BaseView {

    fun showRadio(title: String, list: List<String>, view: TextView)

    fun showPhoto(defaultPosition: Int, littleList: List<PhotoModel>, bigList: List<PhotoModel>, imageViews: List<ImageView>)

    fun goToCamera()

    fun goAlbum()

    fun showTime(view: TextView)

    fun showDate(view: TextView)

    fun showDelete(position: Int)
}
