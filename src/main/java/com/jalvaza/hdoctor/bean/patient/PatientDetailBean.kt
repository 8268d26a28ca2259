/*
 * Turns the patient fields inherited from User into read-only strings for display. The birthday
 * and operation dates are cut to their date part. The sex code becomes a text label. The other
 * getters pass the inherited field through unchanged, so the display layer reads only these
 * getters.
 */
package com.jalvaza.hdoctor.bean.patient

import lib.quasar.db.table.User

class PatientDetailBean : User() {
    // 出生日期
    val birthdays: String
        get() {
            // Null or empty gives "", and a value of 10 or more characters keeps its first 10,
            // e.g. "1990-05-12 08:30:00" gives "1990-05-12"; a shorter value gives "" instead of
            // the raw text.
            return if (this.birthday.isNullOrEmpty()) "" else if (this.birthday.length >= 10) this.birthday.substring(0, 10) else ""
        }

    // 地址
    val addresss: String
        get() {
            return this.address
        }

    // 开台医生
    val doctors: String
        get() {
            return this.doctor_name
        }

    //血型
    val bloods: String
        get() {
            return this.blood_type
        }

    //	捐献人
    val donors: String
        get() {
            return this.common_name
        }

    //	手术时间
    val surgeryTimes: String
        get() {
            // Same trimming rule as birthdays, applied to operation_date.
            return if (this.operation_date.isNullOrEmpty()) "" else if (this.operation_date.length >= 10) this.operation_date.substring(0, 10) else ""
        }

    //	移植器官
    val sourceOrganss: String
        get() {
            return this.transplant_type
        }

    //	手术医院
    val surgeryHoapitals: String
        get() {
            return this.hospital_name
        }

    //存活时间
    val aliveTimes: String
        get() {
            return this.operation_length
        }

    //	原发病
    val primaryDiseases: String
        get() {
            return this.protopathy
        }

    //	联系方式
    val phones: String
        get() {
            return this.phone
        }

    // 性别
    val sexss: String
        get() {
            // -1 gives "", 0 gives the female label, and every other value, such as 1 or 2, gives
            // the male label.
            return if (this.sex == -1) "" else if (this.sex == 0) "女" else "男"
        }

    // 年龄
    val ages: String
        get() {
            return this.age
        }

    // 姓名
    val names: String
        get() {
            return this.real_name
        }
}
