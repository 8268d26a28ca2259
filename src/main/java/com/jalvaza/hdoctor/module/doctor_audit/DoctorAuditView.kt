/*
 * Marker view interface for the audit screen, adding no members.
 */
package com.jalvaza.hdoctor.module.doctor_audit

import lib.quasar.base.frame.BaseView

interface DoctorAuditView : BaseView {
}
