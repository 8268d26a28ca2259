/*
 * A singleton supplier that returns a new, empty LinkedList of album photo beans on every invoke.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean

import java.util.LinkedList

internal object OldPhotoFactory : ()-> LinkedList<AlbumPhotoBean>{
    override fun invoke(): LinkedList<AlbumPhotoBean> {
       return LinkedList()
    }
}
