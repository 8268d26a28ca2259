/*
 * Fetches up to 100 past results of one inspection item for a patient and shows them in both a
 * chart and a list. initList wraps mData in an adapter with a header and a footer. listChart later
 * appends the fetched rows to that same list and refreshes it. On success, the last row supplies
 * the dose name and the standard range, and setMaxMinValue stores the value bounds in companion
 * fields. If mData is still empty when the request finishes, the chart and the list show empty
 * states.
 */
package com.jalvaza.hdoctor.module.patient_inspection_chart

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.patient.PatientInspectionChartBean

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.DimenUtil
import lib.quasar.widget.chart.ChartView

class PatientInspectionChartPresenter: BasePresenter {

    /**
     * Backing list shared by the adapter and the chart. It is only appended to, so a second
     * listChart call adds to the rows already there.
     */
    val mData = ArrayList<PatientInspectionChartBean>()

    override fun recycler() {}

    fun initList(view: PatientInspectionChartView, recycler: RecyclerView) {
        val adapter = object : BaseCommonAdapter<PatientInspectionChartBean>(mData,
                R.layout.activity_patient_inspection_chart_child) {
            // Binds inspection_date, item_value, hints and colors into the row's views.
            override fun onNext(holder: RecyclerHolder, model: PatientInspectionChartBean, position: Int) {
                view.setText(holder, R.id.patient_inspection_chart_child_date, model.inspection_date)
                view.setText(holder, R.id.patient_inspection_chart_child_unit, model.item_value)
                view.setText(holder, R.id.patient_inspection_chart_child_value, model.hints)
                view.setTextColor(holder, R.id.patient_inspection_chart_child_value, model.colors)
                // Position 0 also writes its dose_name into the header label found through
                // getHead, so the header repeats the first row's dose_name.
                if (position == 0) {
                    view.setText(getHead(recycler, R.id.patient_inspection_chart_child_value) as TextView, model.dose_name)
                }
            }
        }
        // The header is full width and 50dp tall, and the footer is 10dp tall. Layout params are
        // set by hand because inflating with a null parent leaves the view without any.
        adapter.addHead(LayoutInflater.from(BaseApp.getContext())
                .inflate(R.layout.activity_patient_inspection_chart_head, null)
                .apply { layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(50)) })
        adapter.addFoot(LayoutInflater.from(BaseApp.getContext())
                .inflate(R.layout.activity_patient_inspection_chart_foot, null)
                .apply { layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(10)) })
        view.setRecycler(recycler, adapter, CrashLinearLayoutManager(BaseApp.getContext()))
    }

    internal fun listChart(view: PatientInspectionChartView?, recycler: RecyclerView, chart: ChartView, itemname: String, patientid: String) {
        // Nothing is requested when there is no view to report to.
        view ?: return
        val map = HashMap<String, Any>()
        map["item_name"] = itemname
        map["patientid"] = patientid
        // num limits the request to 100 records. The map goes to createParams together with the
        // fixed code string.
        map["num"] = 100
        request(HttpClient.singleHolder.httpService.patientInspectionChart(createParams(map, "00040004")),
            object : OnModelAcceptChangeListener<List<PatientInspectionChartBean>>() {
                override fun modelSucc(t: List<PatientInspectionChartBean>?, resultCode: String) {
                    // A null body is ignored, and an empty list skips all chart setup, so with no
                    // data only modelComplete shows anything.
                    t ?: return
                    if (t.size > 0) {
                        mData.addAll(t)
                        setMaxMinValue()
                        // The last row supplies the dose name and the standard range for the whole
                        // chart.
                        val singleItemBean = t[t.size - 1]
                        chart.setModel(ChartView.DRAW_INSPECTION)
                        chart.setDosName(singleItemBean?.dose_name)
                        if (TextUtils.isEmpty(singleItemBean?.standard_value)) {
                            // -1 for both bounds is the value this code uses for "no standard
                            // range".
                            chart.setStandardMax(-1.toDouble())
                            chart.setStandardMin(-1.toDouble())
                        }
                        else {
                            // The range is read as "min-max", so "3.5-5.5" gives min 3.5 and max
                            // 5.5. Text with no dash, or with a part that is not a number, throws,
                            // and the catch sets both bounds back to -1.
                            val statands =  singleItemBean?.standard_value!!.split("-")
                            Log.d("testTAG", "statands:$statands")
                            try {
                                chart.setStandardMax(statands[1].toDouble())
                                chart.setStandardMin(statands[0].toDouble())
                                Log.d("testTAG", "standardMax:${statands[1].toDouble()}")
                                Log.d("testTAG", "standardMin:${statands[0].toDouble()}")
                            }
                            catch (e: java.lang.Exception) {
                                chart.setStandardMax(-1.toDouble())
                                chart.setStandardMin(-1.toDouble())
                            }
                        }
                        // The chart and the list both render from the whole of mData, not only
                        // from this batch.
                        view.setChart(chart, mData)
                        view.refreshList(recycler)
                    }
                }

                override fun modelComplete() {
                    // Runs when the request finishes. If mData is still empty, both widgets show
                    // placeholders instead.
                    if (mData.isEmpty()) {
                        view.setChartNull(chart, R.string.chart_load)
                        view.setListNull(recycler, R.layout.layout_recycler_null)
                    }
                }
            })
    }

    /**
     * Scans mData once: the first value sets both bounds and later values widen them. Values 4, 7,
     * 2 give max 7 and min 2. An empty list leaves both bounds at 0.
     */
    internal fun setMaxMinValue() {
        maxValue = 0f
        minValue = 0f
        for (i in 0 until mData.size) {
            if (i == 0) {
                maxValue = mData[i].item_value.toFloat()
                minValue = mData[i].item_value.toFloat()
            }
            else {
                if (mData[i].item_value.toFloat() > maxValue) {
                    maxValue = mData[i].item_value.toFloat()
                }
                if (mData[i].item_value.toFloat() < minValue) {
                    minValue = mData[i].item_value.toFloat()
                }
            }
        }
    }

    companion object {
        /**
         * Because these bounds live in the companion, every presenter instance shares the last
         * values computed.
         */
        var maxValue = 0f
        var minValue = 0f
    }
}
