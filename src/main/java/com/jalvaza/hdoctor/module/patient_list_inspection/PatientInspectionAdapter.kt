/*
 * Binds a multi-type RecyclerView list of inspection entries. Type 0 rows are group headers with
 * add, expand and collapse buttons, type 2 rows are editable item rows, and type 1 rows get a
 * layout but no binding. onMult registers the three layouts, and onNext fills a row according to
 * its multType. Header clicks and long clicks go to listener classes that receive this adapter
 * plus the row's position and model. Item rows write edits back into their model bean, mark the
 * RecyclerView's tag when a numeric value changes, and pass range, chart and navigation requests
 * to the view.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import android.content.Intent
import android.text.InputType
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean.InspectionItemBean
import com.jalvaza.hdoctor.module.patient_inspection_chart.PatientInspectionChartActivity
import lib.quasar.context.BaseApp
import lib.quasar.recycler.BaseCommonMultAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.widget.edit.AlterEditText
import lib.quasar.widget.intercept.InterceptRelativeLayout

/**
 * The recycler is kept so numeric edits can flag it through its tag, and patientid is only
 * forwarded to the chart screen.
 */
class PatientInspectionAdapter(val presenter: PatientInspectionPresenter, val view: PatientInspectionView, val recycler: RecyclerView, private val patientid:String, arrayList: List<InspectionItemBean> ) : BaseCommonMultAdapter<InspectionItemBean>(arrayList) {

