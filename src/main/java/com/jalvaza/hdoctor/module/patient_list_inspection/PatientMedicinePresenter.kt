/*
 * Holds one patient's current prescription and the latest inspection suggestions and diagnoses,
 * and drives a RecyclerView and other widgets through PatientMedicineView. initList binds an
 * adapter once over the shared listDatas. medicineList then refills listDatas from the server and
 * chains into inspectionList, using the first ten characters of the prescription date.
 * inspectionList stores the response in patientInspection, fills suggestDatas and diagnoseDatas,
 * pushes their first entries to the view and finishes by calling changeSignState. changeSignState
 * reads the stored sign flags and picks a stamp code from 0 to 3, so it depends on inspectionList
 * having stored a result.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import com.jalvaza.hdoctor.bean.patient.PatientMedicineBean
import com.jalvaza.hdoctor.module.patient_list_medicine_edit.PatientMedicineEditActivity
import java.util.HashMap
import java.util.LinkedList
import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.DimenUtil
import lib.quasar.util.SpannableUtil

class PatientMedicinePresenter : BasePresenter {
    /**
     * Last inspection response; null until inspectionList succeeds, and while null every sign flag
     * is treated as unsigned by changeSignState.
     */
    var patientInspection: PatientInspectionBean? = null
    /**
     * The same list instance is handed to the adapter in initList, so it is only ever cleared and
     * refilled in place; replacing it would leave the adapter showing a stale list.
     */
    private val listDatas: LinkedList<PatientMedicineBean.MedicineItemBean> by lazy { LinkedList<PatientMedicineBean.MedicineItemBean>() }
    /**
     * 当前药单，添加药品时整单交给编辑页
     */
    val medicineList: List<PatientMedicineBean.MedicineItemBean> get() = listDatas
    /**
     * Every suggestion from the last inspection response, including entries not shown when the
     * dates differ.
     */
    private val suggestDatas: LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean> by lazy { LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean>() }
    /**
     * Every diagnosis from the last inspection response; getDiagnoseList exposes it without
     * copying.
     */
    private val diagnoseDatas: LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean> by lazy { LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean>() }


    /**
     * The toast is shown only when the view exists; with a null view or recycler the method
     * silently returns and no adapter is bound.
     */
    internal fun initList(view: PatientMedicineView?, recycler: RecyclerView?, patientid: String?, patientname: String?) {
        if (view == null || recycler == null) {
            view?.toast("用户信息不存在")
            return
        }
        if (patientid.isNullOrEmpty()) {
            view.toast("用户信息不存在")
            return
        }

        // Each row shows the medicine name plus one styled block: spec and methods, an optional
        // grey remark, then one grey line per use detail.
        val adapter1 = object : BaseCommonAdapter<PatientMedicineBean.MedicineItemBean>(listDatas, R.layout.fragment_patient_list_medicine_type_child) {
            override fun onNext(holder: RecyclerHolder?, model: PatientMedicineBean.MedicineItemBean?, position: Int) {
                view.setText(holder, R.id.patient_list_medicine_child_name, model?.mname)
                // A null model fails here on the non-null assertion; text is accumulated in
                // SpannableUtil and collected by build() below.
                SpannableUtil.append("规格：${model!!.dose_name}    ${model.getMethods()}", Color.BLACK, 1.05f)
                SpannableUtil.newline()
                val remark = model.remark
                if (!TextUtils.isEmpty(remark)) {
                    SpannableUtil.append(model.getRemarks(), Color.GRAY, 1.05f)
                    SpannableUtil.newline()
                }
                val useDetailList = model.use_detail
                if (useDetailList != null && !useDetailList.isEmpty()) {
                    for (temp in useDetailList) {
                        SpannableUtil.append("${temp.getInfos()}x${model.dose_name}", Color.GRAY, 0.95f)
                        // Breaking before the newline on the last detail keeps the block from
                        // ending in an empty line, e.g. three details give two newlines.
                        if (useDetailList.indexOf(temp) == useDetailList.size - 1) {
                            break
                        }
                        SpannableUtil.newline()
                    }
                }
                val build = SpannableUtil.build()
                view.setText(holder, R.id.patient_list_medicine_child_info, build)

                // Tapping either the name or the edit view opens the editor with the whole
                // prescription and the tapped row's position.
                holder?.setOnClickListener({
                    // The list is new but its items are the same objects as in listDatas, so the
                    // blanking below also changes the displayed items.
                    val list = LinkedList<PatientMedicineBean.MedicineItemBean>()
                    list.addAll(listDatas)
                    val intent = Intent(BaseApp.getContext(), PatientMedicineEditActivity::class.java)
                    for (temp in list) {
                        // Null or empty packages and remark are normalised to "" before the items
                        // go into the intent.
                        if (TextUtils.isEmpty(temp.packages)) {
                            temp.packages = ""
                        }
                        if (TextUtils.isEmpty(temp.remark)) {
                            temp.remark = ""
                        }
                    }
                    // A LinkedList is Serializable, so this uses the Serializable extra; every
                    // item must serialise for the intent to be delivered.
                    intent.putExtra("LIST", list)
                    intent.putExtra("POSITION", position)
                    intent.putExtra("PATIENT_ID", patientid)
                    intent.putExtra("PATIENT_NAME", patientname)
                    view.startResult(intent)
                }, R.id.patient_list_medicine_child_name, R.id.activity_home_medicine_child_edit)
            }
        }

        //假一个FOOT
        val foot = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.fragment_patient_list_medicine_type_foot, null)
        // The footer is a 10dp full-width spacer below the last row.
        foot.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(10))
        adapter1.addFoot(foot)

        //假一个NullView
        val nullView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.layout_case_null, null)
        // -1 is MATCH_PARENT, so the empty-state view fills the recycler in both directions.
        nullView.layoutParams = RecyclerView.LayoutParams(-1, -1)
        adapter1.setNullView(nullView)

        val linearLayoutManager = CrashLinearLayoutManager(BaseApp.getContext())
        view.setRecycler(recycler, adapter1, linearLayoutManager)
    }

    /**
     * 获取用药列表
     */
    internal fun medicineList(view: PatientMedicineView, recycler: RecyclerView, patientid: String?) {
        // Fetches the prescription for the date from getDate() and, on success, chains into
        // inspectionList.
        if (patientid.isNullOrEmpty()) {
            view.toast("用户信息不存在")
            return
        }
        val map = HashMap<String, Any>()
        val date = getDate()
        map.put("prescription_date", date)
        map.put("patientid", patientid)
        // The string code passed to createParams selects the request kind on the server side.
        val params = createParams(map, "00050002")
        val observable = HttpClient.singleHolder.httpService.patientMedicineList(params)
        request(observable, object : OnModelAcceptChangeListener<PatientMedicineBean>() {
            override fun modelSucc(result: PatientMedicineBean?, resultCode: String) {
                result ?: return
                // A null datas fails here; an empty list returns early and keeps the previous
                // listDatas unchanged.
                val list = result.datas!!
                if (list.isEmpty()) {
                    return
                }
                listDatas.clear()
                listDatas.addAll(list)
                val datetime = result.prescription_date
                if (datetime == null || datetime.isEmpty()) {
                    return
                }
                // The date must have at least ten characters, or substring throws; passing next
                // and preview as false selects the third request code in inspectionList.
                inspectionList(view, datetime.substring(0,10), patientid, false, false)
            }

            // Refreshes the list after the request finishes, so the adapter picks up the in-place
            // changes to listDatas.
            override fun modelComplete() {
                view.refreshList(recycler)
            }
        })
    }

    /**
     * Replaces the prescription contents, e.g. with a list returned by the editor, and redraws;
     * any null argument makes it a no-op.
     */
    internal fun refreshList(view: PatientMedicineView?, recycler: RecyclerView?, list: List<PatientMedicineBean.MedicineItemBean>?) {
        if (view == null || recycler == null || list == null) {
            return
        }
        listDatas.clear()
        listDatas.addAll(list)
        view.refreshList(recycler)
    }

    /**
     * 获取检验结果列表
     */
    internal fun inspectionList(view: PatientMedicineView, yearMonthDay: String?, patientid: String?, next: Boolean, preview: Boolean) {
        // next and preview choose which inspection request is sent; the date string is passed
        // through getDate before use.
        if (yearMonthDay.isNullOrEmpty()) {
            view.toast("时间格式错误")
            return
        }
        if (patientid.isNullOrEmpty()) {
            view.toast("获取患者信息发生错误")
            return
        }
        val map = HashMap<String, Any>()
        map["inspection_date"] = getDate(yearMonthDay)
        map["patientid"] = patientid
        // preview wins over next: preview true gives "00040002" whatever next is, only next true
        // gives "00040003", and both false give "00040008".
        val type = if (next || preview) {
            if (preview) {
                "00040002"
            } else {
                "00040003"
            }
        } else {
            "00040008"
        }
        val params = createParams(map, type)
        val observable = HttpClient.singleHolder.httpService.patientInspectionList(params)
        request(observable, object : OnModelAcceptChangeListener<PatientInspectionBean>() {
            override fun modelSucc(result: PatientInspectionBean?, resultCode: String) {
                // A null response or a null inspection_date or ask_record_date throws inside the
                // callback before any state is changed.
                result ?: throw NullPointerException()

                val inspection_date = result.inspection_date ?: throw NullPointerException()
                val ask_record_date = result.ask_record_date ?: throw NullPointerException()
                val aBoolean = !TextUtils.isEmpty(inspection_date) && !TextUtils.isEmpty(ask_record_date)
                // havEvent holds only when both dates are non-empty and equal as strings; it gates
                // whether the first suggestion is shown.
                val havEvent = aBoolean && inspection_date == ask_record_date

                patientInspection = result

                val abs = result.json_inspection_advise
                var suggestModel: PatientInspectionBean.InspectionDiagnoseSuggestBean? = null
                // When the dates differ the view receives null for the suggestion, while
                // suggestDatas is still filled below.
                if (havEvent && null != abs && !abs.isEmpty()) {
                    suggestModel = abs.first
                }
                // The boolean tells the view which slot to update: true for the suggestion, false
                // for the diagnosis at the call further down.
                view.refreshSuggestDiagnose(suggestModel, true)
                suggestDatas.clear()
                if (null != abs && !abs.isEmpty()) {
                    suggestDatas.addAll(abs)
                }

                val evt = result.json_event
                view.refreshEvent(evt)

                val dgs = result.json_inspection_diagnose
                var diagnoseModel: PatientInspectionBean.InspectionDiagnoseSuggestBean? = null
                if (null != dgs && !dgs.isEmpty()) {
                    diagnoseModel = dgs.first
                }
                // Unlike the suggestion, the first diagnosis is shown regardless of havEvent; null
                // when there is none.
                view.refreshSuggestDiagnose(diagnoseModel, false)

                diagnoseDatas.clear()
                if (null != dgs && !dgs.isEmpty()) {
                    diagnoseDatas.addAll(dgs)
                }

                // With both flags false, only the stored today_diagnose_sign and today_advise_sign
                // decide the stamp.
                changeSignState(view, false, false)
            }
        })
    }

    /**
     * Returns the live backing list, so later inspection responses change what the caller holds.
     */
    internal fun getSuggestList(): List<PatientInspectionBean.InspectionDiagnoseSuggestBean> {
        return suggestDatas
    }

    internal fun getDiagnoseList(): List<PatientInspectionBean.InspectionDiagnoseSuggestBean> {
        return diagnoseDatas
    }

    /**
     * Blanks null or empty packages and remark in place and returns listDatas itself, so callers
     * see and can change the adapter's data.
     */
    internal fun getMedicineList(): LinkedList<PatientMedicineBean.MedicineItemBean> {
        for (temp in listDatas) {
            if (TextUtils.isEmpty(temp.packages)) {
                temp.packages = ""
            }
            if (TextUtils.isEmpty(temp.remark)) {
                temp.remark = ""
            }
        }
        return listDatas
    }

    override fun recycler() {
    }

    /**
     * @param havDiagnose  是否填写了诊断和建议
     * @param havSuggest 是否填写了建议和诊断
     */
    fun changeSignState(view: PatientMedicineView, havDiagnose: Boolean, havSuggest: Boolean) {

        // 1 如果增加了诊断和建议
        if (havDiagnose) {

            // 1.1 如果也增加了检测建议
            if (havSuggest) {
                // Stamp codes follow the branches: 3 when both diagnosis and suggestion are new or
                // signed, 1 for diagnosis only, 2 for suggestion only, and 0 for neither.
                view.refreshTimestap(3)
                return
            }

            //  1.2如果以前签名了检测建议
            val patientInspectionBean = patientInspection
            // A sign flag counts only when it equals exactly 1; any other value is treated as
            // unsigned.
            if (patientInspectionBean != null && patientInspectionBean.today_advise_sign == 1) {
                view.refreshTimestap(3)
                return
            }

            //  1.3如果以前没签名检测建议
            view.refreshTimestap(1)
            return
        }

        // 2 如果增加了检测建议
        if (havSuggest) {

            // 2.1 如果也增加了诊断和建议
            if (havDiagnose) {
                view.refreshTimestap(3)
                return
            }

            //  2.2如果以前签名了诊断和建议
            val patientInspectionBean = patientInspection
            // Example: havDiagnose false, havSuggest true and a stored today_diagnose_sign of 1
            // give stamp 3; a sign of 0 gives 2.
            if (patientInspectionBean != null && patientInspectionBean.today_diagnose_sign == 1) {
                view.refreshTimestap(3)
                return
            }

            //  2.3如果以前没签名诊断和建议
            view.refreshTimestap(2)
            return
        }

        // 3 如果没有增加诊断和建议，也没有增加检测建议

        // 3.1如果以前签名了诊断和建议，也签名了检测建议
        val patientInspectionBean = patientInspection
        // Both stored flags equal to 1 give 3; otherwise the two checks below try each flag alone.
        if (patientInspectionBean != null && patientInspectionBean.today_diagnose_sign == 1) {
            val patientInspectionBean1 = patientInspection
            if (patientInspectionBean1 != null && patientInspectionBean1.today_advise_sign == 1) {
                view.refreshTimestap(3)
                return
            }
        }

        // 3.2如果以前只签名了诊断和建议
        val patientInspectionBean1 = patientInspection
        // Reached only when the advise flag is not 1, so a signed diagnosis alone maps to 1.
        if (patientInspectionBean1 != null && patientInspectionBean1.today_diagnose_sign == 1) {
            view.refreshTimestap(1)
            return
        }

        // 3.3如果以前只签名了检测建议
        val patientInspectionBean2 = patientInspection
        // Reached only when the diagnose flag is not 1, so a signed suggestion alone maps to 2.
        if (patientInspectionBean2 != null && patientInspectionBean2.today_advise_sign == 1) {
            view.refreshTimestap(2)
            return
        }

        // 3.4都没签名
        view.refreshTimestap(0)
    }
}
