/*
 * Sets up the pager. It builds the adapter, attaches it to the pager and tab layout, and then
 * hands the patient id and name to the surgery page as fragment arguments.
 */
package com.jalvaza.hdoctor.module.patient_surgeon

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.jalvaza.hdoctor.module.patient_surgeon_surgery.PatientSurgeonSurgeryFragment
import lib.quasar.base.frame.BasePresenter
import lib.quasar.widget.tab.TextTabLayout

class PatientSurgeonPresenter : BasePresenter {

    override fun recycler() {
    }

    fun initAdapter(view: PatientSurgeonView, manager: FragmentManager?, tab: TextTabLayout?, pager: ViewPager?, patientName: String, patientId: String) {
        // If any view is null, setup stops silently: no adapter is attached and no arguments are
        // set.
        if (manager == null || tab == null || pager == null) {
            return
        }
        val adapter = PatientSurgeonAdapter(manager)
        // Keeps off-screen pages alive instead of destroying them when the user switches tabs.
        pager.offscreenPageLimit = 2
        pager.adapter = adapter
        tab.setViewPager(pager)

        // This must run after the adapter is assigned, because intentPatientInfo reads and casts
        // pager.adapter.
        intentPatientInfo(view, patientName, patientId, pager)
    }

    private fun intentPatientInfo(view: PatientSurgeonView, patientName: String?, patientId: String?, pager: ViewPager?) {
        // Relies on the cached instances, so the bundle lands on the fragment the pager displays.
        val adapter = pager!!.adapter as PatientSurgeonAdapter
        val bundle = Bundle()
        bundle.putString(PatientSurgeonActivity.PATIENTID, patientId)
        bundle.putString(PatientSurgeonActivity.PATIENT_NAME, patientName)
        (adapter.getItem(1) as PatientSurgeonSurgeryFragment).arguments = bundle
    }
}
