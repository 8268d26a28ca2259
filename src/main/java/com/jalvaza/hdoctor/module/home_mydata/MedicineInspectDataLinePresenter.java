/*
 * Fetches a patient's lab readings for one medicine and draws each lab item as a two-line chart in
 * its own list row. initRecycler creates the shared list and adapter and gives the adapter an
 * empty-state layout. requestNetData posts the medicine, patient and item names, keeps only
 * entries whose reading list is non-empty, and refreshes the adapter. Each row plots the use
 * number on the left axis and the item value on the right axis, indexed by reading order, with
 * labels cut from the dates. initRecycler must run before a response arrives, because the callback
 * uses its fields.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.MedicineDataLineBean;
import com.jalvaza.hdoctor.utils.GsonConvertUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.base.loading.LoadingManager;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;

import okhttp3.RequestBody;

public class MedicineInspectDataLinePresenter implements BasePresenter {

    /**
     * Shared with dataAdapter by reference, and after initRecycler it is only refilled in place.
     */
    private List<MedicineDataLineBean> dataLineBeanList;
     private DataAdapter dataAdapter;

    @Override
    public void recycler() {
    }

    /**
     * 初始化列表
     * */
    public void initRecycler(RecyclerView recyclerView){
        recyclerView.setLayoutManager(new CrashLinearLayoutManager(recyclerView.getContext()));
        dataLineBeanList = new ArrayList<>();
        dataAdapter = new DataAdapter(dataLineBeanList);
        recyclerView.setAdapter(dataAdapter);

        // Inflated with the list as parent but not attached, so it gets the right layout params
        // while attaching is left to the adapter.
        View nullView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_empty_medicnine_data , recyclerView , false);
        dataAdapter.setNullView(nullView);

    }

    /**
     * 请求接口
     * */
    public void requestNetData(final MedicineInspectDataLineView view ,String medicineName , String patientId ){
        final HashMap<String , Object> map = new HashMap<>();
        //肌酐,尿素氮,尿蛋白定量,尿蛋白定性,白蛋白,丙氨酸氨基转移酶(ALT),天门冬氨酸转氨酶(AST)
        map.put("items" , "肌酐(CRE),尿素氮,尿蛋白定量,尿蛋白定性,白蛋白,丙氨酸氨基转移酶(ALT),天门冬氨酸转氨酶(AST)");
        map.put("mname" , medicineName);
        map.put("patientid" , patientId);
        RequestBody body = createParams(map , "00100007");
        // Uses the same service method as the patient list, but with a different code and the
        // extra items and patientid fields.
        Observable<HttpResult<Object>> observable = HttpClient.Companion.getSingleHolder().getHttpService().rquestMedicineUser(body);
        OnModelAcceptChangeListener<Object> listener = new OnModelAcceptChangeListener<Object>() {
            @Override
            public void modelStart() {
                LoadingManager.showAutoDismissDialog((BaseActivity) view);
            }

            @Override
            public void modelSucc(Object result, String message) {
                // The list is cleared first, so a null result leaves it empty after the refresh
                // below.
                dataLineBeanList.clear();
                if(result!=null){
                    String jsonStrResult = GsonConvertUtil.getInstance().beanConvertJson(result);
                    Gson json = new Gson();
                    JsonParser mJsonParser = new JsonParser();
                    JsonElement mJsonElement = mJsonParser.parse(jsonStrResult);
                    // The response must be a JSON object with a data array; it is reread as JSON
                    // to get typed beans.
                    List<MedicineDataLineBean> temp = GsonConvertUtil.getInstance().jsonConvertArray(MedicineDataLineBean.class , mJsonElement.getAsJsonObject().get("data"));

                    // Drops entries whose reading list is null or empty. After each removal i is
                    // stepped back, so the element that shifted into slot i is checked as well.
                    // For entries [empty, empty, full], the first two are both removed at index 0
                    // and only the full one stays. onNext relies on this, because it reads element
                    // 0 of each list.
                    for (int i = 0; i < temp.size(); i++) {
                        if(temp==null || temp.get(i).getList()==null || temp.get(i).getList().size()==0){
                            temp.remove(i);
                            i--;
                        }
                    }

                    dataLineBeanList.addAll(temp);
                }
                dataAdapter.notifyDataSetChanged();
            }

            @Override
            public void modelComplete() {
                super.modelComplete();
                LoadingManager.calcelLoading();
            }

            @Override
            public void modelFail() {
                super.modelFail();
            }
        };
        request(observable,listener);
    }

    /**
     * Renders one lab item per row: header texts come from the bean and its first reading, and the
     * chart shows all of its readings.
     */
    private static class DataAdapter extends BaseCommonAdapter<MedicineDataLineBean>{

        public DataAdapter(@Nullable List<MedicineDataLineBean> data) {
            super(data, R.layout.layout_medicine_insepect_item);
            setHasStableIds(false);
        }
        @Override
        protected void onNext(RecyclerHolder holder, MedicineDataLineBean model, int position) {

            TextView tvTableName = (TextView) holder.getView(R.id.tv_table_name);

            TextView tvFlagOne = (TextView) holder.getView(R.id.tv_flag_1);
            TextView tvFlagTwo = (TextView) holder.getView(R.id.tv_flag_2);

            TextView tvKey1 = (TextView) holder.getView(R.id.tv_dose_1);
            TextView tvKey2 = (TextView) holder.getView(R.id.tv_dose_2);

            LineChart lineChart = (LineChart) holder.getView(R.id.chart_medicine_line);

            if(model!=null){
                tvTableName.setText(tvTableName.getContext().getString(R.string.medicine_data_line_header,  model.getMname() , model.getItem_name()));
                tvFlagOne.setText(model.getMname());
                tvFlagTwo.setText(model.getItem_name());
                // Index 0 exists for every row that came through requestNetData, since empty lists
                // were removed there; the first reading supplies both dose labels.
                tvKey1.setText(model.getList().get(0).getPrescripttion_dose());
                tvKey2.setText(model.getList().get(0).getItem_dose());

                Legend l = lineChart.getLegend();

                // modify the legend ...
                l.setForm(Legend.LegendForm.NONE);
                // The legend gets no shape and white text, matching the white chart background set
                // below.
                l.setTextColor(Color.WHITE);

                // no description text
                Description description = new Description();
                description.setEnabled(false);
                lineChart.setDescription(description);
                lineChart.setNoDataText("暂无数据");

                // enable touch gestures
                lineChart.setTouchEnabled(true);
                // enable scaling and dragging
                lineChart.setDragEnabled(true);
                lineChart.setScaleEnabled(true);

                // enable scaling and dragging
                lineChart.setScaleXEnabled(true);
                // Only horizontal pinch and drag move the chart. Double-tap zoom, vertical scaling
                // and highlighting on tap or drag are all off.
                lineChart.setDoubleTapToZoomEnabled(false);
                lineChart.setScaleYEnabled(false);
                lineChart.setExtraBottomOffset(10f);

                lineChart.setHighlightPerTapEnabled(false);
                lineChart.setHighlightPerDragEnabled(false);

                lineChart.setBackgroundColor(Color.WHITE);

                XAxis xAxis = lineChart.getXAxis();
                xAxis.setTextColor(Color.parseColor("#A6A6A6"));
                xAxis.setTextSize(12f);
                // The axis starts at 0 with granularity 1, so ticks fall on whole indexes that
                // match the label list built below.
                xAxis.setAxisMinimum(0f);
                xAxis.setDrawAxisLine(true);
                xAxis.setDrawGridLines(false);
                xAxis.setDrawLabels(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setGranularity(1f);

                List<MedicineDataLineBean.ListBean> temp = model.getList();
                List<String> xValues = new ArrayList<>();
                for (int i = 0; i < temp.size(); i++) {
                    // Label i comes from reading i, matching the x value of its points. Characters
                    // 5 to 9 are taken, so every date string needs at least ten characters or
                    // substring throws.
                    xValues.add(temp.get(i).getDate().substring(5 , 10));
                }
                IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(xValues);
                xAxis.setValueFormatter(formatter);

                // Both y axes are shown because the two series are scaled separately, one on the
                // left and one on the right.
                YAxis yLeft = lineChart.getAxisLeft();
                yLeft.setEnabled(true);
                yLeft.setDrawGridLines(false);
                YAxis yRight = lineChart.getAxisRight();
                yRight.setEnabled(true);
                yRight.setDrawGridLines(false);

                setLineData(lineChart , temp);

            }

        }

        /**
         * Builds the two series from the readings and sets how much of the x range is visible at
         * once.
         */
        private void setLineData(LineChart lineChart , List<MedicineDataLineBean.ListBean> listBeans){

            List<Entry> values1 = new ArrayList<>();
            List<Entry> values2 = new ArrayList<>();

            for (int i = 0; i < listBeans.size(); i++) {
                // Point i sits at x = i. The green series holds the use number, the blue one holds
                // the item value, and every entry keeps its reading bean as data.
                Entry entry1 = new Entry(i, Float.valueOf(listBeans.get(i).getUse_number()), BaseApp.getResource().getDrawable(R.drawable.line_green_dot));
                entry1.setData(listBeans.get(i));
                values1.add(entry1);
                Entry entry2 = new Entry(i, Float.valueOf(listBeans.get(i).getItem_vaule()), BaseApp.getResource().getDrawable(R.drawable.line_blue_dot));
                entry2.setData(listBeans.get(i));
                values2.add(entry2);
            }

            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values1, "");
            set1.setColor(Color.parseColor("#13AD67"));
            set1.setDrawCircleHole(false);
            set1.setCircleColor(0xFF13AD67);
            set1.setLineWidth(2f);
            set1.setDrawFilled(true);
            set1.setValueTextSize(12f);
            set1.setDrawValues(true);
            // The green series is scaled against the left axis, and the blue one below against the
            // right.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(BaseApp.getContext(), R.drawable.fade_blue);
                set1.setFillDrawable(drawable);
            }
            else {
                set1.setFillColor(Color.parseColor("#72B9FD"));
            }

            LineDataSet set2 = new LineDataSet(values2, "");
            set2.setColor(Color.parseColor("#3E83F9"));
            set2.setDrawCircleHole(false);
            set2.setCircleColor(0xFF3E83F9);
            set2.setLineWidth(2f);
            set2.setDrawFilled(true);
            set2.setValueTextSize(12f);
            set2.setDrawValues(true);
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(BaseApp.getContext(), R.drawable.fade_blue);
                set2.setFillDrawable(drawable);
            }
            else {
                set2.setFillColor(Color.parseColor("#72B9FD"));
            }

            // create a data object with the data sets
            LineData data = new LineData(set1, set2);
            lineChart.setData(data);
            lineChart.invalidate();
            // With eight or more readings, between 7 and 10 x units are shown at once, so the
            // chart scrolls. A single reading gets a fixed 4-unit window. Two to seven readings
            // show everything.
            if(listBeans.size()>=8){
                lineChart.setVisibleXRangeMaximum(10f);
                lineChart.setVisibleXRangeMinimum(7f);
            }else if(listBeans.size()==1){
                lineChart.setVisibleXRangeMaximum(4f);
                lineChart.setVisibleXRangeMinimum(4f);
            }else{
                lineChart.setVisibleXRangeMaximum(Float.MAX_VALUE);
                lineChart.setVisibleXRangeMinimum(0f);
            }
            // Moves the view toward the end of the x range. The reading count is one past the last
            // index, so the newest readings are in view when the window is narrower than the data.
            lineChart.moveViewToX(values1.size());

        }

    }

}
