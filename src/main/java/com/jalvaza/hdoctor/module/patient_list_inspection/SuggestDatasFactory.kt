/*
 * A singleton function object that returns a newly created, empty LinkedList of diagnose
 * suggestion beans whenever it is invoked.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean.InspectionDiagnoseSuggestBean

import java.util.LinkedList

internal object SuggestDatasFactory : ()-> LinkedList<InspectionDiagnoseSuggestBean> {
    override fun invoke(): LinkedList<InspectionDiagnoseSuggestBean> {
        return LinkedList()
    }
}
