/*
 * Represents one entry of a sectioned photo list. An entry with an empty picture acts as a section
 * header. Its title is the first ten characters of inspection_date, or a fallback text when the
 * date is shorter. Both URL getters prefix picture with the stored file URL, so they return the
 * same address.
 */
package com.jalvaza.hdoctor.bean.patient

import lib.quasar.db.manager.SharedPerferenceManager

import android.text.TextUtils
import lib.quasar.recycler.model.SectionModel
import lib.quasar.widget.photo.PhotoModel

data class PatientPortfolio(
        var inspection_date: String = "",
        var picture: String = ""
) : PhotoModel, SectionModel {

    override fun getSection(): String {
        // The length check keeps substring(0, 10) from throwing on short dates.
        if (TextUtils.isEmpty(inspection_date) || inspection_date.length < 10) return "未知时间"
        return inspection_date!!.substring(0, 10)
    }

    override fun isSection(): Boolean {
        return TextUtils.isEmpty(this.picture)
    }

    override fun getUrlLittle(): String {
        return if (TextUtils.isEmpty(this.picture)) {
            ""
        } else {
            SharedPerferenceManager.getInstance().getFileUrl() + this.picture
        }
    }

    override fun getUrl(): String {
        return if (TextUtils.isEmpty(this.picture)) {
            ""
        } else {
            SharedPerferenceManager.getInstance().getFileUrl() + this.picture
        }
    }
}
