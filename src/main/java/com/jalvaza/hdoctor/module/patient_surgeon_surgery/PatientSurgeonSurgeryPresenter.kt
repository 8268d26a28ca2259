/*
 * Presenter for the surgery page; it keeps no state, and recycler releases nothing.
 */
package com.jalvaza.hdoctor.module.patient_surgeon_surgery

import lib.quasar.base.frame.BasePresenter

class PatientSurgeonSurgeryPresenter : BasePresenter {

    override fun recycler() {}
}
