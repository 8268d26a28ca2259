package com.jalvaza.hdoctor.module.patient

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.module.patient_add.PatientAddActivity
import kotlinx.android.synthetic.main.fragment_patient.*
import lib.quasar.base.frame.BaseFragment
import lib.quasar.util.InputUtil
import lib.quasar.widget.tab.TextTabLayout

class PatientFragment : BaseFragment<PatientPresenter>(), PatientView {
    override fun initView(): Int = R.layout.fragment_patient

    override fun initDataLocal() {
        presenter?.initAdapter(fragmentManager, patient_tab, patient_pager)
        patient_toolbar?.run {
            // Only the first right menu item opens the add-patient screen.
            setOnTextToolbarChangeListener {_, isClickMenuRight1, _ ->
                if (!isClickMenuRight1) return@setOnTextToolbarChangeListener

                goNext(PatientAddActivity::class.java)
            }
        }
        patient_search?.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Only the current page's fragment is filtered. The cast relies on initAdapter
                // having set a PatientAdapter.
                override fun afterTextChanged(s: Editable?) {
                    // Spaces are stripped first, so input of only spaces counts as empty. That
                    // hides the clear button and searches with "".
                    val inputStr = s.toString().replace(" ", "")
                    if (inputStr.isNotEmpty()) clear_input.visibility = View.VISIBLE
                    else clear_input.visibility = View.GONE
                    (patient_pager.adapter as PatientAdapter).searchPatient(patient_pager.currentItem, inputStr)
                }
            })
        }
        // Setting "" fires afterTextChanged, which hides this button and reruns the search
        // unfiltered. The keyboard is then reopened for new input.
        clear_input.setOnClickListener { patient_search.setText(""); InputUtil.openKeybord(patient_search) }
        patient_pager.run {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Clearing the query on a page change keeps one tab's filter from carrying
                    // over to another.
                    patient_search.setText("")
                }
            })
        }
        patient_tab.run {
            setOnTabChangeListener(object : TextTabLayout.OnTabChangeListener{
                override fun onTabSelect(position: Int) {
                    // Tab taps clear the query too, matching page swipes.
                    patient_search.setText("")
                }

                override fun onTabReselect(position: Int) {
                }
            })

        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is closed so it doesn't stay open after leaving this screen.
        InputUtil.closeKeybord(patient_search)
    }

    override fun updataTitle(position: Int, str: String, msgNum: Int) {
        patient_tab?.setTabText(position, str, msgNum)
    }
}
