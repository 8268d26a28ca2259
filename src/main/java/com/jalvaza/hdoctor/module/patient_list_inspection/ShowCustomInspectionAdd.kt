/*
 * Shows the add dialog with position -1, an empty name and group, and the custom title.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

//弹出添加自定义化验单对话框
internal fun showCustomInspectionAdd(inspectionView: PatientInspectionView) {
    if (inspectionView!!.isIntercept()) inspectionView!!.showIntercept() else inspectionView!!.showAdd(-1, "", "", "自定义化验单")
}
