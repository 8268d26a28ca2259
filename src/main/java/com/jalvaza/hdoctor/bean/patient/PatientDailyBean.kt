/*
 * Holds one day's patient records: a date, a map whose values are single items, and five maps
 * whose values are lists of items. Each item keeps its readings as strings. An item can give a
 * display value, clear itself in place, and pick a color resource by checking its reading against
 * a fixed normal range chosen by an index. The companion holds six string key constants.
 */
package com.jalvaza.hdoctor.bean.patient

import android.text.TextUtils
import com.jalvaza.hdoctor.R
import java.util.LinkedList
import lib.quasar.util.LogUtil

/**
 * 个人作息时间
 */
data class PatientDailyBean(
    var record_date: String = "",           //日期
    var json_other: HashMap<String, PatientDailyItemBean>? = null,          //！！！其他-0.身高、1.体重、2.体质指数、3.睡眠时间、4.相关流量、5.运动量
    var json_heartrate: HashMap<String, LinkedList<PatientDailyItemBean>>? = null,          //！！！心率-成人正常范围：每分钟60～100次
    var json_bloodsugar: HashMap<String, LinkedList<PatientDailyItemBean>>? = null,         //！！！血糖
    var json_urinevolume: HashMap<String, LinkedList<PatientDailyItemBean>>? = null,        //！！！尿量
    var json_temperature: HashMap<String, LinkedList<PatientDailyItemBean>>? = null,        //！！！体温
    var json_bloodpressure: HashMap<String, LinkedList<PatientDailyItemBean>>? = null       //！！！血压
) {
    /**
     * Each constant's string value is identical to its own name.
     */
    companion object {
        const val json_other_height = "json_other_height"                       //身高
        const val json_other_weight = "json_other_weight"                       //体重
        const val json_other_bmi = "json_other_bmi"                             //体质指数
        const val json_other_sleep_time = "json_other_sleep_time"               //睡眠时间
        const val json_other_traffic = "json_other_traffic"                     //相关流量
        const val json_other_amount_exercise = "json_other_amount_exercise"     //运动量
    }

    /**
     * All fields are non-null strings that default to "", so an empty string marks a reading that
     * was not recorded.
     */
    data class PatientDailyItemBean(
        var record_value: String = "",
        var record_datetime: String = "",
        var record_type: String = "",      //体温作息时间类型：早、中、晚、额
        var record_systolic: String = "",  //血压最高压
        var record_diastolic: String = "", //血压最低压压
        var record_output: String = "",    //尿量（输出量）
        var record_input: String = "",     //尿量（输入量）
        var record_night: String = ""      //尿量（夜尿量）
    ) {
        /**
         * Shows "-" for an empty record_value; getColors treats "-" the same as an empty value and
         * returns black for both.
         */
        fun getValue(): String {
            return if (TextUtils.isEmpty(record_value)) "-" else record_value
        }

        /**
         * Sets all eight fields back to "" on this same object, so any map or list that holds it
         * keeps the now-empty item.
         */
        fun clearValue() {
            record_value = ""
            record_datetime = ""
            record_type = ""
            record_systolic = ""
            record_diastolic = ""
            record_output = ""
            record_input = ""
            record_night = ""
        }

        // 数值在正常范围内为主题色，超出范围为桃色，无数值为黑色
        fun getColors(index: Int): Int {
            // The index picks the check: 0, 1, 2 and 3 each test a fixed range, and any other
            // index only tells empty from non-empty; the result is a color resource id.
            return when (index) {
                //体温
                0 -> {
                    if (record_value.isEmpty() || record_value == "-")
                        R.color.color_black
                    else {
                        // Starts as peach so that a value toFloat cannot parse is logged and shown
                        // as out of range, for example "36.5" gives theme, "38" gives peach and
                        // "abc" gives peach.
                        var back = R.color.color_bg_peach
                        try {
                            val temp = record_value.toFloat()
                            // Both bounds are inclusive, so 35.7 and 37.3 count as normal.
                            if (temp in 35.7f..37.3f)
                                back = R.color.color_bg_theme
                        } catch (e: Exception) {
                            LogUtil.e("getColors", e.message, e)
                        }
                        back
                    }
                }
                //血压
                1 -> {
                    // Emptiness is judged on record_value, but the range test reads
                    // record_systolic and record_diastolic; if either is empty, toFloat throws and
                    // the result stays peach.
                    if (record_value.isEmpty() || record_value == "-")
                        R.color.color_black
                    else {
                        var back = R.color.color_bg_peach
                        try {
                            val high = record_systolic.toFloat()
                            val low = record_diastolic.toFloat()
                            // Both readings must be in range: 120/80 gives theme, 140/80 gives
                            // peach because 140 > 139.0, and 120/40 gives peach because 40 < 40.1.
                            if (high in 80.1f..139.0f && low in 40.1f..89.0f)
                                back = R.color.color_bg_theme
                        } catch (e: Exception) {
                            LogUtil.e("getColors", e.message, e)
                        }
                        back
                    }
                }
                //心率
                2 -> {
                    if (record_value.isEmpty() || record_value == "-")
                        R.color.color_black
                    else {
                        var back = R.color.color_bg_peach
                        try {
                            val temp = record_value.toFloat()
                            // Inclusive range, so 100 gives theme and 59.9 gives peach.
                            if (temp in 60.0f..100.0f)
                                back = R.color.color_bg_theme
                        } catch (e: Exception) {
                            LogUtil.e("getColors", e.message, e)
                        }
                        back
                    }
                }
                //血糖
                3 -> {
                    if (record_value.isEmpty() || record_value == "-")
                        R.color.color_black
                    else {
                        var back = R.color.color_bg_peach
                        try {
                            val temp = record_value.toFloat()
                            // For example 2.8 gives theme and 11.0 gives peach.
                            if (temp in 2.8f..10.9f)
                                back = R.color.color_bg_theme
                        } catch (e: Exception) {
                            LogUtil.e("getColors", e.message, e)
                        }
                        back
                    }
                }
                else -> {
                    // Nothing is parsed here, so any non-empty value other than "-", numeric or
                    // not, gets the theme color.
                    if (record_value.isEmpty() || record_value == "-")
                        R.color.color_black
                    else
                        R.color.color_bg_theme
                }
            }
        }
    }
}
