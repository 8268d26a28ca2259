/*
 * Empty presenter for the audit screen; recycler has nothing to release.
 */
package com.jalvaza.hdoctor.module.doctor_audit

import lib.quasar.base.frame.BasePresenter

class DoctorAuditPresenter : BasePresenter {
    override fun recycler() {
    }
}