    /**
     * A null model or a multType other than 0 and 2 matches no branch, so the recycled row keeps
     * whatever the earlier bind left on it.
     */
    public override fun onNext(holder: RecyclerHolder?, model: InspectionItemBean?, position: Int) {
        when (model?.multType) {
            0 -> {
                //主目录
                view.setText(holder, R.id.patient_list_inspection_name, model.getInspectionnames())
                //如果是血药浓度，不显示新增检验按钮
                if(model.inspection_name.contains("血药浓度")) {
                    holder!!.setVisible(R.id.patient_list_inspection_child_add, View.GONE)
                }else{
                    holder!!.setVisible(R.id.patient_list_inspection_child_add, View.VISIBLE)
                }
                // Exactly one of the open and close buttons is visible: close while the group is
                // expanded, open while it is collapsed.
                if(model.isOpen){
                    holder!!.setVisible(R.id.patient_list_inspection_close, View.VISIBLE)
                    holder!!.setVisible(R.id.patient_list_inspection_open, View.GONE)
                }else{
                    holder!!.setVisible(R.id.patient_list_inspection_close, View.GONE)
                    holder!!.setVisible(R.id.patient_list_inspection_open, View.VISIBLE)
                }
                // The listeners receive this adapter and the row's position, so they can change
                // the list and refresh it without going through the view.
                holder.setOnClickListener(R.id.patient_list_inspection_child_add, InspectionAddClickListener(this, position, model))
                holder.setOnClickListener(R.id.patient_list_inspection_open, ExpandInspectionClickListener(this, model, holder, position))
                holder.setOnClickListener(R.id.patient_list_inspection_close, CollapseInspectionClickListener(this, model, holder, position))
            }

            2 -> {//项目录入
                // All three containers take the same intercept flag from the view, so touch
                // handling is switched for the whole row at once.
                val inputContainer = holder!!.getView<View>(R.id.input_container) as InterceptRelativeLayout
                inputContainer.setIntercept(view.isIntercept())
                val simpleContainer = holder.getView<View>(R.id.simple_container) as InterceptRelativeLayout
                simpleContainer.setIntercept(view.isIntercept())
                val unitContainer = holder.getView<View>(R.id.unit_container) as InterceptRelativeLayout
                unitContainer.setIntercept(view.isIntercept())
                //单位特殊赋值
                val unit = holder.getView<View>(R.id.patient_list_inspection_child_unit) as AlterEditText
                unit.setModelText(model.getDosenames())
                // The unit text is set before its change listener is attached, so the listener is
                // not triggered by a value that was already in the model.
                unit.setOnInputChangeListener(InspectionUnitChangeListener(this, model))
                view.setText(holder, R.id.patient_list_inspection_child_name, model.getItemnames())//检验项目名称
                view.setText(holder, R.id.patient_list_inspection_child_simple, model.getStandardvalues())//检验项目标准范围
                view.setText(holder, R.id.patient_list_inspection_child_unit, model.getDosenames())//检验项目单位
                view.setText(holder, R.id.patient_list_inspection_child_input, model.getItemvalues())//检验项目值
                view.setTextColor(holder, R.id.patient_list_inspection_child_name, model.textColors)//设置项目名称颜色
                //值
                val edit = holder.getView<View>(R.id.patient_list_inspection_child_input) as AlterEditText
                edit.setModelText(model.getItemvalues())
                // Holders are recycled, so every branch below resets focus, limits, filters and
                // both listeners; otherwise a row would keep the behaviour of the item it showed
                // before.
                if (model.isStable()) {//是否是稳定项目
                    edit.setCursorVisible(false)
                    edit.setFocusable(false)
                    edit.setFocusableInTouchMode(false)
                    // A value of -1F is passed to the max and warning limits in both non-numeric
                    // branches, and only the numeric branch supplies real limits from the model.
                    edit.setMaxInput(-1F)
                    edit.setMaxWarning(-1F)
                    edit.setMinWarning(-1F)
                    // The input listener is cleared and a click listener is set, so tapping the
                    // read-only field opens the qualitative picker for this position instead of
                    // editing text.
                    edit.setOnInputChangeListener(null)
                    edit.setOnClickListener(QualitativeClickListener(this, position))
                    edit.setText(model.getItemvalues())//设置值
                    view.setTextColor(edit, model.normalColors)//设置颜色
                } else {//是否是稳定项目
                    edit.setCursorVisible(true)
                    edit.setFocusable(true)
                    edit.setFocusableInTouchMode(true)
                    if (model.isUrine()) {
                        edit.setInputType(InputType.TYPE_CLASS_TEXT)
                        // Urine results are typed as text, with setHanziFilter(4) applied and all
                        // numeric limits cleared.
                        edit.setHanziFilter(4)
                        edit.setMaxInput(-1F)
                        edit.setMaxWarning(-1F)
                        edit.setMinWarning(-1F)
                        edit.setOnClickListener(null)
                        edit.setOnInputChangeListener(InspectionValueChangeListener(this, model))
                        edit.setText(model.getItemvalues())//设置值
                        view.setTextColor(edit, model.normalColors)//设置颜色
                    } else {
                        edit.setInputType(InputType.TYPE_CLASS_PHONE)
                        // Numeric entry uses phone-style input, a number filter built from the
                        // model's dotLength and 7, and the model's max and warning bounds.
                        edit.setNumberFilter(model.dotLength, 7)
                        edit.setMaxInput(model.inputMaxs)
                        edit.setMaxWarning(model.maxWarnings)
                        edit.setMinWarning(model.minWarnings)
                        edit.setOnClickListener(null)
                        edit.setOnInputChangeListener(object : AlterEditText.OnInputChangeListener {
                            override fun onInputChange(text: String?, isChange: Boolean, isMax: Boolean) {
                                if (isChange) {
                                    // Any real change marks the RecyclerView's tag with this
                                    // string, and nothing in this adapter clears it again.
                                    recycler.tag = "INSPECTION_EXIST_DATA"
                                }
                                if (!isMax) {
                                    // The value is written to the model only when isMax is false,
                                    // so input beyond the limit stays out of the bean. A null text
                                    // would throw here.
                                    model.setItemvalues(text!!)
                                }
                            }
                        })
                        edit.setText(model.getItemvalues())//设置值
                        view.setTextColor(edit, model.inputColors)//设置颜色
                    }
                }
                //简单范围
                holder.setOnClickListener(R.id.patient_list_inspection_child_simple) { v -> //标准范围
                    val list = model.getStandardvalues()?.split("-")
                    if (list?.size == 2) {
                        view.showSimple(position, list[0], list[1])
                    } else {
                        view.showSimple(position, "", "")
                    }
                }
                //图表
                holder.setOnClickListener(R.id.patient_list_inspection_child_name) { v ->
                    //尿检不显示图表
                    if (model.isUrine()) {
                        return@setOnClickListener
                    }
                    // The chart screen is opened with this item's name and the patient id passed
                    // to the adapter.
                    val intent = Intent(BaseApp.getContext(), PatientInspectionChartActivity::class.java)
                    intent.putExtra(PatientInspectionChartActivity.ITEM_NAME, model.getItemnames())
                    intent.putExtra(PatientInspectionChartActivity.PATIENTID, patientid)
                    view.goNext(intent)
                }
                //长按设置
                holder.setOnLongClickListener(InspectionDeleteLongClickListener(this, position, model), R.id.patient_list_inspection_child_name, R.id.patient_list_inspection_child_input, R.id.patient_list_inspection_child_simple, R.id.patient_list_inspection_child_unit)
            }
        }
    }

    /**
     * The numbers here must match the multType values that onNext checks; type 1 uses its own
     * layout but gets no binding.
     */
    public override fun onMult() {
        addMult(0, R.layout.fragment_patient_list_inspection_child_menu)
        addMult(1, R.layout.fragment_patient_list_inspection_child_null)
        addMult(2, R.layout.fragment_patient_list_inspection_child_input)
    }

    /**
     * Scroll events are received but ignored.
     */
    public override fun onRoll(recycler: RecyclerView?, itemHeight: Int, rollHeight: Int, rollState: Int, fistVisablePosition: Int, lastVisablePosition: Int) {

    }

}
