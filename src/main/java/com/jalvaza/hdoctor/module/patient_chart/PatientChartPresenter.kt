/*
 * Drives a patient chart screen that shows one health measure both as a chart and as a list of
 * readings. An integer index picks the measure, numbered as the titles in initTitle show: 0
 * temperature, 1 blood pressure, 2 heart rate, 3 blood glucose, 4 to 6 intake, output and night
 * urine, 7 height, 8 weight, 9 BMI, 10 sleep, 11 exercise and 12 drainage. initTitle sets the
 * toolbar and hint rows, and initList builds a RecyclerView adapter over the shared mData list.
 * chartList, urinevolumeList or otherList then fetch records through HttpClient, refill mData and
 * hand the result to PatientChartView. The adapter reads mData itself, so each fetch ends with
 * view.refreshList rather than building a new adapter, and initList's adapter must exist for
 * fetched rows to show.
 */
package com.jalvaza.hdoctor.module.patient_chart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.patient.PatientChartBean

import java.util.HashMap
import java.util.LinkedList

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.recycler.BaseCommonMultAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.DimenUtil
import lib.quasar.widget.chart.ChartView
import lib.quasar.widget.toolbar.TextToolbar

/**
 * Every method takes the measure index and expects the same numbering, so a new measure needs
 * matching branches in the title, header, row binder and fetch code.
 */
class PatientChartPresenter : BasePresenter {
    /**
     * The adapter from initList holds this same instance, and every fetch method clears and
     * refills it, so the list only ever shows the latest query's records.
     */
    private val mData by lazy { LinkedList<PatientChartBean>() }
    /**
     * Used only by urinevolumeList. It holds one entry per returned list, carrying that list's
     * summed amount, for the chart, while mData keeps every record for the list.
     */
    private val mChartData by lazy { LinkedList<PatientChartBean>() }

    /**
     * Hides both hint rows first so an earlier choice does not linger. It then shows the blood
     * pressure hint for index 1 and the general hint for 0, 2 and 3; indexes 4 to 12 only set a
     * title and leave both hidden. With the default -1 no branch matches, so the title is
     * untouched, and a null menu still has its hints updated.
     */
    internal fun initTitle(menu: TextToolbar?, position: Int = -1, bloodHint: LinearLayout, otherHint: LinearLayout) {
        bloodHint.visibility = View.GONE
        otherHint.visibility = View.GONE

        when (position) {
            0 -> {
                menu?.title = "体温"
                otherHint.visibility = View.VISIBLE
            }
            1 -> {
                menu?.title = "血压"
                bloodHint.visibility = View.VISIBLE
            }
            2 -> {
                menu?.title = "心率"
                otherHint.visibility = View.VISIBLE
            }
            3 -> {
                menu?.title = "血糖"
                otherHint.visibility = View.VISIBLE
            }
            4 -> menu?.title = "总入量"
            5 -> menu?.title = "总出量"
            6 -> menu?.title = "夜尿量"
            7 -> menu?.title = "身高"
            8 -> menu?.title = "体重"
            9 -> menu?.title = "BMI"
            10 -> menu?.title = "睡眠时间"
            11 -> menu?.title = "运动量"
            12 -> menu?.title = "引流量"
        }
    }

