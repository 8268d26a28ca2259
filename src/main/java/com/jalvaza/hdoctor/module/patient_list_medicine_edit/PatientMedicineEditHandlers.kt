/*
 * Factory functions that build the listeners for the medicine edit page, each closing over the
 * views and the PatientMedicineEditView it needs. Most return a View.OnClickListener that forwards
 * to a view method such as showDelete, showDate, showRadio or showDay. The name and unit handlers
 * return suspend CoroutineScope lambdas instead of listener objects, and only open their dropdowns
 * while the field is enabled. saveOrUpdateListener assembles the SaveOrUpdateListener callback
 * used for saving.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import com.jalvaza.hdoctor.bean.patient.PatientMedicineBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import lib.quasar.db.manager.DBManager
import lib.quasar.widget.toolbar.TextToolbar

/*
 * 编辑药品页面的点击、焦点与输入监听
 */

/** 底部“删除该药品” */
internal fun footClickListener(view: PatientMedicineEditView, position: Int) = View.OnClickListener { view.showDelete(position) }

/** 开始时间 */
internal fun timeClickListener(view: PatientMedicineEditView, time: TextView) = View.OnClickListener { view.showDate(time) }

/** 服用方法 */
internal fun methodClickListener(view: PatientMedicineEditView, method: TextView, list: List<String>) =
        View.OnClickListener { view.showRadio(method, list.toMutableList(), "服用方法") }

/** 服用天数 */
internal fun dayClickListener(view: PatientMedicineEditView, day: TextView) = View.OnClickListener { view.showDay(day) }

/** 备注有内容时显示清除按钮 */
internal fun remarkTextWatcher(clear: ImageView) = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    // Only afterTextChanged acts; a null or empty text hides the clear button and any other text
    // shows it.
    override fun afterTextChanged(s: Editable?) {
        clear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/** 清除备注 */
internal fun clearClickListener(remark: TextView) = View.OnClickListener { remark.text = "" }

/** 点击药品名称：弹出名称候选 */
internal fun nameClickHandler(name: AutoCompleteTextView): suspend CoroutineScope.(View?) -> Unit = {
    if (name.isEnabled) name.showDropDown()
}

/** 药品名称获得焦点：弹出名称候选 */
internal fun nameFocusHandler(name: AutoCompleteTextView): suspend CoroutineScope.(View, Boolean) -> Unit = { _, hasFocus ->
    if (hasFocus && name.isEnabled) name.showDropDown()
}

/** 点击药品规格：弹出规格候选 */
internal fun unitClickHandler(unit: AutoCompleteTextView): suspend CoroutineScope.(View?) -> Unit = {
    if (unit.isEnabled) unit.showDropDown()
}

/** 药品规格获得焦点：按已填的药品名称重建规格候选并弹出 */
internal fun unitFocusHandler(unit: AutoCompleteTextView, name: AutoCompleteTextView, list: MutableList<String>): suspend CoroutineScope.(View, Boolean) -> Unit = { _, hasFocus ->
    if (hasFocus && unit.isEnabled) {
        // The caller's list is cleared and refilled in place. If the lookup returns null, it stays
        // empty before the dropdown opens.
        list.clear()
        val medicines = DBManager.getInstance().getMedicineList(name.text.toString().trim())
        if (medicines != null) {
            for (it in medicines) {
                list.add(it.dose)
            }
        }
        unit.showDropDown()
    }
}

/** 保存或修改药单的请求回调 */
internal fun saveOrUpdateListener(presenter: PatientMedicineEditPresenter, button: TextToolbar, view: PatientMedicineEditView, position: Int,
                                  startTime: Long, list: java.util.ArrayList<PatientMedicineBean.MedicineItemBean>, patientid: String?) =
        SaveOrUpdateListener(presenter, Ref.ObjectRef<TextToolbar>().apply { element = button }, view, Ref.IntRef().apply { element = position },
                startTime, Ref.ObjectRef<java.util.ArrayList<PatientMedicineBean.MedicineItemBean>>().apply { element = list },
                Ref.ObjectRef<String?>().apply { element = patientid })
