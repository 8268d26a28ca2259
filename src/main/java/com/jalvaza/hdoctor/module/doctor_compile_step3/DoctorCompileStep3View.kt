/*
 * Defines the callbacks the presenter uses to send results to the screen. updatePhotoData receives
 * an adapter's whole list with its type after an upload or a delete, and setData receives stored
 * values by numeric key.
 */
package com.jalvaza.hdoctor.module.doctor_compile_step3

import android.widget.ImageView
import com.jalvaza.hdoctor.bean.photo.PhotoListBean
import lib.quasar.base.frame.BaseView

interface DoctorCompileStep3View: BaseView {

    fun nullText(): String

    /**
     * 显示警告
     */
    fun showWarning(index: Int, type: Int)

    /**
     * 是否为空的字符串
     */
    fun isNull(): Boolean

    /**
     * 显示图片
     */
    fun showPic(type: Int, position: Int, imageView: ImageView)

    fun updatePhotoData(photoData: ArrayList<PhotoListBean>?, type: Int)

    fun setData(position: Int, value: String)

    fun addPic(type: Int)

}