    /**
     * Wraps mData in an adapter, adds a 50dp header whose column labels depend on index and a 10dp
     * footer, and passes both to the view with a CrashLinearLayoutManager. all and index are
     * captured by the row binder, so a change to either needs a new call. Does nothing when the
     * view or the RecyclerView is null.
     */
    internal fun initList(view: PatientChartView?, recycler: RecyclerView?, all: Boolean, index: Int = -1) {
        view ?: return
        recycler ?: return

        val adapter = object : BaseCommonMultAdapter<PatientChartBean>(mData) {

            // Registers two row layouts with the adapter under the type keys 0 and 1.
            override fun onMult() {
                addMult(0, R.layout.activity_patient_chart_type_child3)
                addMult(1, R.layout.activity_patient_chart_type_child4)
            }

            override fun onNext(holder: RecyclerHolder, model: PatientChartBean, position: Int) {
                // BMI rows are classed here from record_value instead of from state fields on the
                // bean, while the value column shows otherValue.
                if (index == 9) {// BMI
                    // -1 marks a record_value that cannot be parsed as a float; such a row gets an
                    // empty state in the theme colour.
                    var value = -1f
                    try {
                        value = model.record_value.toFloat()
                    } catch (e: Exception) {
                    }
                    var state = ""
                    var color = R.color.color_bg_theme
                    if (value == -1f) {
                        state = ""
                    }
                    // Bands are half-open: below 18.5 is "过轻", 18.5 to under 24 "正常", 24 to under
                    // 28 "过重", 28 to under 32 "肥胖", and 32 and up "非常肥胖". For example 23.9 gives
                    // "正常" in the theme colour, while 24.0 gives "过重" in red; only "正常" keeps the
                    // theme colour.
                    if (value != -1f && value < 18.5f) {
                        state = "过轻"
                        color = R.color.color_red
                    } else if (value >= 18.5f && value < 24.0f) {
                        state = "正常"
                        color = R.color.color_bg_theme
                    } else if (value >= 24.0f && value < 28.0f) {
                        state = "过重"
                        color = R.color.color_red
                    } else if (value >= 28.0f && value < 32.0f) {
                        state = "肥胖"
                        color = R.color.color_red
                    } else if (value >= 32.0f) {
                        state = "非常肥胖"
                        color = R.color.color_red
                    }

                    // getLogtime receives the opposite of all, the same way in every branch below.
                    view.setText(holder, R.id.patient_chart_child_time, model.getLogtime(!all))
                    view.setText(holder, R.id.patient_chart_child_value, model.otherValue)
                    view.setText(holder, R.id.patient_chart_child_state, state)
                    view.setTextColor(holder, R.id.patient_chart_child_state, color)
                } else {
                    // The other measures take value, state and colour from fields the bean
                    // prepares for each measure. Index -1 and indexes 7, 8, 10, 11 and 12 fall to
                    // the else branch and its other* fields.
                    when (index) {
                        0 -> {
                            view.setText(holder, R.id.patient_chart_child_time, model.getLogtime(!all))
                            view.setText(holder, R.id.patient_chart_child_value, model.temperatureValue)
                            view.setText(holder, R.id.patient_chart_child_state, model.temperatureState)
                            view.setTextColor(holder, R.id.patient_chart_child_state, model.temperatureColor)
                        }
                        1 -> {
                            view.setText(holder, R.id.patient_chart_child_time, model.getLogtime(!all))
                            view.setText(holder, R.id.patient_chart_child_value, model.bloodpressureValue)
                            view.setText(holder, R.id.patient_chart_child_state, model.bloodpressureState)
                            view.setTextColor(holder, R.id.patient_chart_child_state, model.bloodpressureColor)
                        }
                        2 -> {
                            view.setText(holder, R.id.patient_chart_child_time, model.getLogtime(!all))
                            view.setText(holder, R.id.patient_chart_child_value, model.heartrateValue)
                            view.setText(holder, R.id.patient_chart_child_state, model.heartrateState)
                            view.setTextColor(holder, R.id.patient_chart_child_state, model.heartrateColor)
                        }
                        3 -> {
                            view.setText(holder, R.id.patient_chart_child_time, model.getLogtime(!all))
                            // Only blood glucose fills a tag column, which exists only in the
                            // head4 header chosen below for index 3.
                            view.setText(holder, R.id.patient_chart_child_tag, model.bloodglucoseTag)
                            view.setText(holder, R.id.patient_chart_child_value, model.bloodglucoseValue)
                            view.setText(holder, R.id.patient_chart_child_state, model.bloodglucoseState)
                            view.setTextColor(holder, R.id.patient_chart_child_state, model.bloodglucoseColor)
                        }
                        // Intake and output rows put the item name in the value column and the
                        // amount in the state column, to match the "检测项" and "ml" header labels.
                        // They colour the value column instead of the state column.
                        4, 5, 6 -> {
                            view.setText(holder, R.id.patient_chart_child_time, model.getLogtime(!all))
                            view.setText(holder, R.id.patient_chart_child_value, model.record_name)
                            view.setText(holder, R.id.patient_chart_child_state, model.urinevolumeValue)
                            view.setTextColor(holder, R.id.patient_chart_child_value, model.urinevolumeColor)
                        }
                        else -> {
                            view.setText(holder, R.id.patient_chart_child_time, model.getLogtime(!all))
                            view.setText(holder, R.id.patient_chart_child_value, model.otherValue)
                            view.setText(holder, R.id.patient_chart_child_state, model.otherState)
                            view.setTextColor(holder, R.id.patient_chart_child_state, model.otherColor)
                        }
                    }
                }
            }
        }

        // Index 3 gets the header with the extra tag column; every other index, including -1, uses
        // head3.
        var layoutId = if (index == 3) R.layout.activity_patient_chart_type_head4 else R.layout.activity_patient_chart_type_head3
        val head = LayoutInflater.from(BaseApp.getContext()).inflate(layoutId, null)
        // Inflating with a null parent leaves the root view without layout params, so they are set
        // here to span the full width at a fixed height.
        head.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(50))
        adapter.addHead(head)

