/*
 * Builds the medicine-record list and fills it from a network request. The presenter owns mDatas,
 * and the adapter made in initList is given that list. medicineRecordList later refills it and
 * calls refreshList, so the adapter has to exist first for the rows to show. Every step that
 * changes the screen goes through the PatientMedicineRecordView passed in.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_record

import android.text.TextUtils
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.patient.PatientRecoedBean

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.DimenUtil
import lib.quasar.util.SpannableUtil

class PatientMedicineRecordPresenter : BasePresenter {

    override fun recycler() {}

    /**
     * Shared with the adapter, so clearing or refilling it changes what the list shows after the
     * next refresh.
     */
    private val mDatas = ArrayList<PatientRecoedBean.MedicineRecoedItemBean>()

    internal fun initList(view: PatientMedicineRecordView, recycler: androidx.recyclerview.widget.RecyclerView) {

        val adapter = object : BaseCommonAdapter<PatientRecoedBean.MedicineRecoedItemBean>(
            mDatas,
            R.layout.activity_patient_medicine_record_type_child
        ) {
            override fun onNext(holder: RecyclerHolder, model: PatientRecoedBean.MedicineRecoedItemBean, position: Int) {
                view.setText(holder, R.id.patient_medicine_record_time, model.json_record?.edittime)

                // The doctor suffix follows editortype. 1 always adds it and 2 never does. Any
                // other type adds it only when a hospital is set, so type 0 with hospital "" shows
                // the bare name.
                if (model.json_record.editortype == 1) {
                    view.setText(holder, R.id.patient_medicine_record_name, "${model.json_record?.editname}医生")
                } else if (model.json_record.editortype == 2) {
                    view.setText(holder, R.id.patient_medicine_record_name, model.json_record?.editname)
                } else {
                    if (TextUtils.isEmpty(model.json_record.hospital)) {
                        view.setText(holder, R.id.patient_medicine_record_name, model.json_record?.editname)
                    } else {
                        view.setText(holder, R.id.patient_medicine_record_name, "${model.json_record?.editname}医生")
                    }
                }

                view.setText(holder, R.id.patient_medicine_record_info, model.json_record?.editcontent)
                view.setText(holder, R.id.patient_medicine_record_hospital, model.json_record?.hospital)

                // Builds the summary text from every entry. An entry with no mname shows its
                // presicption; otherwise its mname and dose fill the string resource.
                model.json_simple_content?.let {
                    for (modelChild in it) {
                        SpannableUtil.append(
                            when {
                                TextUtils.isEmpty(modelChild?.mname) -> modelChild?.presicption
                                else -> BaseApp.getResource()
                                    .getString(R.string.home_medicine_record_list, modelChild?.mname, modelChild?.dose)
                            },
                            BaseApp.getColors(R.color.color_font_gray60),
                            1f
                        )
                        // Keeps the trailing newline off the last entry. With three distinct
                        // entries a newline follows only the first and second.
                        if (it.indexOf(modelChild) != it.size - 1)
                            SpannableUtil.newline()
                    }
                }
                view.setText(holder, R.id.patient_medicine_record_number, SpannableUtil.build())
            }
        }

        // The footer is inflated with no parent, so its layout params are set here. It spans the
        // full width and is 20dp tall.
        adapter.addFoot(
            LayoutInflater.from(BaseApp.getContext())
                .inflate(R.layout.activity_patient_medicine_record_type_foot, null)
                .apply {
                    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(20))
                }
        )

        adapter.setNullView(BaseApp.getContext(), R.layout.layout_case_null)
        val manager = CrashLinearLayoutManager(BaseApp.getContext())

        view.setRecycler(recycler, adapter, manager)
    }

    internal fun medicineRecordList(
        view: PatientMedicineRecordView,
        recycler: androidx.recyclerview.widget.RecyclerView,
        patientid: String?
    ) {
        // With no patient id it shows a toast and returns, so no request is sent and the list is
        // left as it was.
        if (patientid.isNullOrEmpty()) {
            view.toast("获取患者信息错误")
            return
        }
        // The request map holds the begin time from getSecond() and the patient id. createParams
        // combines it with the code string.
        val params = createParams(
            HashMap<String, Any?>().apply {
                put("begin_datetime", getSecond())
                put("patientid", patientid)
            }, "00050003"
        )
        request(
            HttpClient.singleHolder.httpService.patientMedicineRecordList(params), object : OnModelAcceptChangeListener<PatientRecoedBean>() {
                override fun modelSucc(model: PatientRecoedBean?, resultCode: String) {
                    // A success with no body is handled as a failure and shows the fail layout.
                    if (null == model) {
                        modelFail()
                        return
                    }
                    // Replaces the old rows instead of appending, so repeated loads do not
                    // duplicate records.
                    mDatas.clear()
                    mDatas.addAll(model.datas)
                }

                override fun modelFail() {
                    view.setListNull(recycler, R.layout.layout_recycler_fail)
                }

                override fun modelComplete() {
                    // An empty result shows the empty layout. The list is refreshed in every case,
                    // so new data or the placeholder appears.
                    if (mDatas.isEmpty())
                        view.setListNull(recycler, R.layout.layout_recycler_null)
                    view.refreshList(recycler)
                }
            })
    }
}
