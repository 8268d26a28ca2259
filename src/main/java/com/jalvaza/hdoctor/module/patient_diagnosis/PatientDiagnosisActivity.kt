/*
 * Shows one patient's visit records and, on a row tap, either returns that visit's date to the
 * caller or opens the patient list. initDataLocal reads the extras and has the presenter build an
 * adapter over its shared list. initDataNet has the presenter fetch records into that same list.
 */
package com.jalvaza.hdoctor.module.patient_diagnosis

import android.content.Intent

import com.jalvaza.hdoctor.R

import lib.quasar.base.frame.BaseActivity
import lib.quasar.widget.toolbar.TextToolbar

class PatientDiagnosisActivity
    : BaseActivity<PatientDiagnosisPresenter>(), PatientDiagnosisView {

    // Extra keys that callers use to start this screen. RESULT_CODE is the result returned along
    // with "DATE_TIME".
    companion object {
        const val PATIENTID = "PATIENTID"
        const val CallBack = "CallBack"
        const val PatientName = "PatientName"
        const val RESULT_CODE = 1002
    }

    // The date goes back under "DATE_TIME". onBackPressed then closes the screen, so the caller
    // gets it as this activity's result.
    override fun setBackTime(datetime: String) {
        val intentBack = Intent()
        intentBack.putExtra("DATE_TIME", datetime)
        setResult(RESULT_CODE, intentBack)
        onBackPressed()
    }

    override fun initView(): Int = R.layout.activity_patient_diagnosis

    override fun initDataLocal() {
        //本地标题栏
        findViewById<TextToolbar>(R.id.patient_diagnosis_menu)?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
            override fun onChange(isClickMenuLeft: Boolean, isClickMenuMid: Boolean, isClickMenuRight: Boolean) {
                // Only the left menu item reacts; the middle and right items are ignored.
                if (isClickMenuLeft) {
                    onBackPressed()
                }
            }
        })
        // When the extra is absent this defaults to false, so row taps open the patient list
        // instead of returning a date.
        val callback = intent.getBooleanExtra(CallBack, false)
        val patientid = intent.getStringExtra(PATIENTID)
        val patientname = intent.getStringExtra(PatientName)
        presenter?.initList(this, findViewById(R.id.patient_diagnosis_list), patientid, patientname, callback)
    }

    override fun initDataNet() {
        val patientid = intent.getStringExtra(PATIENTID)
        presenter?.diagnosisList(this, findViewById(R.id.patient_diagnosis_list), patientid)
    }

}
