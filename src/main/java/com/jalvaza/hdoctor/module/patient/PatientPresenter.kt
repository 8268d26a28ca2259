/*
 * Connects a patient tab strip to a view pager: initAdapter attaches a PatientAdapter built from
 * the fragment manager, then binds the tabs to that pager.
 */
package com.jalvaza.hdoctor.module.patient

import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import lib.quasar.base.frame.BasePresenter
import lib.quasar.widget.tab.TextTabLayout

class PatientPresenter : BasePresenter {

    override fun recycler() {
    }

    fun initAdapter(fm: FragmentManager?, layoutTab: TextTabLayout?, viewPager: ViewPager?) {
        // Any null argument skips all setup.
        if (fm == null || layoutTab == null || viewPager == null) {
            return
        }

        val adapterPatient = PatientAdapter(fm)
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = adapterPatient
        layoutTab.setViewPager(viewPager)
    }
}
