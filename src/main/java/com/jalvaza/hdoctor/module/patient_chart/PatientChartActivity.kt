/*
 * Displays a patient chart screen driven by intent extras: initDataLocal sets up title, hint
 * layouts, list and back navigation from the position and total flag, while initDataNet routes
 * loading to one of three presenter calls by position.
 */
package com.jalvaza.hdoctor.module.patient_chart

import com.jalvaza.hdoctor.R
import lib.quasar.base.frame.BaseActivity
import lib.quasar.widget.toolbar.TextToolbar

class PatientChartActivity : BaseActivity<PatientChartPresenter>(), PatientChartView {

    companion object {
        const val TOTAL = "TOTAL"
        const val DATE = "DATE"
        const val PATIENTID = "PATIENTID"
        const val POSITION = "POSITION"
    }

    override fun initView(): Int = R.layout.activity_patient_chart

    override fun initDataLocal() {
        // The !! throws if intent is null; a missing TOTAL defaults to false and a missing
        // POSITION to -1.
        val total = intent?.getBooleanExtra(TOTAL, false)!!
        val position = intent?.getIntExtra(POSITION, -1)!!

        getPresenter()?.initTitle(findViewById(R.id.patient_chart_menu), position, findViewById(R.id.blood_hint_layout), findViewById(R.id.other_hint_layout))
        getPresenter()?.initList(this, findViewById(R.id.patient_chart_list), total, position)

        findViewById<TextToolbar>(R.id.patient_chart_menu)?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
            override fun onChange(isClickMenuLeft: Boolean, isClickTitleLeft: Boolean, isClickMenuRight: Boolean) {
                // Only the left-menu click navigates back; title and right-menu clicks are
                // ignored.
                if (!isClickMenuLeft) {
                    return
                }
                onBackPressed()
            }
        })
    }

    override fun initDataNet() {
        val date = intent?.getStringExtra(DATE)
        val patientId = intent?.getStringExtra(PATIENTID)
        val position = intent?.getIntExtra(POSITION, -1)!!

        // Position ranges choose the loader: up to 3 (including the -1 default) uses chartList
        // with the total flag, 4 to 6 urinevolumeList, and 7 or more otherList; for example,
        // position 5 goes to urinevolumeList.
        if (position <= 3) {
            val total = intent?.getBooleanExtra(TOTAL, false)!!
            getPresenter().chartList(this, findViewById(R.id.patient_chart_graph), findViewById(R.id.patient_chart_list), date, patientId, total, position)
        } else if (4 <= position && 6 >= position) {
            getPresenter().urinevolumeList(this, findViewById(R.id.patient_chart_graph), findViewById(R.id.patient_chart_list), date, patientId, position)
        } else {
            getPresenter().otherList(this, findViewById(R.id.patient_chart_graph), findViewById(R.id.patient_chart_list), date, patientId, position)
        }
    }
}
