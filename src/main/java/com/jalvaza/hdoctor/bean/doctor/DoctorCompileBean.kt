package com.jalvaza.hdoctor.bean.doctor

/**
 * 完善资料(认证)上传体，op 00010016：字段名即服务器的 json key(与 User 同名字段对应)；
 * 执照封面(*_cover)是图片地址的 JSON 数组字符串。
 */
data class DoctorCompileBean(var doctorid: String = "",
                             var real_name: String = "",
                             var sex: String = "",
                             var idcard: String = "",
                             var email: String = "",
                             var phone: String = "",
                             var hospitalid: String? = "",
                             var hospital_name: String = "",
                             var officeid: String = "",
                             var office_name: String = "",
                             var positionid: String = "",
                             var position_name: String = "",
                             var careercert_num: String = "",
                             var careercert_cover: String = "",
                             var qualify: String = "",
                             var qualify_cover: String = "",
                             var workcard: String = "",
                             var workcard_cover: String = "")
