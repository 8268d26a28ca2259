/*
 * Surgery page of the pager. It titles itself with the patient name from the arguments the
 * presenter set. It also opens dialogs that write a chosen cold-storage method or a duration into
 * the tapped text field. Its presenter is empty, so chosen values live only in the views.
 */
package com.jalvaza.hdoctor.module.patient_surgeon_surgery

import android.widget.TextView
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.dialog.RadioDialog
import com.jalvaza.hdoctor.dialog.TimeDialog
import com.jalvaza.hdoctor.module.patient_surgeon.PatientSurgeonActivity
import java.util.Arrays
import lib.quasar.base.frame.BaseFragment
import lib.quasar.widget.line.LineTextView
import org.jetbrains.anko.sdk27.coroutines.onClick

class PatientSurgeonSurgeryFragment : BaseFragment<PatientSurgeonSurgeryPresenter>(),
    PatientSurgeonSurgeryView {

    /**
     * Filled only from arguments; both stay null when the page is created without them.
     */
    private var patientId: String? = null
    private var patientName: String? = null

    override fun initView(): Int {
        return R.layout.fragment_patient_surgeon_surgery
    }

    override fun initDataLocal() {

        // 设置病患信息
        if (arguments != null) {
            patientId = arguments!!.getString(PatientSurgeonActivity.PATIENTID)
            patientName = arguments!!.getString(PatientSurgeonActivity.PATIENT_NAME)
            showPatientInfo(patientId, patientName)
        }

        requireView().findViewById<TextView>(R.id.patient_surgery_time)?.let {
            it.onClick {
                val view = requireView().findViewById<TextView>(R.id.patient_surgery_time)
                showTime(view)
            }
        }

        requireView().findViewById<TextView>(R.id.patient_surgery_method)?.onClick {
            val list = Arrays.asList("静态冷保存", "机械灌注")
            val view = requireView().findViewById<TextView>(R.id.patient_surgery_method)
            showRadio("冷保存方式", list, view)
        }
    }

    override fun initDataNet() {
    }

    override fun showRadio(title: String, list: List<String>, view: TextView) {
        // An empty title or option list opens no dialog.
        if (title.isNullOrEmpty() || list.isNullOrEmpty()) {
            return
        }
        val radioDialog = RadioDialog(activity!!)
        radioDialog.show()
        radioDialog.setList(list)
        radioDialog.setTitle(title)
        // The listener is attached after show(). The picked option replaces the tapped view's
        // text, for example "机械灌注".
        radioDialog.setOnDialogChangeListener(object : RadioDialog.OnDialogChangeListener {
            override fun onChange(result: String) {
                view.text = result
            }
        })
    }

    override fun showTime(view: TextView) {
        val timeDialog = TimeDialog(activity!!, "", "")
        timeDialog.show()
        timeDialog.setOnTimeChangeListener(object: TimeDialog.OnTimeChangeListener {
            override fun onTimeChange(hour: String, minute: String) {
                // The hour and minute strings are joined as given, without padding: hour "2" and
                // minute "30" give "2小时30分钟".
                view.setText(hour + "小时" + minute + "分钟")
            }
        })
    }

    fun showPatientInfo(patientId: String?, patientName: String?) {
        // The title is the name followed by a fixed suffix.
        requireView().findViewById<LineTextView>(R.id.patient_title).setText(patientName + "的手术信息")
    }
 }
