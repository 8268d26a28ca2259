/*
 * Shows one patient's medicine records in a list with a back-button toolbar. The activity finds
 * the views and hands them to its presenter: initDataLocal builds the list and initDataNet asks
 * for the data using the patient id taken from the launching intent.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_record

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R

import lib.quasar.base.frame.BaseActivity
import lib.quasar.widget.toolbar.TextToolbar

class PatientMedicineRecordActivity : BaseActivity<PatientMedicineRecordPresenter>(), PatientMedicineRecordView {

    companion object {

        /**
         * Intent extra key under which the caller passes the patient id read in initDataNet.
         */
        const val PATIENTID = "PATIENTID"
    }

    override fun initView(): Int {
        return R.layout.activity_patient_medicine_record
    }

    override fun initDataLocal() {

        findViewById<TextToolbar>(R.id.patient_medicine_record_menu)?.setOnTextToolbarChangeListener(object :
            TextToolbar.OnTextToolbarChangeListener {

            // Only a left-menu click acts (it goes back); clicks on either right menu item are
            // ignored.
            override fun onChange(isClickMenuLeft: Boolean, isMenuRightOne: Boolean, isMenuRightTwo: Boolean) {
                if (!isClickMenuLeft) {
                    return
                }
                onBackPressed()
            }
        })

        presenter?.initList(this, findViewById<RecyclerView>(R.id.patient_medicine_record_list))
    }

    override fun initDataNet() {
        // Null when the extra is missing; the presenter checks for this before it sends a request.
        val patientid = intent.getStringExtra(PATIENTID)
        presenter?.medicineRecordList(this, findViewById<RecyclerView>(R.id.patient_medicine_record_list), patientid)
    }
}
