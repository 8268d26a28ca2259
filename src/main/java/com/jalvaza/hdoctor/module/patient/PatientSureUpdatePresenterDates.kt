/*
 * Private singleton function returning a fresh, empty PatientInfoBean list on each call.
 */
package com.jalvaza.hdoctor.module.patient

import lib.quasar.db.table.PatientInfoBean

private object PatientSureUpdatePresenterDates : Function0<ArrayList<PatientInfoBean>> {
    override fun invoke(): ArrayList<PatientInfoBean> = ArrayList()
}
