/*
 * Reacts to the result of saving a medicine record, where position -1 means a new record and any
 * other index means an edit. The Ref holders share the toolbar, position, list and patient id with
 * the caller, and each value is read only when a callback fires. On failure, it re-enables the
 * menu and shows an error toast. On success, it works on the presenter's handler, closes loading,
 * returns the list under "LIST_MODEL" and clears the patient's message count.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit

import android.content.Intent

import com.jalvaza.hdoctor.bean.patient.PatientMedicineBean

import kotlin.jvm.internal.Ref

import lib.quasar.base.frame.OnModelChangeListener
import lib.quasar.base.loading.LoadingManager
import lib.quasar.widget.toolbar.TextToolbar

/**
 * 修改或者添加用药记录
 * @property ttbt ObjectRef<TextToolbar>
 * @property view PatientMedicineEditView?
 * @property position IntRef
 * @property currentTimeMillis Long
 * @property allList ObjectRef<ArrayList<MedicineItemBean>>
 * @constructor
 */
class SaveOrUpdateListener(val presenter: PatientMedicineEditPresenter, val ttbt: Ref.ObjectRef<TextToolbar>, val view: PatientMedicineEditView?, val position: Ref.IntRef, val currentTimeMillis: Long, val allList: Ref.ObjectRef<java.util.ArrayList<PatientMedicineBean.MedicineItemBean>>, val patientid: Ref.ObjectRef<String?>) : OnModelChangeListener() {
    override fun modelFail() {
        ttbt.element.setEnableMenu(true)
        view?.toast(if (position.element == -1) "新增失败" else "修改失败")
    }

    override fun modelSucc() {

        presenter.mHandler?.post {

            // A save that finishes within a second of currentTimeMillis runs the same steps after
            // a full extra 1000 ms, so a reply at 300 ms completes near 1300 ms.
            if ((System.currentTimeMillis() - currentTimeMillis) < 1000) {
                presenter.mHandler?.postDelayed({
                    LoadingManager.calcelLoading()
                    ttbt.element.setEnableMenu(true)
                    view?.toast(if (position.element == -1) "新增成功" else "修改成功")
                    if (position.element != -1)
                        // An edited item moves to the end: [A, B, C] with position 0 becomes [B,
                        // C, A].
                        allList.element.add(allList.element.removeAt(position.element))
                    val intent = Intent()
                    intent.putParcelableArrayListExtra("LIST_MODEL", allList.element)
                    view?.goBack(intent)
                    // patientid must be non-null and parse as a Long, or this throws.
                    presenter.clearMessgaeNumber(patientid.element!!.toLong())
                }, 1000)
            } else {
                LoadingManager.calcelLoading()
                ttbt.element.setEnableMenu(true)
                view?.toast(if (position.element == -1) "新增成功" else "修改成功")
                if (position.element != -1)
                    allList.element.add(allList.element.removeAt(position.element))
                val intent = Intent()
                intent.putParcelableArrayListExtra("LIST_MODEL", allList.element)
                view?.goBack(intent)
                presenter.clearMessgaeNumber(patientid.element!!.toLong())
            }

        }
    }

}
