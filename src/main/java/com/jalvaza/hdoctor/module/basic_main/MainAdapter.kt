/*
 * Supplies a FragmentPagerAdapter with four fixed tab fragments, created once with the adapter and
 * handed out by page position.
 */
package com.jalvaza.hdoctor.module.basic_main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvaza.hdoctor.module.discover.DiscoverFragment
import com.jalvaza.hdoctor.module.home.NewHomeFragment
import com.jalvaza.hdoctor.module.home_mine.MineFragment
import com.jalvaza.hdoctor.module.patient.PatientFragment
import lib.quasar.base.frame.BaseFragment

class MainAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Array order sets the page positions 0 to 3, and getCount returns a literal 4, so the two
     * must change together.
     */
    private val mBaseFragment: Array<BaseFragment<*>> = arrayOf(NewHomeFragment(), PatientFragment(), DiscoverFragment(), MineFragment())

    override fun getCount(): Int = 4

    override fun getItem(position: Int): Fragment = mBaseFragment[position]

}
