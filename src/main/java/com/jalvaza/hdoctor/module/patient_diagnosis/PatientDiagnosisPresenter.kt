/*
 * Keeps visit records in mDates, binds them to a RecyclerView and loads them from the server.
 * initList builds an adapter over mDates with a blank footer and a loading placeholder.
 * diagnosisList sends the patient id, appends the result to mDates and refreshes the list. When
 * the request ends with nothing loaded, an empty-list layout replaces the placeholder. A row tap
 * either hands the date back through setBackTime or starts PatientListActivity.
 */
package com.jalvaza.hdoctor.module.patient_diagnosis

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.patient.PatientDiagnosisBean
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager

class PatientDiagnosisPresenter : BasePresenter {

    /**
     * 初始化列表
     */
    fun initList(views: PatientDiagnosisView?, recycler: RecyclerView?, patientid: String, patientname: String, CallBack: Boolean) {
        if (views != null && recycler != null) {
            // The adapter gets mDates itself, not a copy, so records added later by diagnosisList
            // appear after a refresh without building a new adapter.
            val mAdapter = object : BaseCommonAdapter<PatientDiagnosisBean>(mDates, R.layout.activity_patient_diagnosis_child_new) {
                override fun onNext(holder: RecyclerHolder?, model: PatientDiagnosisBean?, position: Int) {
                    views.setText(holder, R.id.patient_diagnosis_doctor, model?.names + "医生")
                    // The hospital line is hidden for a null or empty name. It is set both ways
                    // because row holders are reused, and a reused row may carry the previous
                    // visibility.
                    if (TextUtils.isEmpty(model?.hospital_name)) {
                        holder?.setVisible(R.id.patient_diagnosis_hospital, View.GONE)
                    } else {
                        holder?.setVisible(R.id.patient_diagnosis_hospital, View.VISIBLE)
                        views.setText(holder, R.id.patient_diagnosis_hospital, model?.hospital_name)
                    }
                    views.setText(holder, R.id.patient_diagnosis_date, model?.dates)
                    views.setText(holder, R.id.patient_diagnosis_child_info, model?.infos)
                    holder?.itemView?.setOnClickListener {
                        // In CallBack mode the tapped record's date is returned to the calling
                        // screen. Otherwise the patient list opens for this patient.
                        if (CallBack) {
                            views.setBackTime(model?.dates!!)
                        } else {
                            val intent = Intent()
                            intent.setClass(BaseApp.getContext(), PatientListActivity::class.java)
                            intent.putExtra("SELECT_POSITION", 0)
                            intent.putExtra("PATIENT_ID", patientid)
                            intent.putExtra("PATIENT_NAME", patientname)
                            // This date comes from getDateLittle(), not from the tapped record.
                            intent.putExtra("DATE_TIME", getDateLittle())
                            intent.putExtra("PAGE_STATE", 2)
                            views.goNext(intent)
                        }
                    }
                }
            }
            // The footer is inflated with no parent, so it is not attached to any view here.
            mAdapter.addFoot(LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.layout_recycler_foot_null, null))
            mAdapter.setNullView(BaseApp.getContext(), R.layout.layout_recycler_loading)
            views.setRecycler(recycler, mAdapter, CrashLinearLayoutManager(BaseApp.getContext()))
        }
    }

    /**
     * Created on first use and shared by the adapter and the request callback. Nothing here clears
     * it, so each diagnosisList call appends to what is already loaded.
     */
    val mDates: ArrayList<PatientDiagnosisBean> by lazy { ArrayList<PatientDiagnosisBean>() }

    override fun recycler() {
    }

    /**
     * 就诊记录
     */
    internal fun diagnosisList(views: PatientDiagnosisView?, recycler: RecyclerView?, patientid: String) {
        if (views != null && recycler != null) {
            val map = HashMap<String, Any>()
            map.put("patientid", patientid)//患者id

            // createParams wraps the id map together with a fixed request code.
            val observable = HttpClient.getSingleHolder().httpService.patientDiagnosisList(createParams(map, "00040009"))
            request(observable, object : OnModelAcceptChangeListener<List<PatientDiagnosisBean>>() {
                override fun modelSucc(list: List<PatientDiagnosisBean>?, resultCode: String) {
                    // A null or empty reply leaves mDates unchanged, and modelComplete then
                    // chooses the empty view.
                    if (list != null && list.isNotEmpty()) {
                        mDates.addAll(list)
                        views.refreshList(recycler)
                    }
                }

                // The empty layout is set only when no records were ever added. The list is
                // refreshed in both cases.
                override fun modelComplete() {
                    if (mDates.isEmpty()) {
                        views.setListNull(recycler, R.layout.layout_recycler_null)
                    }
                    views.refreshList(recycler)
                }
            })
        }
    }

}
