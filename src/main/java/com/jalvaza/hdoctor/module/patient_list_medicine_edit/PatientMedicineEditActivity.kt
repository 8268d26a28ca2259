/*
 * Edit screen for one medicine entry in a patient's list. It also adds a new entry when no
 * position is passed. It reads the position and the serialized list from the launching intent,
 * hands both to the presenter, and forwards toolbar saves and dialog choices to presenter methods.
 * The presenter calls back through the view methods to open the time, delete, date, radio and day
 * pickers. It then closes the screen through goBack, which returns its intent under RESULT_CODE.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit

import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientMedicineBean
import com.jalvaza.hdoctor.dialog.DateDialog
import com.jalvaza.hdoctor.dialog.MedicineDayDialog
import com.jalvaza.hdoctor.dialog.RadioDialog
import com.jalvaza.hdoctor.dialog.TimeDialog
import com.jalvaza.hdoctor.dialog.WarningDialog

import lib.quasar.base.frame.BaseActivity
import lib.quasar.base.loading.LoadingManager
import lib.quasar.context.BaseApp
import lib.quasar.util.SpannableUtil
import lib.quasar.widget.toolbar.TextToolbar

class PatientMedicineEditActivity :
    BaseActivity<PatientMedicineEditPresenter>(), PatientMedicineEditView {

    companion object {
        /**
         * Result code given to setResult in goBack, not RESULT_OK, so the launching screen must
         * check for 1004 to pick up the returned intent.
         */
        const val RESULT_CODE = 1004
        /**
         * Intent extra keys. LIST must hold a serializable List of MedicineItemBean, or the casts
         * below throw. POSITION -1, or no POSITION at all, means a new entry.
         */
        const val POSITION = "POSITION"
        const val LIST = "LIST"
        const val PATIENT_ID = "PATIENT_ID"
        const val PATIENT_NAME = "PATIENT_NAME"
    }

    override fun initView(): Int {
        return R.layout.activity_patient_medicine_edit
    }

    /**
     * Presenter calls run in this order: initList with the RecyclerView first, then setList with
     * the intent's list and position.
     */
    override fun initDataLocal() {
        getPresenter()?.initList(
            this,
            findViewById(R.id.patient_medicine_edit_list)
        )
        // getIntExtra falls back to -1 when POSITION is absent, and the title check below treats
        // that as adding.
        val position = intent.getIntExtra(POSITION, -1)
        var list =
            intent.getSerializableExtra(LIST) as List<PatientMedicineBean.MedicineItemBean>
        getPresenter()?.setList(
            this,
            findViewById(R.id.patient_medicine_edit_list),
            list,
            position
        )

        findViewById<TextToolbar>(R.id.patient_medicine_edit_menu)
            ?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
                override fun onChange(
                    leftMenuClick: Boolean,
                    rightMenuClick: Boolean,
                    isDrawerWindowOpen: Boolean
                ) {
                    // Only the two menu flags matter here; isDrawerWindowOpen is ignored.
                    if (leftMenuClick) { //返回
                        this@PatientMedicineEditActivity.onBackPressed()
                    } else if (rightMenuClick) { //保存
                        // Extras are read at click time, and getStringExtra yields null when a key
                        // is missing, so patientID and patientName may be null.
                        var patientID = intent.getStringExtra(PATIENT_ID)
                        var patientName = intent.getStringExtra(PATIENT_NAME)
                        var list =
                            intent.getSerializableExtra(LIST) as List<PatientMedicineBean.MedicineItemBean>
                        getPresenter()?.saveMedicine(
                            this@PatientMedicineEditActivity,
                            findViewById(R.id.patient_medicine_edit_list),
                            findViewById(R.id.patient_medicine_edit_menu),
                            list,
                            position, patientID, patientName
                        )
                    }
                }
            })

        // Title is "add medicine" for position -1 and "edit medicine" for any other position.
        if (position == -1) {
            findViewById<TextToolbar>(R.id.patient_medicine_edit_menu).setTitle("添加药品")
        } else {
            findViewById<TextToolbar>(R.id.patient_medicine_edit_menu).setTitle("编辑药品")
        }
    }

    override fun showTime(position: Int, defaultHour: String, defaultMinute: String) {
        var dialog = TimeDialog(this, defaultHour, defaultMinute)
        dialog.show()
        dialog.setTitles("服用时间")
        // The listener captures position, so each time change is applied to the item the dialog
        // was opened for.
        dialog.setOnTimeChangeListener(object : TimeDialog.OnTimeChangeListener {
            override fun onTimeChange(hour: String, minute: String) {
                getPresenter()?.editMedicineTime(
                    this@PatientMedicineEditActivity,
                    findViewById(R.id.patient_medicine_edit_list),
                    hour,
                    minute,
                    position
                )
            }
        })
    }

    override fun showDelete(position: Int) {
        var dialog = WarningDialog(this)
        dialog.show()
        // SpannableUtil accumulates appends and newlines until build() returns the styled text.
        // The two newlines leave a blank line between the larger themed question and the smaller
        // black note.
        SpannableUtil.append("确定删除该药品吗?", BaseApp.getColors(R.color.color_bg_theme), 1.1f)
        SpannableUtil.newline()
        SpannableUtil.newline()
        SpannableUtil.append("注：调整药单时，请及时通知患者", BaseApp.getColors(R.color.color_black), 0.85f)
        var builder = SpannableUtil.build()
        dialog.setTitles(builder)
        dialog.setButton("取消", "确定")
        dialog.setOnDialogChangeListener(object : WarningDialog.OnDialogChangeListener {
            override fun onChange(clickLeft: Boolean, clickRight: Boolean) {
                // Only the right button (确定) triggers deleteMedicine; any other click just closes
                // the dialog path without a call.
                if (clickRight) {
                    var patientID = intent?.getStringExtra(PATIENT_ID)
                    var patientName = intent?.getStringExtra(PATIENT_NAME)
                    var list =
                        intent.getSerializableExtra(LIST) as List<PatientMedicineBean.MedicineItemBean>
                    getPresenter()?.deleteMedicine(
                        this@PatientMedicineEditActivity,
                        list,
                        position, patientID, patientName
                    )
                }

            }
        })
    }

    override fun showDate(view: TextView?) {
        var dialog = DateDialog(this)
        dialog.show()
        dialog.setTitles("开始时间")
        dialog.setOnDateChangeListener(object : DateDialog.OnDateChangeListener {
            override fun onDateChange(year: String, month: String, day: String) {
                // The dialog's strings are joined with hyphens as given, with no padding or
                // validation added here.
                view?.setText("$year-$month-$day")
            }
        })
    }

    override fun showRadio(view: TextView?, list: MutableList<String>?, titie: String?) {
        var dialog = RadioDialog(this)
        dialog.show()
        dialog.setTitles(titie)
        // Title is set before the options, and the chosen option text replaces the view's text.
        dialog.setList(list)
        dialog.setOnDialogChangeListener(object : RadioDialog.OnDialogChangeListener {
            override fun onChange(value: String) {
                view?.setText(value)
            }
        })
    }

    override fun showDay(view: TextView?) {
        var dialog = MedicineDayDialog(this)
        dialog.show()
        dialog.setOnDayChangeListener(object : MedicineDayDialog.OnDayChangeListener {
            // The selected day value is written straight into the passed view, which may be null,
            // in which case nothing is shown.
            override fun onDayChange(value: String) {
                view?.setText(value)
            }
        })
    }

    override fun goBack(intent: Intent) {
        setResult(
            RESULT_CODE,
            intent
        )
        // The loading indicator is cancelled before finish() so it does not outlive the screen
        // after a save or delete.
        LoadingManager.calcelLoading()
        finish()
    }

    override fun onDestroy() {
        // Also cancelled on destroy, covering exits such as the back button that skip goBack.
        LoadingManager.calcelLoading()
        super.onDestroy()
    }
}
