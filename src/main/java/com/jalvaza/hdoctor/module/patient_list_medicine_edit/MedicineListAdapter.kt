/*
 * Binds the rows of the medicine dose list. onMult registers a title layout for type 0 and a row
 * layout for type 1. Each row shows the order, time and amount, and wires its time, minus, plus
 * and delete controls to listener objects that receive this adapter.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientMedicineBean
import lib.quasar.recycler.BaseCommonMultAdapter
import lib.quasar.recycler.holder.RecyclerHolder

/**
 * 药品服用明细列表：首项(use_order 为 Integer.MIN_VALUE)为表头，其余每行一次服用(次数、时间、单次量、删除)
 */
class MedicineListAdapter(val presenter: PatientMedicineEditPresenter, val view: PatientMedicineEditView, val recycler: RecyclerView,
                          list: List<PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean>)
    : BaseCommonMultAdapter<PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean>(list) {

    override fun onMult() {
        addMult(0, R.layout.activity_patient_medicine_edit_child_title)
        addMult(1, R.layout.activity_patient_medicine_edit_child)
    }

    override fun onNext(holder: RecyclerHolder, model: PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean, position: Int) {
        // Header rows have no data to bind, so they keep their layout as inflated.
        if (model.multType == 0) return
        view.setText(holder, R.id.patient_medicine_edit_child_order, model.getOrders())
        val time = holder.getView<TextView>(R.id.patient_medicine_edit_child_time)
        view.setText(time, model.getTileLittles())
        view.setText(holder, R.id.patient_medicine_edit_child_num, model.getNumbers())
        // The listener captures the bind-time position and this TextView, so it refers to this row
        // only until the row is bound again.
        time.setOnClickListener(MedicineTimeClickListener(this, position, time))
        // New listener objects are created on every bind, each holding the current holder and
        // model.
        holder.setOnClickListener(R.id.patient_medicine_edit_child_minus, PatientMedicineEditClickListener(this, holder, model))
        holder.setOnClickListener(R.id.patient_medicine_edit_child_plus, MedicineEditConfirmClickListener(this, holder, model))
        holder.setOnClickListener(R.id.patient_medicine_edit_child_delete, MedicineDeleteClickListener(this, model))
    }
}
