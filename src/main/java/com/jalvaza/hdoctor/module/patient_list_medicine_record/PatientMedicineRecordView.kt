/*
 * View contract for the medicine-record screen, adding nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_record

import lib.quasar.base.frame.BaseView

interface PatientMedicineRecordView : BaseView {
}
