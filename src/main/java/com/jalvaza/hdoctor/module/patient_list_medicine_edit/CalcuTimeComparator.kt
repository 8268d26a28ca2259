/*
 * Orders medicine detail items by use_time through compareValues, so a null use_time sorts first;
 * any other element type throws ClassCastException.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit

import com.jalvaza.hdoctor.bean.patient.PatientMedicineBean

/**
 * 输入时间  进行比较  对时间排序
 * @param T
 */
class CalcuTimeComparator<T> : java.util.Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean).use_time, (p1 as PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean).use_time)
    }
}
