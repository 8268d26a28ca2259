/*
 * A singleton function object that returns a new, empty LinkedList of inspection item beans on
 * every invoke.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean.InspectionItemBean

import java.util.LinkedList

internal object ListDatasFactory : () -> LinkedList<InspectionItemBean> {
    override fun invoke(): LinkedList<InspectionItemBean> {
        return LinkedList()
    }
}
