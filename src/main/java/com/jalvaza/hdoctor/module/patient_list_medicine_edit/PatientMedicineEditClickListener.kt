/*
 * Handles a click on a medicine row by lowering the row's amount by one step. It reads the drug
 * name and unit from the list header and asks the presenter for the step size. It then computes
 * the new amount from the row's edit field, stores it in the model and writes the model's
 * formatted number back to the field.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientMedicineBean

import lib.quasar.recycler.holder.RecyclerHolder

class PatientMedicineEditClickListener(val patientListMedicineAdapter: MedicineListAdapter, val holder: RecyclerHolder, val model: PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Nothing happens until the recycler has been given a tag.
        if (null == patientListMedicineAdapter.recycler.tag)
            return
        val titleName = patientListMedicineAdapter.presenter.getHead<TextView>(patientListMedicineAdapter.recycler, R.id.activity_home_medicine_edit_head_names)
        val unitName = patientListMedicineAdapter.presenter.getHead<TextView>(patientListMedicineAdapter.recycler, R.id.activity_home_medicine_edit_head_units)
        val et = holder.getView<EditText?>(R.id.patient_medicine_edit_child_num)
        et?.clearFocus()

        val step = patientListMedicineAdapter.presenter.getStep(model.use_number, true, titleName.text.toString(), unitName.text.toString())
        // Empty or non-numeric input (e.g. a lone ".") counts as 0; otherwise one step is taken off.
        var tempnum = if (TextUtils.isEmpty(et?.text.toString())) 0f else et?.text.toString().toFloatOrNull()?.minus(step) ?: 0f

        // A result at or below zero gets the step added back: "0.5" with step 0.5 stays 0.5, and
        // empty text becomes 0.5.
        if (tempnum <= 0f)
            tempnum += step
        model.use_number = tempnum
        patientListMedicineAdapter.view.setText(et, model.getNumbers())

    }

}
