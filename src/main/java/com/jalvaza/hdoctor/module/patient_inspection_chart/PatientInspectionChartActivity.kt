/*
 * Shows one inspection item's history as a chart and a list, with the screen title taken from the
 * ITEM_NAME extra. initDataLocal has the presenter build the list adapter, and initDataNet then
 * loads the data using the item name and the PATIENTID extra. listChart refreshes the adapter that
 * initList attached, so initList has to run first.
 */
package com.jalvaza.hdoctor.module.patient_inspection_chart

import com.jalvaza.hdoctor.R

import lib.quasar.base.frame.BaseActivity
import lib.quasar.widget.toolbar.TextToolbar

class PatientInspectionChartActivity : BaseActivity<PatientInspectionChartPresenter>(), PatientInspectionChartView {
    /**
     * Intent extra keys under which callers put the item name and the patient id.
     */
    companion object {
        val ITEM_NAME = "ITEM_NAME"
        val PATIENTID = "PATIENTID"
    }

    override fun initView(): Int = R.layout.activity_patient_inspection_chart

    override fun initDataLocal() {
        val itemName: String = intent.getStringExtra(ITEM_NAME)
        val toolbar: TextToolbar? = findViewById(R.id.patient_inspection_chat_menu)
        // Names of 15 or more characters are cut to their first 14 plus "...", so a 20-character
        // name shows 14 characters and an ellipsis. Shorter names are shown whole.
        if (itemName.length>= 15) {
            toolbar?.setTitle(itemName.substring(0, 14) + "...")
        }
        else {
            toolbar?.setTitle(itemName)
        }
        getPresenter().initList(this, findViewById(R.id.patient_inspection_chat_list))
        // Only the left toolbar button reacts, and it acts as back.
        toolbar?.setOnTextToolbarChangeListener { isClickMenuLeft, _, _ ->
            if (isClickMenuLeft) onBackPressed()
        }
    }

    override fun initDataNet() {
        val itemName: String = intent.getStringExtra(ITEM_NAME)
        val patientId: String = intent.getStringExtra(PATIENTID)
        getPresenter().
                listChart(this, findViewById(R.id.patient_inspection_chat_list),
                findViewById(R.id.patient_inspection_chat_chart), itemName, patientId)
    }
}
