/*
 * Shows a list of inspection diagnosis suggestions and reports which of two buttons the user
 * tapped. The caller fills the list through setList and registers an OnDialogChangeListener.
 * initData wires the back, record and news buttons, each of which closes the dialog, and binds a
 * lazily built adapter over mDatas to the RecyclerView.
 */
package com.jalvaza.hdoctor.dialog

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import lib.quasar.base.dialog.BaseDialog
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager

/**
 * 检验建议 检验报告的数据。
 */
class SuggestStep1Dialog(activity: Activity) : BaseDialog(activity, R.style.widgetDialogStyle) {

    /**
     * The adapter holds this same list, so setList changes it in place and then notifies the
     * adapter.
     */
    private val mDatas: ArrayList<PatientInspectionBean.InspectionDiagnoseSuggestBean> by lazy { ArrayList<PatientInspectionBean.InspectionDiagnoseSuggestBean>() }
    private var listener: OnDialogChangeListener? = null

    override fun initView(): Int {
        return R.layout.layout_dialog_suggest_step1
    }

    override fun initData() {
        findViewById<TextView>(R.id.dialog_doctor_back)?.setOnClickListener{
            cancel()
        }

        findViewById<TextView>(R.id.dialog_doctor_record)?.setOnClickListener{
            // The record button sends (true, false) and the news button sends (false, true). With
            // no listener set, a tap only closes the dialog.
            listener?.onChange(true, false)
            cancel()
        }
        findViewById<TextView>(R.id.dialog_doctor_news)?.setOnClickListener {
            listener?.onChange(false, true)
            cancel()
        }
        findViewById<RecyclerView>(R.id.layout_dialog_suggest_step1_list)?.layoutManager = CrashLinearLayoutManager(context.applicationContext)
        findViewById<RecyclerView>(R.id.layout_dialog_suggest_step1_list)?.adapter = adapter
    }

    private val adapter : BaseCommonAdapter<PatientInspectionBean.InspectionDiagnoseSuggestBean> by lazy {
        object : BaseCommonAdapter<PatientInspectionBean.InspectionDiagnoseSuggestBean>(mDatas, R.layout.layout_dialog_suggest_step1_child) {
            override fun onNext(holder: RecyclerHolder?, model: PatientInspectionBean.InspectionDiagnoseSuggestBean?, position: Int) {
                holder?.setText(R.id.layout_dialog_suggest_step1_name, model?.doctor_name)
                // Shows only the first ten characters of diagnose_datetime.
                holder?.setText(R.id.layout_dialog_suggest_step1_time, model?.diagnose_datetime?.substring(0, 10))
                holder?.setText(R.id.layout_dialog_suggest_step1_info, model?.infos)
            }
        }
    }

    fun setList(list: List<PatientInspectionBean.InspectionDiagnoseSuggestBean>?){
        // A null or empty list returns early and keeps the rows already shown.
        if (list.isNullOrEmpty()) {
            return
        }
        mDatas.clear()
        mDatas.addAll(list!!)
        findViewById<RecyclerView>(R.id.layout_dialog_suggest_step1_list)?.adapter?.notifyDataSetChanged()
    }

    fun setOnDialogChangeListener(mListener: OnDialogChangeListener) {
        this.listener = mListener
    }

    interface OnDialogChangeListener {

        /**
         * Exactly one flag is true, depending on which button was tapped.
         */
        fun onChange(record: Boolean, suggest: Boolean)

    }


}
