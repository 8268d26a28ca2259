/*
 * A callable singleton that creates a separate, empty LinkedList of album photo beans on each
 * call.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean

import java.util.LinkedList

internal object PictureDatasFactory : ()-> LinkedList<AlbumPhotoBean> {
    override fun invoke(): LinkedList<AlbumPhotoBean> {
        return LinkedList()
    }
}
