/*
 * Lists the callbacks DoctorDetailPresenter and the doctor detail screen share: pickers that fill
 * a given TextView, profile refresh, camera launch, and the results of photo upload and of office,
 * position and address lookups.
 */
package com.jalvaza.hdoctor.module.doctor_detail

import android.widget.TextView

import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean

import lib.quasar.base.frame.BaseView
import lib.quasar.db.table.Department
import lib.quasar.db.table.Job
import lib.quasar.db.table.User

interface DoctorDetailView : BaseView {
    fun showDate(view: TextView, textView: TextView,tag: String)
    fun showOffice(view: TextView)
    fun showHospital(view: TextView)
    fun showRadio(view: TextView)
    fun showRadio(title:String, jobList: List<String>, officeView: TextView)
    fun refreshDate(user: User)
    fun goToCamera()
    /**
     * Receives the first bean returned by a photo upload.
     */
    fun uploadImgCallback(model: AlbumPhotoBean)
    fun modifyOffice(it: Department)
    fun modifyPosition(it: Job)
    fun modifyAddress(selectUser: User)
    fun showAddress(addressView: TextView)
    fun callback()

}
