/*
 * Holds one prescription date and a nullable list of oral medication items. Each item turns its
 * numeric status and its time strings into display text and a color resource. Nothing here is
 * computed from the date; the item helpers read only their own fields.
 */
package com.jalvaza.hdoctor.bean.patient

import com.jalvaza.hdoctor.R

data class PatientOralBean(
        val prescription_date: String = "",
        val datas: List<OralItemBean>? = null) {
    data class OralItemBean(
            val mname: String,
            val use_order: Int,
            val use_number: Double,
            val dose_name: String,
            val use_time: String,
            val real_use_time: String,
            val status: Int) {
        /**
         * Returns the first five characters only when use_time is exactly eight long, so
         * "08:30:00" gives "08:30"; any other length comes back unchanged.
         */
        fun getTimes(): String {
            return if (use_time!!.isNotBlank() && use_time.isNotEmpty() && use_time.length == 8)
                use_time.substring(0, 5)
            else use_time
        }

        fun getInfos(): String {

            return when (status) {
                0 -> "未服"
                1 -> "已服"
                2 -> {
                    try {
                        // Takes characters 11 through 15 of real_use_time; a shorter string
                        // throws, and the catch returns "00:00" instead.
                        real_use_time.substring(11, 16)
                    } catch (e: Exception) {
                        "00:00"
                    }
                }
                3 -> {
                    // The length check keeps substring from throwing on short times.
                    if (use_time.length >= 5) use_time.substring(0, 5) else use_time
                }
                4 -> "一键服药"
                else -> "未知"
            }
        }

        fun getColors(): Int {
            // Statuses 1, 3 and 4 use the theme background; 0, 2 and any unknown code use peach.
            return when (status) {
                0 -> R.color.color_bg_peach
                1 -> R.color.color_bg_theme
                2 -> R.color.color_bg_peach
                3 -> R.color.color_bg_theme
                4 -> R.color.color_bg_theme
                else -> R.color.color_bg_peach
            }
        }

    }
}
