/*
 * Drives a four-tab pager of patient record pages, keeping one cached fragment per tab and
 * forwarding refresh, history, diagnosis and suggestion requests to it. Each fragment is built on
 * first access through a lazy delegate and then reused, so getItem and the forwarding methods
 * reach the same instance. Positions 0 to 3 map to the same tab in every method.
 */
package com.jalvaza.hdoctor.module.patient_list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.module.patient.PatientInspectionFragment
import com.jalvaza.hdoctor.module.patient.PatientOralFragment
import com.jalvaza.hdoctor.module.patient_list_daily.PatientDailyFragment
import com.jalvaza.hdoctor.module.patient_list_inspection.PatientMedicineFragment

import lib.quasar.context.BaseApp

class PatientListAdapter : FragmentPagerAdapter {
    /**
     * Lazy, so each tab's fragment is created once on first use; this first one also receives the
     * diagnosis and suggestion calls.
     */
    private val mFragment0 by lazy { PatientInspectionFragment() }
    private val mFragment1 by lazy { PatientDailyFragment() }
    private val mFragment2 by lazy { PatientMedicineFragment() }
    private val mFragment3 by lazy { PatientOralFragment() }

    constructor (fm: FragmentManager) : super(fm)

    override fun getCount(): Int {
        return 4
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> mFragment0
            1 -> mFragment1
            2 -> mFragment2
            else -> mFragment3
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> BaseApp.getStrings(R.string.patient_record_tab1)
            1 -> BaseApp.getStrings(R.string.patient_record_tab2)
            2 -> BaseApp.getStrings(R.string.patient_record_tab3)
            else -> BaseApp.getStrings(R.string.patient_record_tab4)
        }
    }

    /**
     * Any position other than 0, 1 or 2, such as 3 or 7, reaches the fourth fragment; preview and
     * next pass through unchanged.
     */
    internal fun refreshList(position: Int, preview:Boolean=false, next:Boolean=false) = when (position) {
        0 -> mFragment0.refreshList(preview, next)
        1 -> mFragment1.refreshList(preview, next)
        2 -> mFragment2.refreshList(preview, next)
        else -> mFragment3.refreshList(preview, next)
    }

    internal fun showDiagnoise() : Unit {
        mFragment0.showDiagnoise()
    }

    internal fun showSuggest() : Unit {
        mFragment0.showSuggest()
    }

    /**
     * Unlike refreshList, position 3 or higher does nothing here.
     */
    fun showHistory(position: Int, suggest:Boolean) = when (position) {
        0 -> mFragment0.showHistory(suggest)
        1 -> mFragment1.showHistory(suggest)
        2 -> mFragment2.showHistory(suggest)
        else -> {}
    }
}
