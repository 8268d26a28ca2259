/*
 * A provider that returns a new, empty LinkedList on each call, so callers never share one list.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import java.util.LinkedList

internal object DiagnoseSuggestListProvider : () -> LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean> {
    override fun invoke(): LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean> {
        return LinkedList()
    }
}
