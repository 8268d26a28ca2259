/*
 * Hosts the two-page patient surgeon screen. It reads the patient id and name from the launching
 * intent and passes them, with the tab and pager views, to the presenter, which builds the pages.
 * The toolbar's left action goes back.
 */
package com.jalvaza.hdoctor.module.patient_surgeon

import com.jalvaza.hdoctor.R
import kotlinx.android.synthetic.main.activity_patient_surgeon.*
import lib.quasar.base.frame.BaseActivity
import lib.quasar.widget.toolbar.TextToolbar

class PatientSurgeonActivity : BaseActivity<PatientSurgeonPresenter>(), PatientSurgeonView {

    /**
     * Intent extra keys. The presenter reuses them as bundle keys for the surgery page, so
     * renaming them affects both files.
     */
    companion object {

        // 受体ID
        const val PATIENTID: String = "PATIENTID"

        // 受体名字
        const val PATIENT_NAME: String = "PatientName"
    }

    override fun initView(): Int {
        return R.layout.activity_patient_surgeon
    }

    override fun initDataLocal() {

        patient_surgeon_menu?.let {
            it.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
                // The `when` runs only the first true branch, so a left click wins over the right
                // one. The right menu only shows a toast, and the third flag is ignored.
                override fun onChange(isClickMenuLeft: Boolean, isClickMenuRight1: Boolean, noName2: Boolean) {
                    when {
                        isClickMenuLeft -> {
                            onBackPressed()
                        }
                        isClickMenuRight1 -> {
                            toast("保存")
                        }
                    }
                }
            })
        }

        // 设置适配器
        val patientId = intent.getStringExtra(PATIENTID)
        val patientName = intent.getStringExtra(PATIENT_NAME)
        getPresenter()?.initAdapter(this,
                supportFragmentManager,
                patient_surgeon_tab,
                patient_surgeon_pager,
                patientName,
                patientId)
    }

    override fun initDataNet() {
    }
}
