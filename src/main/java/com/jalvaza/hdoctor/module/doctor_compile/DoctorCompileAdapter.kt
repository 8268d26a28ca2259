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
     * One instance of each step fragment lives as long as the adapter, so isNull and nullText
     * query the same fragments the pager shows.
     */
    private val step2 = DoctorCompileStep2Fragment()
    private val step3 = DoctorCompileStep3Fragment()

    /**
     * Any position other than 0 maps to step three, as in getItem.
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
        // Records the page the pager reports as primary before super handles it.
        selectPosition = position
        super.setPrimaryItem(container, position, obj)
    }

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
