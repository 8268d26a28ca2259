/*
 * Contract for the patient surgeon screen; it adds nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.patient_surgeon

import lib.quasar.base.frame.BaseView

interface PatientSurgeonView : BaseView {

}
