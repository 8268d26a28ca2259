/*
 * Supplies the pager's two pages, donor first and surgery second, with their tab titles.
 */
package com.jalvaza.hdoctor.module.patient_surgeon

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvaza.hdoctor.module.patient_surgeon_donor.PatientSurgeonDonorFragment
import com.jalvaza.hdoctor.module.patient_surgeon_surgery.PatientSurgeonSurgeryFragment
import lib.quasar.base.frame.BaseFragment

class PatientSurgeonAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Both fragments are created once with the adapter and returned on every getItem call. This
     * lets the presenter reach the same surgery instance the pager shows.
     */
    private val mBaseFragment: Array<BaseFragment<*>> = arrayOf(
            PatientSurgeonDonorFragment(),
            PatientSurgeonSurgeryFragment()
    )

    override fun getItem(position: Int): Fragment {
        // Every position other than 0 maps to the surgery page. Since getCount returns 2, only 0
        // and 1 are requested.
        return if (position == 0) {
            mBaseFragment[0]
        } else {
            mBaseFragment[1]
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) {
            "供体信息"
        } else {
            "手术信息"
        }
    }

    override fun getCount(): Int {
        return mBaseFragment.size
    }
}
