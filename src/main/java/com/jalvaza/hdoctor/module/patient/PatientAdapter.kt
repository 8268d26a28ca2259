package com.jalvaza.hdoctor.module.patient

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PatientAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * These are lazy, so each tab fragment is built once. getItem and searchPatient then reach the
     * same instance.
     */
    private val TAB_ONE: PatientPendFragment by lazy { PatientPendFragment() }
    private val TAB_TWO: PatientSureFragment by lazy {
        PatientSureFragment()
    }
    private val TAB_THREE: PatientMineFragment by lazy {
        PatientMineFragment()
    }

    override fun getCount(): Int {
        return 3
    }

    /**
     * Any position other than 0 or 1 maps to the third tab.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = when (position) {
            0 -> TAB_ONE
            1 -> TAB_TWO
            else -> TAB_THREE
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val msg = when (position) {
            0 -> "待诊断"
            1 -> "已诊断"
            else -> "我的患者"
        }
        return msg
    }

    /**
     * A null or out-of-range position searches the third tab.
     */
    internal fun searchPatient(position: Int?, str: String){
        when (position) {
            0 -> TAB_ONE.searchPatient(str)
            1 -> TAB_TWO.searchPatient(str)
            else -> TAB_THREE.searchPatient(str)
        }
    }

}
