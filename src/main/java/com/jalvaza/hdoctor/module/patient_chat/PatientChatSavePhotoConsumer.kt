/*
 * Inserts a saved image file into the system gallery through the view's content resolver and shows
 * a toast with the result. An empty path, a null result from insertImage and FileNotFoundException
 * all lead to the same failure toast.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.app.Activity
import android.provider.MediaStore
import android.text.TextUtils

import io.reactivex.functions.Consumer

import java.io.File
import java.io.FileNotFoundException

internal class PatientChatSavePhotoConsumer(private val view: PatientChatView) : Consumer<File> {

    override fun accept(imageFile: File) {
        if (!TextUtils.isEmpty(imageFile.absolutePath)) {
            val imagePath = imageFile.absolutePath
            val imageName = imageFile.name
            try {
                // Copies the image into the system gallery
                val insertedUrl = MediaStore.Images.Media.insertImage((view as Activity).contentResolver, imagePath, imageName, null)
                if (insertedUrl != null) view.toast("\u4fdd\u5b58\u6210\u529f") else view.toast("\u4fdd\u5b58\u5931\u8d25")
            } catch (e: FileNotFoundException) {
                view.toast("\u4fdd\u5b58\u5931\u8d25")
                e.printStackTrace()
            }
        } else {
            view.toast("\u4fdd\u5b58\u5931\u8d25")
        }
    }
}
