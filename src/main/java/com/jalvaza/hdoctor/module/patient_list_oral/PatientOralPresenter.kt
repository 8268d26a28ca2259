/*
 * Loads a patient's oral medication list and inspection details and pushes them to a
 * PatientOralView. The adapter built in initList wraps the shared listDatas, so initList must run
 * before oralList for the list refreshes to show anything. oralList fetches rows for a patient and
 * date, replaces listDatas, and chains inspectionList when the response carries a prescription
 * date. inspectionList stores the inspection model, shows the first advice and diagnosis entries,
 * caches the full lists for getSuggestList and getDiagnoseList, and then recomputes the sign state
 * from the stored model. loadData separately fetches calendar schemes for one month.
 */
package com.jalvaza.hdoctor.module.patient_list_oral

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.calendar.CalendarBean
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import com.jalvaza.hdoctor.bean.patient.PatientOralBean

import java.util.LinkedList

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.DimenUtil
import lib.quasar.widget.calendar.CalendarLayout

class PatientOralPresenter : BasePresenter {

    //口服列表
    val listDatas : LinkedList<PatientOralBean.OralItemBean> by lazy { LinkedList() }

    //检查信息
    var patientInspection : PatientInspectionBean? = null
    //医嘱建议
    private val suggestDatas by lazy { LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean>() }
    //诊断建议
    private val diagnoseDatas by lazy { LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean>() }

