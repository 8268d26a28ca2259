/*
 * Supplies the two step fragments to the compile pager and lets callers ask a page's fragment
 * whether it is empty (isNull) and what to report (nullText). Position 0 maps to step2, and every
 * other position maps to step3.
 */
package com.jalvaza.hdoctor.module.doctor_compile

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.jalvaza.hdoctor.module.doctor_compile_step2.DoctorCompileStep2Fragment
import com.jalvaza.hdoctor.module.doctor_compile_step3.DoctorCompileStep3Fragment

class DoctorCompileAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private var selectPosition = 0
    /**
     * Each step fragment is replaced by the instance the pager actually attaches, so isNull and
     * nullText query the same fragments the pager shows.
     */
    private var step2 = DoctorCompileStep2Fragment()
    private var step3 = DoctorCompileStep3Fragment()

    /**
     * Position 0 asks step2, and any other position, such as 1, asks step3, so an out-of-range
     * index silently reports step3.
     */
    fun isNull(position: Int) = when (position) {
        0 -> {
            step2.isNull()
        }
        else -> {
            step3.isNull()
        }
    }

    fun nullText(position: Int) = when (position) {
        0 -> {
            step2.nullText()
        }
        else -> {
            step3.nullText()
        }
    }


    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        selectPosition = position
        super.setPrimaryItem(container, position, obj)
    }

    /**
     * The fragment manager may return an existing fragment rather than calling getItem, so the
     * returned object is captured here.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        when (fragment) {
            is DoctorCompileStep2Fragment -> step2 = fragment
            is DoctorCompileStep3Fragment -> step3 = fragment
        }
        return fragment
    }

    /**
     * Fixed at two pages, which matches the two positions the activity's page listener handles.
     */
    override fun getCount() = 2

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> {
            step2
        }
        else -> {
            step3
        }
    }
}
