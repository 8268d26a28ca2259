/*
 * Drives a patient's daily record screen: it shows a fixed thirteen-row table of vital signs for
 * one date, loads that date's inspection advice and diagnosis, and marks calendar days that have
 * records. initList must run first, because it creates the thirteen row objects and binds them to
 * the adapter, and dailyList later overwrites those rows in place by index. dailyList requests one
 * day's record, moves the view's date to the date the server returns, fills the rows, and on
 * completion chains into inspectionList. inspectionList stores the inspection bean and the advise
 * and diagnose lists, then sets the sign stamp through changeSignState. Every result goes back to
 * the screen through PatientDailyView callbacks.
 */
package com.jalvaza.hdoctor.module.patient_list_daily

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.calendar.CalendarBean
import com.jalvaza.hdoctor.bean.patient.PatientDailyBean
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import com.jalvaza.hdoctor.module.patient_chart.PatientChartActivity

import java.util.HashMap
import java.util.LinkedList

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.DimenUtil
import lib.quasar.widget.calendar.CalendarLayout

/**
 * Keeps list and inspection state between calls, so the rows built by initList are the same
 * objects that dailyList writes into and the adapter reads from.
 */
class PatientDailyPresenter : BasePresenter {
    /**
     * One row per measure, where the index is the row position; the order must match the labels in
     * onNext and the cases in dailyList.
     */
    val listDatas: LinkedList<PatientDailyBean.PatientDailyItemBean> by lazy { LinkedList<PatientDailyBean.PatientDailyItemBean>() }
    /**
     * Full advise list from the last successful inspection response. It is replaced on each
     * success and exposed through getSuggestList.
     */
    val suggestDatas: LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean> by lazy {
        LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean>()
    }
    /**
     * Full diagnose list from the last successful inspection response. It is replaced on each
     * success and exposed through getDiagnoseList.
     */
    val diagnoseDatas: LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean> by lazy {
        LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean>()
    }

    /**
     * Last inspection bean. It stays null until inspectionList succeeds, and it is null again if
     * the server returns null; changeSignState reads its sign flags.
     */
    var patientInspection: PatientInspectionBean? = null

