/*
 * Removes one medicine detail row from the presenter's shared data list.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit

import android.view.View
import com.jalvaza.hdoctor.bean.patient.PatientMedicineBean

class MedicineDeleteClickListener(private val adapter:MedicineListAdapter,
                                  private val model: PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean)
    :View.OnClickListener{
    override fun onClick(it:View)
    {
        adapter.presenter.mDatas.remove(model)
        // Redraws only after removal, so the list shows the shortened data.
        adapter.view.refreshList(adapter.recycler)
    }

}
