/*
 * Sorts medicine detail items in ascending use_time order with compareValues; elements of any
 * other type fail the cast with ClassCastException.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit

import com.jalvaza.hdoctor.bean.patient.PatientMedicineBean

/**
 * 使用时间  升序排列
 * @param T
 */
class EditMedicineTimeComparator<T> : java.util.Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean).use_time, (p1 as PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean).use_time)
    }
}
