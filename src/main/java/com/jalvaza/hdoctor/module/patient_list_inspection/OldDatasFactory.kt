/*
 * A singleton supplier whose invoke builds a fresh, empty LinkedList of inspection item beans each
 * time it is called.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean.InspectionItemBean

import java.util.LinkedList

internal object OldDatasFactory : () -> LinkedList<InspectionItemBean>  {
    override fun invoke(): LinkedList<InspectionItemBean> {
        return LinkedList()
    }
}
