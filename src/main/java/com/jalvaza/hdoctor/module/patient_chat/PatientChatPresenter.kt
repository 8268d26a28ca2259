package com.jalvaza.hdoctor.module.patient_chat

import android.text.TextUtils
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import lib.quasar.context.BaseApp
import lib.quasar.util.GlideUtil
import lib.quasar.util.TransformationUtils

/**
 * This does nothing for a null holder, an empty url or a missing view.
 */
internal fun RecyclerView.ViewHolder.setImageRadius(holder: BaseViewHolder?, patientChatChildImage: Int, url: String) {
    if (holder != null && !TextUtils.isEmpty(url)) {
        val image = holder.getView<ImageView>(patientChatChildImage) ?: return
        TransformationUtils.loadImage(image, getUrl(url))
    }
}

/**
 * This variant rounds the corners by dp2px. It falls back to the application context when the view
 * has none.
 */
private fun RecyclerView.ViewHolder.setImageRadius(holder: BaseViewHolder?, patientChatChildImage: Int, url: String, dp2px: Float) {
    if (holder != null && !TextUtils.isEmpty(url)) {
        val image = holder.getView<ImageView>(patientChatChildImage) ?: return
        val context = image.context ?: BaseApp.getContext()
        GlideUtil.loadImageRadius(context, image, getUrl(url), dp2px)
    }
}

// Bare image file names are resolved against the image host; anything else is used as is
private fun RecyclerView.ViewHolder.getUrl(picture: String): String {
    // Each suffix is matched exactly, so mixed case such as ".Jpg" and other types such as ".gif"
    // are passed through unchanged.
    return if (!TextUtils.isEmpty(picture) && (picture.endsWith(".jpg")
                    || picture.endsWith(".JPG")
                    || picture.endsWith(".jpeg")
                    || picture.endsWith(".JPEG")
                    || picture.endsWith(".png")
                    || picture.endsWith(".PNG")))
        "https://images.example/" + picture
    else
        picture
}
