/*
 * Holds patient health data: an age string and an event wrapper with a nullable list of event
 * items. Each item implements MultModel, so a multi-type recycler can pick a view type from
 * event_type. The item's title text comes from editor_type.
 */
package com.jalvaza.hdoctor.bean.patient

import android.text.TextUtils
import lib.quasar.recycler.model.MultModel

/**
 * 患者健康数据
 */
data class PatientHealthBean(
    //年龄
    var age: String = "",
    var event: HealthEventBean? = null
){
    //事件
    data class HealthEventBean(
        //事件列表
        var json_event: MutableList<HealthEventItemBean>? = null
    ){
        //事件item
        data class HealthEventItemBean(
            //事件伪类型
            var event_type: String = "",
            //描述
            var description: String = "",
            //持续时间
            var duration_Length: String = "",
            //事件日期
            var event_datetime: String = "",
            //事件名称
            var event_name: String = "",
            //事件类型
            var editor_type: String = ""
        ): MultModel{

            /**
             * Empty event_type gives type 0 and any non-empty value gives type 1, so the text
             * itself never affects which type is chosen.
             */
            override fun getMultType(): Int
                    = if (TextUtils.isEmpty(event_type)) 0 else 1

            /**
             * Maps the editor_type code to a title: "11" is a patient event, "12" is a special
             * event, and any other value, including "", is an unknown event.
             */
            fun getTitles(): String{
                return when(editor_type){
                    "11" -> "患者事件"
                    "12" -> "特殊事件"
                    else -> "未知事件"
                }
            }
        }
    }
}