    /**
     * Returns without doing anything if view or recycler is null; otherwise it builds the rows,
     * the adapter, a header and footer, and the layout manager.
     */
    fun initList(view: PatientDailyView?, recycler: RecyclerView?, patientid: String?) {
        view ?: return
        recycler ?: return

        // 0..12 is inclusive, so this creates thirteen blank rows; that count has to equal the
        // thirteen label branches and the 0..12 loop in dailyList.
        for (i in 0..12) {
            val model = PatientDailyBean.PatientDailyItemBean()
            listDatas.add(model)
        }

        val adapter = object : BaseCommonAdapter<PatientDailyBean.PatientDailyItemBean>(listDatas, R.layout.fragment_patient_list_daily_type_child) {
            override fun onNext(holder: RecyclerHolder, model: PatientDailyBean.PatientDailyItemBean, position: Int) {
                // The position alone picks the label and unit; a position outside 0..12 gets no
                // label text.
                when (position) {
                    0 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "体温")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "°C")
                    }
                    1 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "血压")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "mmHg")
                    }
                    2 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "心率")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "次/分钟")
                    }
                    3 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "血糖")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "mmol/L")
                    }
                    4 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "总入量")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "ml")
                    }
                    5 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "白天尿量")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "ml")
                    }
                    6 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "夜尿量")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "ml")
                    }
                    7 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "身高")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "cm")
                    }
                    8 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "体重")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "Kg")
                    }
                    9 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "BMI")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "Kg/m²")
                    }
                    10 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "睡眠时间")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "h")
                    }
                    11 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "运动量")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "km")
                    }
                    12 -> {
                        view.setText(holder, R.id.patient_list_daily_child_name, "引流量")
                        view.setText(holder, R.id.patient_list_daily_child_unit, "ml")
                    }
                }

                // Trims a trailing decimal point, for example "36." becomes "36". The trimmed text
                // is written back into the model, so it stays trimmed on later binds.
                if(model.record_value.endsWith(".")) {
                    model.record_value = model.record_value.substring(0,model.record_value.length-1)
                }

                // Value text and colour come from the model; the colour also depends on the row
                // position.
                view.setText(holder, R.id.patient_list_daily_child_value, model.getValue())
                view.setTextColor(holder, R.id.patient_list_daily_child_value, model.getColors(position))

                // Tapping a row opens the chart screen for this patient and this measure.
                holder.setOnClickListener(R.id.patient_list_daily, object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val intent = Intent(BaseApp.getContext(), PatientChartActivity::class.java)
                        intent.putExtra("PATIENTID", patientid)
                        // TOTAL is always true here. POSITION tells the chart which row was
                        // tapped, and DATE is read from the view when the tap happens, not when
                        // the row was bound.
                        intent.putExtra("TOTAL", true)
                        intent.putExtra("POSITION", position)
                        intent.putExtra("DATE", view.getDate())
                        view.goNext(intent)
                    }
                })
            }

        }

        // The header is inflated with no parent, so its inflated layout params are not kept; that
        // is why a full-width, 50dp-high RecyclerView.LayoutParams is set on it explicitly.
        val head = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.fragment_patient_list_daily_type_head, null)
        head.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(50))
        adapter.addHead(head)

        // The footer is handled the same way as the header, with a 10dp height.
        val foot = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.fragment_patient_list_daily_type_foot, null)
        foot.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(10))
        adapter.addFoot(foot)

        val manager: RecyclerView.LayoutManager = CrashLinearLayoutManager(BaseApp.getContext())

        // The view attaches the adapter and layout manager to the recycler.
        view.setRecycler(recycler, adapter, manager)
    }

    /**
     * With preview and next both false, this loads the record for dateStr itself. With preview
     * true it steps to the previous record, and with next true it steps to the next one.
     */
    internal fun dailyList(view: PatientDailyView?, recycler: RecyclerView?, dateStr: String?, patientid: String?, preview: Boolean = false, next: Boolean = false) {
        view ?: return

        recycler ?: return

        // Both the date and the patient id must be non-empty; otherwise no request is sent and
        // only a toast is shown.
        if(!dateStr.isNullOrEmpty() && !patientid.isNullOrEmpty()) {
            val map = HashMap<String, Any?>()
            val datetime = getDate(dateStr)
            map["record_date"] = datetime
            map["patientid"] = patientid

            // Record of the given day, the previous one or the next one
            val datetype = if(!preview && !next) "00030004" else if(preview) "00030006" else "00030007"
            // If preview and next are both true, the preview code is chosen, because the preview
            // test runs first. createParams wraps the map together with that code.
            val params = createParams(map, datetype)

            val observable = HttpClient.getSingleHolder().httpService.patientDailyList(params)

            request(observable, object : OnModelAcceptChangeListener<PatientDailyBean>() {
                override fun modelSucc(result: PatientDailyBean?, resultCode: String) {
                    // A null result blanks every row value and leaves the shown date unchanged. A
                    // toast appears only when exactly one of preview or next is set, saying there
                    // is no earlier or later record.
                    if(result == null) {
                        if (preview && !next) {
                            view.toast("没有上一次 记录数据了")
                        }
                        if (next && !preview) {
                            view.toast("没有下一次 记录数据了")
                        }

                        listDatas?.forEach {
                            item -> item.record_value = ""
                        }

                        view.refreshList(recycler)

                        return
                    }

                    // The second argument is true only when stepping to the previous or next
                    // record.
                    if(!next && !preview) {
                        view.refreshDate(result.record_date, false)
                    } else {
                        view.refreshDate(result.record_date, true)
                    }

                    // The date is read back after refreshDate, so the per-day maps below are
                    // looked up by the returned record date, converted through getDate.
                    val newdates = getDate(view.getDate())

                    // Rows are addressed as listDatas[0..12], which requires initList to have
                    // created them. Each row is cleared before its lookup, so a measure with no
                    // entry for the date ends up empty.
                    for (i in 0..12) {
                        val model = listDatas[i]

                        model.clearValue()

                        var map: Map<String, Any>? = null

                        when (i) {
                            0 -> {
                                map = result?.json_temperature
                                // Rows 0 to 3 show only the first entry in that date's list, even
                                // when the list holds several.
                                if (map != null && !map.isEmpty() && map.containsKey(newdates) && map[newdates] != null && !map!![newdates]!!.isEmpty()) {
                                    model.record_value = map[newdates]!!.first.record_value
                                }
                            }
                            1 -> {
                                map = result?.json_bloodpressure
                                if (map != null && !map.isEmpty() && map.containsKey(newdates) && map[newdates] != null && !map!![newdates]!!.isEmpty()) {
                                    // Blood pressure is shown as systolic and diastolic joined by
                                    // a slash, for example "120" and "80" give "120/80"; both
                                    // parts are also kept separately on the model.
                                    model.record_value = map[newdates]!!.first.record_systolic + "/" + map[newdates]!!.first.record_diastolic
                                    model.record_systolic = map[newdates]!!.first.record_systolic
                                    model.record_diastolic = map[newdates]!!.first.record_diastolic
                                }
                            }
                            2 -> {
                                map = result?.json_heartrate
                                if (map != null && !map.isEmpty() && map.containsKey(newdates) && map[newdates] != null && !map!![newdates]!!.isEmpty()) {
                                    model.record_value = map[newdates]!!.first.record_value
                                }
                            }
                            3 -> {
                                map = result?.json_bloodsugar
                                if (map != null && !map.isEmpty() && map.containsKey(newdates) && map[newdates] != null && !map[newdates]!!.isEmpty()) {
                                    model.record_value = map[newdates]!!.first.record_value
                                }
                            }
                            4 -> {
                                map = result?.json_urinevolume
                                if (map != null && !map.isEmpty() && map.containsKey(newdates) && map[newdates] != null && !map[newdates]!!.isEmpty()) {
                                    // Rows 4 to 6 sum one field over every json_urinevolume entry
                                    // for the date; this row sums record_input.
                                    var value = 0f

                                    map?.get(newdates)?.forEach {
                                        // Entries whose field is null or empty are skipped. Any
                                        // non-empty value must parse as a number, or toFloat
                                        // throws NumberFormatException.
                                        if (it?.record_input?.length ?: 0 > 0) {
                                            value += it?.record_input?.toFloat()!!
                                        }
                                    }

                                    // toInt truncates the sum, for example 250.5 + 300.7 = 551.2
                                    // is shown as "551".
                                    model.record_value = value.toInt().toString()
                                }
                            }
                            5 -> {
                                map = result?.json_urinevolume
                                if (map != null && !map.isEmpty() && map.containsKey(newdates) && map[newdates] != null && !map!![newdates]!!.isEmpty()) {
                                    var value = 0f

                                    map?.get(newdates)?.forEach {
                                        // Same summing as row 4, but over record_output.
                                        if (it?.record_output?.length ?: 0 > 0) {
                                            value += it?.record_output?.toFloat()!!
                                        }
                                    }

                                    model.record_value = value.toInt().toString()
                                }
                            }
                            6 -> {
                                map = result?.json_urinevolume
                                if (map != null && !map.isEmpty() && map.containsKey(newdates) && map[newdates] != null && !map!![newdates]!!.isEmpty()) {
                                    var value = 0f

                                    map?.get(newdates)?.forEach {
                                        // Same summing as row 4, but over record_night.
                                        if (it?.record_night?.length ?: 0 > 0) {
                                            value += it?.record_night?.toFloat()!!
                                        }
                                    }

                                    model.record_value = value.toInt().toString()
                                }
                            }
                            7 -> {
                                map = result?.json_other
                                // Rows 7 to 12 come from json_other under fixed key names, not by
                                // date; a missing key leaves the row empty.
                                if (map != null && !map.isEmpty() && map.containsKey("json_other_height") && map["json_other_height"] != null) {
                                    model.record_value = map["json_other_height"]!!.record_value
                                }
                            }
                            8 -> {
                                map = result?.json_other
                                if (map != null && !map.isEmpty() && map.containsKey("json_other_weight") && map["json_other_weight"] != null) {
                                    model.record_value = map["json_other_weight"]!!.record_value
                                }
                            }
                            9 -> {
                                map = result?.json_other
                                if (map != null && !map.isEmpty() && map.containsKey("json_other_bmi") && map["json_other_bmi"] != null) {
                                    model.record_value = map["json_other_bmi"]!!.record_value
                                }
                            }
                            10 -> {
                                map = result?.json_other
                                if (map != null && !map.isEmpty() && map.containsKey("json_other_sleep_time") && map["json_other_sleep_time"] != null) {
                                    model.record_value = map["json_other_sleep_time"]!!.record_value
                                }
                            }
                            11 -> {
                                map = result?.json_other
                                if (map != null && !map.isEmpty() && map.containsKey("json_other_amount_exercise") && map["json_other_amount_exercise"] != null) {
                                    model.record_value = map["json_other_amount_exercise"]!!.record_value
                                }
                            }
                            12 -> {
                                map = result?.json_other
                                if (map != null && !map.isEmpty() && map.containsKey("json_other_traffic") && map["json_other_traffic"] != null) {
                                    model.record_value = map["json_other_traffic"]!!.record_value
                                }
                            }
                        }
                    }

                    // The list is refreshed once, after all thirteen rows have been written.
                    view.refreshList(recycler)
                }

                // Once the daily request completes, the inspection for the view's current date is
                // loaded with the same preview and next flags.
                override fun modelComplete() {
                    inspectionList(view, view.getDate(), patientid, next, preview)
                }
            })
        } else {
            view.toast("获取患者信息错误")
        }
    }

    /**
     * Asks for the days of one month that have records and passes them to the calendar, which
     * marks them.
     */
    fun loadData(view: PatientDailyView, patientId: String, calendarLayout: CalendarLayout, year: String, month: String, day: String) {
        val map = HashMap<String, Any?>()
        map["patientid"] = patientId

        // The range runs from day 01 of the given month to the given day, both formatted with
        // R.string.http_date; for example, day 15 covers days 01 to 15.
        map["begin_date"] = BaseApp.getResource().getString(R.string.http_date, "" + year, "" + month, "01")
        map["end_date"] = BaseApp.getResource().getString(R.string.http_date, "" + year, "" + month, "" + day)

        val params = createParams(map, "00030008")
        val observable = HttpClient.getSingleHolder().httpService.schemeList(params)
        request(observable, object : OnModelAcceptChangeListener<List<CalendarBean>>() {
            override fun modelSucc(data: List<CalendarBean>?, resultCode: String) {
                // The list is passed on as it arrives, even when it is null.
                calendarLayout.setScheme(data)
            }
        })
    }

    /**
     * This override does nothing; the presenter has nothing to release here.
     */
    override fun recycler() {}

    /**
     * Shows the hint container but hides both hint views inside it.
     */
    internal fun getInitCalendarHint(view: PatientDailyView, hintContainer: LinearLayout) {
        hintContainer.visibility = View.VISIBLE

        val hint1 = hintContainer.findViewById<View>(R.id.hint_dignore1)
        hint1.visibility = View.GONE

        val hint2 = hintContainer.findViewById<View>(R.id.hint_dignore2)
        hint2.visibility = View.GONE
    }

    // Timestamp state: 0 nothing signed, 1 diagnose signed, 2 advise signed, 3 both signed
    fun changeSignState(view: PatientDailyView, havDiagnose: Boolean, havSuggest: Boolean) {
        // The caller's flags are combined with the server's sign flags for today: a measure counts
        // as signed if either says so. For example, havDiagnose true, havSuggest false and
        // today_advise_sign 1 gives state 3.
        if (havDiagnose) {
            if (havSuggest) {
                view.refreshTimestap(3)
            } else {
                if (patientInspection != null && patientInspection!!.today_advise_sign == 1) { //今天已签收
                    view.refreshTimestap(3)
                } else {
                    view.refreshTimestap(1)
                }
            }

        } else {
            if (havSuggest) {
                if (havDiagnose) {
                    view.refreshTimestap(3)
                } else {
                    if (patientInspection != null && patientInspection!!.today_diagnose_sign == 1) { //今天已签收
                        view.refreshTimestap(3)
                    } else {
                        view.refreshTimestap(2)
                    }
                }
            } else {
                // When the caller sets neither flag, the state comes only from the stored server
                // flags, and a null patientInspection gives 0.
                if (patientInspection != null && patientInspection!!.today_diagnose_sign == 1 && patientInspection!!.today_advise_sign == 1) { //今天已签收
                    view.refreshTimestap(3)
                } else if (patientInspection != null && patientInspection!!.today_diagnose_sign == 1) { //今天已签收
                    view.refreshTimestap(1)
                } else if (patientInspection != null && patientInspection!!.today_advise_sign == 1) { //今天已签收
                    view.refreshTimestap(2)
                } else {
                    view.refreshTimestap(0)
                }
            }
        }
    }

    /**
     * Checks that the date and patient id are non-empty before sending anything, showing a toast
     * and returning on failure.
     */
    internal fun inspectionList(view: PatientDailyView, yearMonthDay: String?, patientid: String?, next: Boolean, preview: Boolean) {
        if (TextUtils.isEmpty(yearMonthDay)) {
            view.toast("时间格式错误")
            return
        }

        if (TextUtils.isEmpty(patientid)) {
            view.toast("获取患者信息发生错误")
            return
        }

        val map = HashMap<String, Any?>()
        map["inspection_date"] = getDate(yearMonthDay)
        map["patientid"] = patientid

        // The flags choose the request code the same way as in dailyList, and preview again wins
        // when both flags are set.
        val datetype = if(!next && !preview) "00040008" else if(preview) "00040002" else "00040003"
        val params = createParams(map, datetype)

        val observable = HttpClient.getSingleHolder().httpService.patientInspectionList(params)

        request(observable, object : OnModelAcceptChangeListener<PatientInspectionBean>() {
            override fun modelSucc(data: PatientInspectionBean?, resultCode: String) {
                // The dates match only when inspection_date and ask_record_date are both non-empty
                // and equal; a null data gives false.
                val isMathc = !TextUtils.isEmpty(data?.inspection_date) && !TextUtils.isEmpty(data?.ask_record_date) && data!!.inspection_date == data!!.ask_record_date

                // The bean is stored before the view is updated, so that changeSignState below
                // reads this response.
                patientInspection = data

                val suggestl = data?.json_inspection_advise
                // The first advise item is shown only when the dates match; otherwise null is
                // shown, even if advice exists.
                val suggest = if (isMathc && suggestl != null && suggestl.isNotEmpty()) suggestl?.first else null

                view.refreshSuggestDiagnose(suggest, true)

                // The stored advise list is replaced with the full list whether or not the dates
                // match.
                suggestDatas.clear()
                if(suggestl != null && suggestl.isNotEmpty()) {
                    suggestDatas.addAll(suggestl!!)
                }

                view.refreshEvent(data?.json_event)

                val diagnosel = data?.json_inspection_diagnose
                // Unlike advice, the first diagnosis is shown whenever the list is non-empty,
                // without any date check.
                val diagnose = if (diagnosel != null && diagnosel.isNotEmpty()) diagnosel?.first else null

                view.refreshSuggestDiagnose(diagnose, false)

                diagnoseDatas.clear()
                if(diagnosel != null && diagnosel.isNotEmpty()) {
                    diagnoseDatas.addAll(diagnosel!!)
                }

                // Both flags are false, so the stamp reflects only the server's sign flags for
                // today.
                changeSignState(view, false, false)
            }
        })
    }

    /**
     * Returns the live backing list, so its contents change when a later inspectionList call
     * replaces them.
     */
    internal fun getSuggestList(): List<PatientInspectionBean.InspectionDiagnoseSuggestBean> {
        return suggestDatas
    }

    /**
     * Returns the live diagnose list, which is replaced in the same way by each later
     * inspectionList call.
     */
    internal fun getDiagnoseList(): List<PatientInspectionBean.InspectionDiagnoseSuggestBean> {
        return diagnoseDatas
    }
}
