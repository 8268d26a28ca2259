/*
 * Shows one patient's medicine list and opens the record and edit screens from its two buttons.
 * The patient id and name come from the host activity's intent, and the presenter fills the
 * recycler with them. The record, edit and diagnosis screens are all started for a result. Only a
 * result from the edit screen that carries a list is passed back to the presenter. Date, event and
 * suggestion callbacks go to the host only when it is a PatientListActivity; with any other host
 * they do nothing.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import android.content.Intent

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import com.jalvaza.hdoctor.dialog.ListDialog
import com.jalvaza.hdoctor.module.patient_diagnosis.PatientDiagnosisActivity
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity
import com.jalvaza.hdoctor.module.patient_list_medicine_edit.PatientMedicineEditActivity
import com.jalvaza.hdoctor.module.patient_list_medicine_record.PatientMedicineRecordActivity

import java.io.Serializable

import kotlinx.android.synthetic.main.fragment_patient_list_medicine.view.*

import lib.quasar.base.frame.BaseFragment
import lib.quasar.context.BaseApp

import org.jetbrains.anko.sdk27.coroutines.onClick

class PatientMedicineFragment : BaseFragment<PatientMedicinePresenter>(), PatientMedicineView {

    override fun initView(): Int {
        return R.layout.fragment_patient_list_medicine
    }

    override fun initDataLocal() {
        // Either value is null when the fragment has no activity or the intent lacks the extra,
        // and it is passed on unchecked.
        val patientId = activity?.intent?.getStringExtra("PATIENT_ID")
        val name = activity?.intent?.getStringExtra("PATIENT_NAME")
        presenter?.initList(
            this,
            getView()!!.patient_list_medicine_recycler,
            patientId,
            name
        )
        // getView()!! throws if this runs before the fragment's view exists.
        getView()!!.patient_list_medicine_record?.onClick {
            startActivityForResult(
                Intent(BaseApp.getContext(), PatientMedicineRecordActivity::class.java).apply {
                    // The record screen gets the id under the key PATIENTID, without the
                    // underscore used by the host intent.
                    putExtra(
                        "PATIENTID",
                        patientId
                    )
                },
                REQUEST_CODE
            )
        }
        getView()!!.patient_list_medicine_add?.onClick {
            startActivityForResult(
                Intent(BaseApp.getContext(), PatientMedicineEditActivity::class.java).apply {
                    // The edit screen starts from the presenter's current list; with a null
                    // presenter or list the extra is null.
                    putExtra("LIST", presenter?.medicineList as Serializable?)
                    putExtra("PATIENT_ID", patientId)
                    putExtra("PATIENT_NAME", name)
                }, REQUEST_CODE)
        }
    }

    override fun initDataNet() {
        // The network load only reloads the list through refreshList.
        refreshList()
    }

    /**
     * Both flags are ignored here, so every call reloads the whole list for the patient id.
     */
    override fun refreshList(preview: Boolean, next: Boolean) {
        val patientId = activity?.intent?.getStringExtra("PATIENT_ID")
        presenter?.medicineList(this, getView()!!.patient_list_medicine_recycler, patientId)
    }

    override fun refreshDate(datetime:String, changeData: Boolean) {
        // With any other host the call is dropped.
        if (activity is PatientListActivity) {
            (activity as PatientListActivity).refreshDate(datetime,changeData)
        }
    }

    override fun refreshTimestap(type: Int) {
        if (activity is PatientListActivity) {
            (activity as PatientListActivity).refreshTimestap(type)
        }
    }

    override fun startResult(intent: Intent) {
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun refreshSuggestDiagnose(model: PatientInspectionBean.InspectionDiagnoseSuggestBean?, suggest: Boolean) {
        if (activity is PatientListActivity) {
            (activity as PatientListActivity).refreshSuggestDiagnose(model, suggest)
        }
    }


    override fun refreshEvent(list: List<PatientInspectionBean.InspectionEventBean>?) {
        if (activity is PatientListActivity) {
            (activity as PatientListActivity).refreshEvent(list)
        }
    }

    /**
     * Returns null whenever the host is not a PatientListActivity.
     */
    override fun getDate(): String? {
        return if (activity is PatientListActivity) {
            (activity as PatientListActivity).getDate()
        } else {
            null
        }
    }

    override fun showHistory(suggest: Boolean) {
        // The dialog is shown first; its list and titles are then set by the same flag, with
        // suggestions when true and diagnoses when false.
        ListDialog(activity).apply {
            show()
            setList(if (suggest) {
                presenter.getSuggestList()
            } else {
                presenter.getDiagnoseList()
            })
            setTitles(suggest)
            setOnDialogChangeListener(object : ListDialog.OnDialogChangeListener {
                // Opens the diagnosis screen with the patient id under PATIENTID, the name under
                // PatientName and CallBack set to true. The result comes back with the shared
                // request code.
                override fun onNext() {
                    val intent = Intent()
                    intent.setClass(BaseApp.getContext(), PatientDiagnosisActivity::class.java)
                    intent.putExtra("PATIENTID", activity?.intent?.getStringExtra("PATIENT_ID"))
                    intent.setClass(BaseApp.getContext(), PatientDiagnosisActivity::class.java)
                    intent.putExtra("PatientName", activity?.intent?.getStringExtra("PATIENT_NAME"))
                    intent.putExtra("CallBack", true)
                    startActivityForResult(intent, REQUEST_CODE)
                }

            })
        }
    }

    companion object {
        /**
         * All three launched screens use this code, so onActivityResult can tell them apart only
         * by the result code.
         */
        const val REQUEST_CODE = 1001
        /**
         * The intent extra key under which a returned list is read.
         */
        const val LIST_MODEL = "LIST_MODEL"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example: the edit screen finishes with its RESULT_CODE and a list under LIST_MODEL, and
        // the presenter redraws the recycler from that list. The diagnosis and record screens do
        // not reach the list refresh unless they return that same result code.
        if (requestCode == REQUEST_CODE && resultCode == PatientMedicineEditActivity.RESULT_CODE) {
            // A matching result without an intent changes nothing.
            data ?: return
            presenter?.refreshList(
                this,
                getView()!!.patient_list_medicine_recycler,
                data.getParcelableArrayListExtra(LIST_MODEL)
            )
        }
    }
}