    /**
     * 初始化口服列表
     */
    fun initList(view : PatientOralView?, recycler : RecyclerView?){
        // Returns without binding anything when either argument is null.
        if(view == null || recycler == null) return
        // The adapter holds listDatas itself, so clearing and refilling that list and then calling
        // refreshList updates the rows without building a new adapter.
        val adapter = object : BaseCommonAdapter<PatientOralBean.OralItemBean>(listDatas, R.layout.fragment_patient_list_oral_child){
            override fun onNext(holder: RecyclerHolder, model: PatientOralBean.OralItemBean, position: Int) {
                view.setText(holder, R.id.patient_list_oral_child_name, model.mname)
                // A string template turns use_number into text for setText.
                view.setText(holder, R.id.patient_list_oral_child_number, "${model.use_number}")
                view.setText(holder, R.id.patient_list_oral_child_unit, model.dose_name)
                view.setText(holder, R.id.patient_list_oral_child_time, model.getTimes())
                view.setText(holder, R.id.patient_list_oral_child_sign, model.getInfos())
                view.setTextColor(holder, R.id.patient_list_oral_child_sign, model.getColors())
            }
        }
        //head
        val head = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.fragment_patient_list_oral_head, null)
        // The header layout is inflated without a parent and added to the adapter before the
        // footer.
        adapter.addHead(head)
        //foot
        val foot = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.fragment_patient_list_oral_foot, null)
        // The footer gets match_parent width and a fixed height of 10dp, converted to pixels by
        // DimenUtil.
        foot.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(10))
        adapter.addFoot(foot)
        //null view
        adapter.setNullView(BaseApp.getContext(), R.layout.layout_recycler_loading)
        val manager = CrashLinearLayoutManager(BaseApp.getContext())
        // The view attaches the adapter and the linear manager to the recycler.
        view.setRecycler(recycler, adapter, manager)
    }

    /**
     * 获取口服列表
     */
    internal fun oralList(view : PatientOralView?, recycler: RecyclerView?, patientid : String?, dosedate : String?){
        // Any of these guards returns before a request is sent, so the rows already in listDatas
        // stay on screen.
        if(view == null || recycler == null) return
        if(patientid.isNullOrEmpty() || dosedate.isNullOrEmpty()) return
        val map = HashMap<String, Any>()
        map["prescription_date"] = dosedate
        map["patientid"] = patientid
        // The map is wrapped by createParams together with a request code.
        val param = createParams(map, "00050004")
        val observer = HttpClient.getSingleHolder().httpService.patientOralList(param)
        request(observer, object : OnModelAcceptChangeListener<PatientOralBean>(){
            override fun modelSucc(model: PatientOralBean?, resultCode: String) {
                val datas = model?.datas
                // A null or empty result empties the list and skips the inspection request.
                if(model == null || datas.isNullOrEmpty()) {
                    listDatas.clear()
                    view.refreshList(recycler)
                    return
                }
                // The inspection request uses the prescription date returned by the server rather
                // than the requested dosedate, and passes next and preview as false; a blank date
                // skips that request.
                if(!model.prescription_date.isNullOrBlank()){
                    inspectionList(
                        view,
                        model.prescription_date,
                        patientid,
                        false,
                        false
                    )
                }
                // Clearing before addAll replaces the rows instead of appending to them.
                listDatas.clear()
                listDatas.addAll(datas)
                view.refreshList(recycler)
            }
        })
    }

    /**
     * 检查信息列表
     * @param yearMonthDay 检查日期
     * @param next、preview 决定请求的数据类型
     */
    internal fun inspectionList(view : PatientOralView, yearMonthDay : String?, patientid : String?, next : Boolean, preview : Boolean){
        // An empty date or an empty patient id shows a toast and sends no request.
        if(yearMonthDay.isNullOrEmpty()) {
            view.toast("时间格式错误")
            return
        }
        if(patientid.isNullOrEmpty()){
            view.toast("获取患者信息发生错误")
            return
        }
        val map = HashMap<String, Any>()
        map["inspection_date"] = getDate(yearMonthDay)
        map["patientid"] = patientid
        // Traced through: next false and preview false gives "00040008"; preview true gives
        // "00040002" whatever next is; next true with preview false gives "00040003".
        val dataType = if(!next && !preview) "00040008" else if(preview) "00040002" else "00040003"
        val param = createParams(map, dataType)
        val observer = HttpClient.getSingleHolder().httpService.patientInspectionList(param)
        request(observer, object : OnModelAcceptChangeListener<PatientInspectionBean>(){
            override fun modelSucc(model: PatientInspectionBean?, resultCode: String) {
                val inspectionDate = model?.inspection_date!!
                val askRecodDate = model?.ask_record_date!!
                //如果为最新的数据则刷新相应的医嘱建议
                val isNew = !inspectionDate.isNullOrEmpty() && !askRecodDate.isNullOrEmpty() && inspectionDate == askRecodDate
                // The stored model supplies the today_diagnose_sign and today_advise_sign values
                // that changeSignState reads.
                patientInspection = model

                val adviceDatas = model.json_inspection_advise
                var adviceData : PatientInspectionBean.InspectionDiagnoseSuggestBean? = null
                // The first advice entry is shown only for new data; otherwise null is passed. The
                // full advice list is still cached below in either case.
                if(isNew && !adviceDatas.isNullOrEmpty()) adviceData = adviceDatas.first()
                //一局检查日期刷新医嘱建议
                view.refreshSuggestDiagnose(adviceData, true)
                // Clearing first means an inspection with no advice leaves an empty list, not the
                // previous one.
                suggestDatas.clear()
                if(!adviceDatas.isNullOrEmpty()) suggestDatas.addAll(adviceDatas)

                val events = model?.json_event
                view.refreshEvent(events)

                val datas =  model.json_inspection_diagnose
                var data : PatientInspectionBean.InspectionDiagnoseSuggestBean? = null
                // Unlike advice, the first diagnosis entry is shown whether or not the data is
                // new.
                if(!datas.isNullOrEmpty()) data = datas.first()
                //一局检查日期刷新诊断信息
                view.refreshSuggestDiagnose(data, false)
                diagnoseDatas.clear()
                if(!datas.isNullOrEmpty()) diagnoseDatas.addAll(datas)
                // With both flags false, the sign state comes only from the today flags of the
                // stored inspection.
                changeSignState(view, false, false)
            }
        })
    }

    /**
     * 获取医嘱建议
     */
    internal fun getSuggestList() : List<PatientInspectionBean.InspectionDiagnoseSuggestBean> = suggestDatas

    /**
     * 获取初步诊断
     */
    internal fun getDiagnoseList() : List<PatientInspectionBean.InspectionDiagnoseSuggestBean> = diagnoseDatas

    /**
     * 加载Calendar数据
     */
    internal fun loadData(view: PatientOralView, patientId : String, calendarLayout: CalendarLayout, year : String, month : String, day : String){
        val map = HashMap<String, Any>()
        map["patientid"] = patientId
        // The range runs from day 01 to the given day of the same month; for example, month 5 and
        // day 17 give days 01 to 17, formatted by the http_date string resource.
        map["begin_date"] = BaseApp.getResource().getString(R.string.http_date, "$year", "$month", "01")
        map["end_date"] = BaseApp.getResource().getString(R.string.http_date, "$year", "$month", "$day")
        val param = createParams(map, "00050006")
        val observer = HttpClient.getSingleHolder().httpService.schemeList(param)
        request(observer, object : OnModelAcceptChangeListener<List<CalendarBean>>(){
            override fun modelSucc(model: List<CalendarBean>?, resultCode: String) {
                // The calendar gets the server response as it is, including null.
                calendarLayout.setScheme(model)
            }
        })
    }

    /**
     * The presenter clears nothing here.
     */
    override fun recycler() {

    }

    /**
     * 初始化划重点状态
     */
    fun getInitCalendarHint(view : PatientOralView, hintContainer: LinearLayout){
        // The container is made visible while both hint children inside it are hidden.
        hintContainer.visibility = View.VISIBLE
        hintContainer.findViewById<View>(R.id.hint_dignore1).visibility = View.GONE
        hintContainer.findViewById<View>(R.id.hint_dignore2).visibility = View.GONE
    }

    /**
     * 改变签名的状态
     * 0：无 1：初步诊断 2：医嘱建议 3：初步诊断和医嘱建议
     */
    fun changeSignState(view: PatientOralView, havDiagnose: Boolean, havSuggest: Boolean) {
        // Diagnosis counts when havDiagnose is true or today_diagnose_sign is 1, and advice counts
        // when havSuggest is true or today_advise_sign is 1. The code passed is 1 for diagnosis
        // plus 2 for advice; for example, havDiagnose true with today_advise_sign 1 gives 3, and
        // nothing counted gives 0.
        if(havDiagnose){
            if(havSuggest) view.refreshTimestap(3)
            else if(patientInspection != null && patientInspection?.today_advise_sign == 1) view.refreshTimestap(3)
            else view.refreshTimestap(1)
        }else if(havSuggest){
            if(havDiagnose) view.refreshTimestap(3)
            else if(patientInspection != null && patientInspection?.today_diagnose_sign == 1) view.refreshTimestap(3)
            else view.refreshTimestap(2)
        }else if(patientInspection != null && patientInspection?.today_diagnose_sign == 1 && patientInspection?.today_advise_sign == 1) view.refreshTimestap(3)
        else if(patientInspection != null && patientInspection?.today_diagnose_sign == 1) view.refreshTimestap(1)
        else if(patientInspection != null && patientInspection?.today_advise_sign == 1) view.refreshTimestap(2)
        else view.refreshTimestap(0)
    }
}
