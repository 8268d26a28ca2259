/*
 * The activity shows a patient's event list and its edit menu, and passes list actions to the
 * presenter together with the time, patient id and patient name read from the launching intent.
 * The presenter calls back through showTime, showDetail and showDelete to open a choice, text or
 * warning dialog for one list position. Confirming a dialog calls editEvent or deleteEvent on the
 * presenter with that position. initDataLocal wires the menu, list and toolbar, and initDataNet
 * loads the events. Going back returns the presenter's event list and change flag to the caller
 * under result code 1009.
 */
package com.jalvaza.hdoctor.module.patient_event

import android.content.Intent
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.dialog.InputDialog
import com.jalvaza.hdoctor.dialog.RadioDialog
import com.jalvaza.hdoctor.dialog.WarningDialog
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_patient_event.*
import lib.quasar.base.frame.BaseActivity
import lib.quasar.util.SpannableUtil
import lib.quasar.widget.toolbar.TextToolbar

class PatientEventActivity : BaseActivity<PatientEventPresenter>(), PatientEventView {
    /**
     * These are the intent extra keys the launcher is expected to set. The three strings are read
     * again on every action, so a missing extra reaches the presenter as null.
     */
    companion object {
        val TIME = "TIME"
        val PATIENTID = "PATIENTID"
        val PATIENT_NAME = "PATIENT_NAME"
        val RESULT_CODE = 1009
    }

    /**
     * The result is set before super.onBackPressed() finishes the activity, so the caller receives
     * it. The safe calls put null extras if the presenter is absent.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("INTENT_LIST", presenter?.eventList as Serializable?)
        intent.putExtra("DATA_CHAGE", presenter?.dataChange() as Serializable?)
        setResult(RESULT_CODE, intent)
        super.onBackPressed()
    }

    override fun initView(): Int = R.layout.activity_patient_event

    override fun initDataLocal() {
        presenter.initMenu(this, patient_event_menu_symptom, patient_event_menu_length, patient_event_menu_description)
        presenter.initList(this, activity_home_event_list)
        patient_event_menu?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
            override fun onChange(left: Boolean, right: Boolean, textCenter: Boolean) {
                // The left toolbar action goes through onBackPressed(), so the result is still
                // delivered. The right action saves the current event.
                if (left) {
                    this@PatientEventActivity.onBackPressed()
                } else if (right) {
                    val date = intent.getStringExtra(TIME)
                    val patient = intent.getStringExtra(PATIENTID)
                    val patientname = intent.getStringExtra(PATIENT_NAME)
                    presenter.saveEvent(this@PatientEventActivity, activity_home_event_list, home_event_menu1, home_event_menu2, home_event_menu3, home_event_group, home_event_input, date, patient, patientname, patient_event_specital, patient_event_visable)
                }
            }
        })
    }

    override fun initDataNet() {
        val date = intent.getStringExtra(TIME)
        val patient = intent.getStringExtra(PATIENTID)
        val patientname = intent.getStringExtra(PATIENT_NAME)
        presenter.eventList(this, activity_home_event_list, home_event_menu1, home_event_menu2, home_event_menu3, date, patient, patientname)
    }

    override fun showTime(position: Int) {
        val dialog = RadioDialog(this)
        dialog.show()
        // Six durations are offered, from one to five days and then more than five days.
        dialog.setList(listOf("1天", "2天", "3天", "4天", "5天", "5天以上"), 2)
        dialog.setTitles("持续时长")
        dialog.setOnDialogChangeListener(object : RadioDialog.OnDialogChangeListener {
            override fun onChange(result: String) {
                val date = intent.getStringExtra(TIME)
                val patient = intent.getStringExtra(PATIENTID)
                val patientname = intent.getStringExtra(PATIENT_NAME)
                // The chosen duration fills the first of the three text arguments and the others
                // stay empty. showDetail instead fills the third with the typed description.
                presenter.editEvent(this@PatientEventActivity, activity_home_event_list, home_event_menu1, home_event_menu2, home_event_menu3, result, "", "", position, date, patient, patientname)
            }
        })
    }

    override fun showDetail(position: Int, description: String, day: String) {
        val dialog = InputDialog(this)
        dialog.show()
        dialog.setCheck(false)
        dialog.setInput(description)
        dialog.setTities("症状描述")
        dialog.setOnDialogChangeListener(object : InputDialog.OnDialogChangeListener {
            override fun onDialogChange(message: String) {
                val date = intent.getStringExtra(TIME)
                val patient = intent.getStringExtra(PATIENTID)
                val patientname = intent.getStringExtra(PATIENT_NAME)
                presenter.editEvent(this@PatientEventActivity, activity_home_event_list, home_event_menu1, home_event_menu2, home_event_menu3, "", "", message, position, date, patient, patientname)
            }
        })
    }

    override fun showDelete(position: Int, message: String) {
        val dialog = WarningDialog(this)
        dialog.show()
        // The title is built from three coloured spans, with the event text shown in the theme
        // colour between black text. build() must follow all the appends.
        SpannableUtil.append("确定删除", resources.getColor(R.color.color_black))
        SpannableUtil.append(message, resources.getColor(R.color.color_bg_theme))
        SpannableUtil.append("这条事件吗?", resources.getColor(R.color.color_black))
        dialog.setTitles(SpannableUtil.build())
        dialog.setButton("取消", "确定")
        dialog.setOnDialogChangeListener(object : WarningDialog.OnDialogChangeListener {
            override fun onChange(left: Boolean, right: Boolean) {
                // The left button cancels without changing anything. Any other press deletes the
                // event at this position.
                if (left) {
                    return
                } else {
                    val date = intent.getStringExtra(TIME)
                    val patient = intent.getStringExtra(PATIENTID)
                    val patientname = intent.getStringExtra(PATIENT_NAME)
                    presenter.deleteEvent(this@PatientEventActivity, activity_home_event_list, position, home_event_menu1, home_event_menu2, home_event_menu3, date, patient, patientname)
                }
            }
        })
    }
}