        val unit = head.findViewById<TextView>(R.id.patient_chart_unit)
        val state = head.findViewById<TextView>(R.id.patient_chart_state)
        // Labels the header's unit column. For 4, 5 and 6 the unit column names the item instead,
        // and the state column carries "ml". Index -1 matches nothing and keeps the labels from
        // the layout.
        when (index) {
            0 -> unit.text = "°C"
            1 -> unit.text = "mmHg"
            2 -> unit.text = "次/分钟"
            3 -> unit.text = "mmol/L"
            4, 5, 6 -> {
                unit.text = "检测项"
                state.text = "ml"
            }
            7 -> unit.text = "cm"
            8 -> unit.text = "Kg"
            9 -> unit.text = "Kg/m²"
            10 -> unit.text = "h"
            11 -> unit.text = "km"
            12 -> unit.text = "ml"
        }

        val foot = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.activity_patient_chart_type_foot, null)
        foot.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(10))
        adapter.addFoot(foot)

        val manager = CrashLinearLayoutManager(BaseApp.getContext())

        view.setRecycler(recycler, adapter, manager)
    }

    /**
     * Fetches the chosen measure for a date and patient. index sets both the chart drawing model
     * and the daily_itemname sent, and all picks between two endpoints with different response
     * shapes. A null or empty patientid only shows a toast, so the chart and list keep what they
     * had.
     */
    internal fun chartList(view: PatientChartView, chart: ChartView, recycler: RecyclerView, date: String?, patientid: String?, all: Boolean, index: Int = -1) {
        if (patientid.isNullOrEmpty()) {
            view.toast("获取个人信息发生错误")
            return
        }

        val map = HashMap<String, Any?>()
        map["record_date"] = getDate(date)
        map["patientid"] = patientid
        map["num"] = Int.MAX_VALUE

        // Indexes 4 to 6 share one chart model and item name, and 7 has its own item. Every other
        // index, including 8 to 12 and -1, asks for json_other drawn with DRAW_OTHER.
        when (index) {
            0 -> {
                chart.model = ChartView.DRAW_TEMPERATURE
                map["daily_itemname"] = "json_temperature"
            }
            1 -> {
                chart.model = ChartView.DRAW_BLOODPRESSURE
                map["daily_itemname"] = "json_bloodpressure"
            }
            2 -> {
                chart.model = ChartView.DRAW_HEARTRATE
                map["daily_itemname"] = "json_heartrate"
            }
            3 -> {
                chart.model = ChartView.DRAW_BLOODGLUCOSE
                map["daily_itemname"] = "json_bloodsugar"
            }
            4, 5, 6 -> {
                chart.model = ChartView.DRAW_URINEVOLUME
                map["daily_itemname"] = "json_urinevolume"
            }
            7 -> {
                chart.model = ChartView.DRAW_HEIGHT
                map["daily_itemname"] = "json_other_height"
            }
            else -> {
                chart.model = ChartView.DRAW_OTHER
                map["daily_itemname"] = "json_other"
            }
        }

        // With all, the reply is a list of maps that each hold lists of records, and empty or null
        // parts are skipped while parsing goes on. Without all, a single map is expected, and the
        // empty cases end parsing through modelFail.
        if (all) {
            val params = createParams(map, "00030003")
            val observable = HttpClient.singleHolder.httpService.patientChartList(params)
            request(observable, object : OnModelAcceptChangeListener<List<Map<String, List<PatientChartBean>>>>() {
                override fun modelStart() {
                    // Clearing here keeps an earlier query's records from mixing with the new
                    // ones; the adapter sees the empty list until refreshList runs.
                    mData.clear()
                }

                override fun modelSucc(result: List<Map<String, List<PatientChartBean>>>?, resultCode: String) {
                    result ?: return
                    if (result.isEmpty()) return
                    // Every record of every list in every map is appended to mData in reply order,
                    // tagged with index in record_position.
                    result.forEach { map ->
                        map ?: return@forEach
                        if (map.isEmpty()) return@forEach
                        map.values ?: return@forEach
                        if (map.values.isEmpty()) return@forEach
                        // When a map holds exactly one list, an empty or null list skips that
                        // list, because return@forEach binds to this enclosing lambda. With
                        // several lists an empty one simply adds nothing.
                        map.values.forEach { beans ->
                            if (map.values.size == 1) {
                                if (beans == null || beans.isEmpty()) {
                                    return@forEach
                                }
                            }
                            beans.forEach { bean ->
                                if (map.values.size == 1) {
                                    // Here return@forEach binds to the innermost forEach, so only
                                    // this record is skipped. The check fires only for a
                                    // single-list map whose list is exactly one null record.
                                    if (beans.size == 1 && bean == null) {
                                        return@forEach
                                    }
                                }
                                bean.apply {
                                    record_position = index
                                    mData.add(this)
                                }
                            }
                        }
                    }
                }

                override fun modelFail() {
                    view.setChartNull(chart, R.string.chart_null)
                }

                // The chart is chosen by whether mData ended up empty, so a reply that parsed to
                // no records shows the chart_null text just as a failure does. The list is
                // refreshed in both cases.
                override fun modelComplete() {
                    if (mData == null || mData.size == 0) {
                        view.setChartNull(chart, R.string.chart_null)
                    } else {
                        view.setChart(chart, mData)
                    }

                    view.refreshList(recycler)
                }
            })
        } else {
            val params = createParams(map, "00030002")
            val observable = HttpClient.singleHolder.httpService.patientChartListLittle(params)
            request(observable, object : OnModelAcceptChangeListener<Map<String, List<PatientChartBean>>>() {
                override fun modelStart() {
                    mData.clear()
                }

                override fun modelSucc(result: Map<String, List<PatientChartBean>>?, resultCode: String) {
                    // In this branch a null reply, or a map with no lists, is sent to modelFail,
                    // which shows the empty chart.
                    result ?: return modelFail()
                    if (result.values.isNullOrEmpty()) {
                        return modelFail()
                    }
                    result.values.forEach { beans ->
                        if (result.values.size == 1) {
                            if (beans == null || beans.isEmpty()) {
                                // forEach is inline, so this return leaves modelSucc itself: an
                                // empty list in a single-list map calls modelFail and stops all
                                // further parsing.
                                return modelFail()
                            }
                        }
                        beans.forEach { bean ->
                            if (result.values.size == 1) {
                                if (beans.size == 1 && bean == null) {
                                    // In the same way, a single list holding one null record ends
                                    // modelSucc through modelFail.
                                    return modelFail()
                                }
                            }
                            bean.apply {
                                record_position = index
                                mData.add(this)
                            }
                        }
                    }
                }

                override fun modelFail() {
                    view.setChartNull(chart, R.string.chart_null)
                }

                override fun modelComplete() {
                    if (mData == null || mData.size == 0) {
                        view.setChartNull(chart, R.string.chart_null)
                    } else {
                        view.setChart(chart, mData)
                    }

                    view.refreshList(recycler)
                }
            })
        }
    }

    /**
     * Loads intake and output records through the list-of-maps endpoint and keeps two views of
     * them. mData holds every record for the list, and mChartData holds one summed entry per
     * returned list for the chart. There is no all flag, so this always uses the full-list
     * request.
     */
    internal fun urinevolumeList(view: PatientChartView, chart: ChartView, recycler: RecyclerView, date: String?, patientid: String?, index: Int) {
        chart.setDotCount(5)

        val map = HashMap<String, Any?>()
        map["record_date"] = getDate(date)
        map["patientid"] = patientid
        map["num"] = Int.MAX_VALUE


        chart.model = ChartView.DRAW_URINEVOLUME
        map["daily_itemname"] = "json_urinevolume"

        val params = createParams(map, "00030003")
        val observable = HttpClient.singleHolder.httpService.patientChartList(params)
        request(observable, object : OnModelAcceptChangeListener<List<Map<String, List<PatientChartBean>>>>() {
            override fun modelStart() {
                // Both lists are cleared together, since modelComplete tests mData but draws
                // mChartData.
                mData.clear()
                mChartData.clear()
            }

            override fun modelSucc(result: List<Map<String, List<PatientChartBean>>>?, resultCode: String) {
                result ?: return
                if (result.isEmpty()) return

                result.forEach { map ->
                    map ?: return@forEach
                    if (map.isEmpty()) return@forEach

                    map.values ?: return@forEach
                    if (map.values.isEmpty()) return@forEach

                    map.values.forEach { beans ->
                        if (map.values.size == 1) {
                            if (beans.isEmpty()) {
                                return@forEach
                            }
                        }
                        beans.forEach { bean ->
                            if (map.values.size == 1) {
                                if (beans.size == 1 && bean == null) {
                                    return@forEach
                                }
                            }

                            bean.apply {
                                // record_value takes the amount that matches the record's name:
                                // "入量" uses record_input, "白天尿量" uses record_output, and any other
                                // name uses record_night.
                                if ("入量" == record_name) {
                                    record_value = record_input
                                } else if ("白天尿量" == record_name) {
                                    record_value = record_output
                                } else {
                                    record_value = record_night
                                }

                                record_position = index
                                mData.add(bean)

                                // The first record of each list, found with indexOf, becomes that
                                // list's chart entry. Each later record adds its amount into the
                                // same field of beans[0], and the field is chosen by the later
                                // record's own name.
                                if (beans.indexOf(bean) == 0) {
                                    mChartData.add(bean)
                                } else {
                                    val bean_0 = beans[0]
                                    if ("入量" == record_name) {
                                        // Null or empty amounts count as 0 and are written back as
                                        // "0" on both beans. toInt needs whole numbers, so a
                                        // reading such as "12.5" throws NumberFormatException.
                                        // Example: inputs "200", "" and "150" leave
                                        // beans[0].record_input at "350" and the second bean's at
                                        // "0".
                                        if (bean_0.record_input.isNullOrEmpty()) {
                                            bean_0.record_input = "0"
                                        }
                                        if (bean.record_input.isNullOrEmpty()) {
                                            bean.record_input = "0"
                                        }
                                        bean_0.record_input = (bean_0.record_input.toInt() + bean.record_input.toInt()).toString()
                                    } else if ("白天尿量" == record_name) {
                                        if (bean_0.record_output.isNullOrEmpty()) {
                                            bean_0.record_output = "0"
                                        }
                                        if (bean.record_output.isNullOrEmpty()) {
                                            bean.record_output = "0"
                                        }
                                        bean_0.record_output = (bean_0.record_output.toInt() + bean.record_output.toInt()).toString()
                                    } else {
                                        if (bean_0.record_night.isNullOrEmpty()) {
                                            bean_0.record_night = "0"
                                        }
                                        if (bean.record_night.isNullOrEmpty()) {
                                            bean.record_night = "0"
                                        }
                                        bean_0.record_night = (bean_0.record_night.toInt() + bean.record_night.toInt()).toString()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun modelFail() {
                view.setChartNull(chart, R.string.chart_null)
            }

            // The empty test uses mData. When records are present, the chart gets the summed
            // mChartData while the list shows every record.
            override fun modelComplete() {
                if (mData == null || mData.size == 0) {
                    view.setChartNull(chart, R.string.chart_null)
                } else {
                    view.setChart(chart, mChartData)
                }

                view.refreshList(recycler)
            }
        })
    }

    /**
     * Loads measures 7 to 12 from the json_other item, setting the matching chart model first.
     * Each element of the reply is a map, and only the entry under this index's key is kept. A
     * null or empty patientid shows a toast and sends nothing.
     */
    internal fun otherList(view: PatientChartView, chart: ChartView, recycler: RecyclerView, date: String?, patientid: String?, index: Int) {
        if (patientid.isNullOrEmpty()) {
            view.toast("获取个人信息发生错误")
            return
        }

        when (index) {
            7 -> {
                chart.model = ChartView.DRAW_HEIGHT
            }
            8 -> {
                chart.model = ChartView.DRAW_WEIGHT
            }
            9 -> {
                chart.model = ChartView.DRAW_BMI
            }
            10 -> {
                chart.model = ChartView.DRAW_SLEEP
            }
            11 -> {
                chart.model = ChartView.DRAW_SPORT
            }
            12 -> {
                chart.model = ChartView.DRAW_TRAFFIC
            }
            else -> {
                chart.model = ChartView.DRAW_OTHER
            }
        }

        val map = HashMap<String, Any?>()
        map["record_date"] = getDate(date)
        map["patientid"] = patientid
        map["num"] = Int.MAX_VALUE
        map["daily_itemname"] = "json_other"

        val params = createParams(map, "00030003")
        val observable = HttpClient.singleHolder.httpService.patientChartOtherList(params)
        request(observable, object : OnModelAcceptChangeListener<List<Map<String, PatientChartBean?>>>() {
            override fun modelStart() {
                mData.clear()
            }

            override fun modelSucc(result: List<Map<String, PatientChartBean?>>?, resultCode: String) {
                result ?: return
                if (result.isEmpty()) return
                result.forEach { item ->
                    val key = when (index) {
                        7 -> "json_other_height"
                        8 -> "json_other_weight"
                        9 -> "json_other_bmi"
                        10 -> "json_other_sleep_time"
                        11 -> "json_other_amount_exercise"
                        12 -> "json_other_traffic"
                        else -> null
                    }
                    // Elements that lack the key add nothing; the isNullOrEmpty test comes first,
                    // so key!! only runs on a non-null key.
                    if (key.isNullOrEmpty() || !item.containsKey(key!!)) {
                        return@forEach
                    }
                    val bean = item[key]!!

                    // Records flagged isOtherNulls are left out of both the chart and the list.
                    if (bean.isOtherNulls) {
                        return@forEach
                    }
                    bean.record_position = index
                    mData.add(bean)
                }
            }

            override fun modelFail() {
                view.setChartNull(chart, R.string.chart_null)
            }

            override fun modelComplete() {
                // mData is tested directly because the lazy list is created on first use and never
                // reassigned.
                if (mData.size == 0) {
                    view.setChartNull(chart, R.string.chart_null)
                } else {
                    view.setChart(chart, mData)
                }

                view.refreshList(recycler)
            }
        })
    }

    /**
     * Releases nothing itself: mData and mChartData keep their records until the next request
     * clears them.
     */
    override fun recycler() {

    }
}
