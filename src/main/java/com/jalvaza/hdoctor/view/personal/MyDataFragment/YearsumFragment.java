/*
 * Shows a column chart of patient counts per year, with no year picker. init hides the year
 * button, creates the presenter and requests every year's totals; only the OnSuccessYear callback
 * acts. That callback appends year labels and counts to two shared lists and passes them to
 * initcolumn. onResume clears the lists so that a later reply does not add columns after old ones.
 */
package com.jalvaza.hdoctor.view.personal.MyDataFragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseFragment;
import com.jalvaza.hdoctor.model.medicalmodel.GetMaleFeMaleRatio;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSickLong;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientsAge;
import com.jalvaza.hdoctor.model.medicalmodel.MonthBean;
import com.jalvaza.hdoctor.model.medicalmodel.YearBean;
import com.jalvaza.hdoctor.presenter.MyDataPresenter;
import com.jalvaza.hdoctor.view.viewinterface.MyDataView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Reuses the monthly layout, so the chart and button ids it binds come from fragment_monthsum.
 */
@EFragment(R.layout.fragment_monthsum)
public class YearsumFragment extends BaseFragment implements MyDataView {
    private MyDataPresenter myDataPresenter;
    @ViewById(R.id.barChart)
    BarChart barChart;
    @ViewById(R.id.iv_year)
    ImageView iv_year;
    @ViewById(R.id.column_chart)
    ColumnChartView column_chart;
    private XAxis xAxis;
    ArrayList<String> xValues = new ArrayList<String>();
    ArrayList<String> yValues = new ArrayList<String>();

    @AfterViews
    void init() {
        // Hides the year picker, since this view covers all years at once.
        iv_year.setVisibility(View.GONE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        myDataPresenter = new MyDataPresenter(this);
    }

    @Override
    protected void initData() {
        // Takes no year argument; the reply arrives through OnSuccessYear.
        myDataPresenter.LXT_GetPatientsByYear();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Empties any collected entries so that the next reply starts from empty lists.
        if (xValues != null) {
            this.xValues.clear();
        }
        if (yValues != null) {
            this.yValues.clear();
        }
    }

    @Override
    public void OnSuccessMonth(MonthBean bean) {

    }

    @Override
    public void OnSuccessYear(YearBean bean) {
        // A null reply or one with no entries leaves the chart as it was, unlike the monthly view,
        // which redraws empty.
        if (bean != null && bean.getCount().size() != 0) {
            for (int i = 0; i < bean.getCount().size(); i++) {
                // The year number becomes the column label and the count becomes its value, both
                // kept as text, for example y = 2019 with number = 40 giving "2019" and "40".
                xValues.add(bean.getCount().get(i).getY() + "");
                yValues.add(bean.getCount().get(i).getNumber() + "");
            }
            initcolumn(xValues, yValues);
        }
    }

    @Override
    public void OnSuccessPatientsAge(GetPatientsAge age) {

    }

    @Override
    public void OnSuccessMaleFeMaleRatio(GetMaleFeMaleRatio ratio) {

    }

    @Override
    public void OnSuccessPatientSickLong(GetPatientSickLong gpsl) {

    }

    @Override
    public void OnDefeated(String s) {

    }

    /**
     * Same construction as the monthly chart: one single-value column per label, labelled by index
     * on the bottom axis. The lists must be the same length, and every value must parse as a
     * float.
     */
    public void initcolumn(List<String> listx, List<String> listvalue) {

        List<Column> columns = new ArrayList<Column>();
        for (int idx = 0, max = listx.size(); idx < max; idx++) {
            //表示一个独立的柱形图
            List<SubcolumnValue> subcolumnValues = new ArrayList<>();
            /**
             * 设置图形的颜色，数据大小及其显示标签
             */
            for (int j = 0, jMax = 1; j < jMax; j++) {
                subcolumnValues.add(new SubcolumnValue(Float.parseFloat(listvalue.get(idx)), Color.parseColor("#01B786")));
            }
            Column column = new Column(subcolumnValues);
            //是否显示标签（文字）
            column.setHasLabels(true);
            columns.add(column);

        }
        ColumnChartData data = new ColumnChartData(columns);
        //设置x轴标签倾斜、文字颜色、大小和标签最多字符数
        Axis listX = new Axis();
        // Tilted labels keep neighbouring year labels from overlapping.
        listX.setHasTiltedLabels(true);
        listX.setTextColor(Color.parseColor("#000000"));
        listX.setTextSize(11);
        listX.setMaxLabelChars(7);
        Axis listY = new Axis().setHasLines(true);
        listY.hasLines();
        listY.setTextColor(Color.BLACK);//设置坐标轴文字颜色
        listY.setTextSize(11);//设置坐标轴文字大小
        listY.setTextColor(Color.parseColor("#000000"));//设置字体颜色

        data.setAxisXBottom(listX);//X轴底部数字

        List<AxisValue> values = new ArrayList<AxisValue>();
        for (int x = 0; x < listx.size(); x++) {
            values.add(new AxisValue(x).setLabel(listx.get(x)));
        }
        listX.setValues(values);
        data.setAxisXBottom(listX);
        data.setStacked(false);
        //设置文字背景颜色
        data.setValueLabelBackgroundColor(Color.parseColor("#4A8A00"));
        //关闭文字背景
        data.setValueLabelBackgroundEnabled(false);
        //设置文字颜色
        data.setValueLabelsTextColor(Color.parseColor("#161718"));
        //设置柱状图的宽度
        data.setFillRatio(.6f);
        column_chart.setZoomEnabled(true);
        column_chart.setColumnChartData(data);
        // Unlike the monthly chart, touch stays enabled, so the zoom set above can be used.
        column_chart.setInteractive(true);
    }
}
