/*
 * Shows a column chart of patient counts per month for one year, starting with the current year
 * and letting the user pick another from a dialog. Each request goes through MyDataPresenter, and
 * the reply comes back through the MyDataView callbacks, of which only OnSuccessMonth does
 * anything here. That callback appends month labels and counts to two shared lists, then
 * initcolumn builds the chart from them. Because responses append rather than replace, the lists
 * are cleared in onResume, before each picked year is requested, and when a reply has no entries.
 */
package com.jalvaza.hdoctor.view.personal.MyDataFragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_monthsum)
public class MonthsumFragment extends BaseFragment implements MyDataView {
    private MyDataPresenter myDataPresenter;
    /**
     * With this pattern the first four characters of a formatted date are the four-digit year,
     * which initView relies on.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Parallel lists filled by OnSuccessMonth: entry k of xValues is the label and entry k of
     * yValues is the count for the same column, stored as text and parsed back to a number in
     * initcolumn.
     */
    ArrayList<String> xValues = new ArrayList<String>();
    ArrayList<String> yValues = new ArrayList<String>();
    @ViewById(R.id.column_chart)
    ColumnChartView column_chart;
    @ViewById(R.id.tv_year)
    TextView tv_year;
    private XAxis xAxis;

    @AfterViews
    void init() {
        initView();
        initData();

    }

    @Override
    protected void initView() {
        format.format(new Date());
        // Taking characters 0 to 4 keeps only the year digits, so the label shows the bare year
        // here, while picks from the dialog show the year followed by 年.
        String substring = format.format(new Date()).substring(0, 4);
        tv_year.setText(substring);
        myDataPresenter = new MyDataPresenter(this);
        // The request's reply arrives through OnSuccessMonth, which fills the lists and draws the
        // chart.
        myDataPresenter.LXT_GetPatientsByMonth(substring);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Empties any labels and counts collected earlier so that later replies do not append
        // after them.
        if (xValues != null) {
            this.xValues.clear();
        }
        if (yValues != null) {
            this.yValues.clear();
        }
    }


    @Click(R.id.iv_year)
    public void iv_year() {
        // Fixed choices; the tapped index selects the year string that is shown and sent.
        final String[] items = {"2017", "2018", "2019", "2020", "2021",};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Toast.makeText(getContext(), items[i], Toast.LENGTH_SHORT).show();
                // Every case does the same work with items[i]; for example index 1 clears both
                // lists, shows "2018年" and requests "2018".
                switch (i) {
                    case 0:
                        xValues.clear();
                        yValues.clear();
                        tv_year.setText(items[i] + "年");
                        myDataPresenter.LXT_GetPatientsByMonth(items[i]);
                        break;
                    case 1:
                        xValues.clear();
                        yValues.clear();
                        tv_year.setText(items[i] + "年");
                        myDataPresenter.LXT_GetPatientsByMonth(items[i]);
                        break;
                    case 2:
                        xValues.clear();
                        yValues.clear();
                        tv_year.setText(items[i] + "年");
                        myDataPresenter.LXT_GetPatientsByMonth(items[i]);
                        break;
                    case 3:
                        xValues.clear();
                        yValues.clear();
                        tv_year.setText(items[i] + "年");
                        myDataPresenter.LXT_GetPatientsByMonth(items[i]);
                        break;
                    case 4:
                        xValues.clear();
                        yValues.clear();
                        tv_year.setText(items[i] + "年");
                        myDataPresenter.LXT_GetPatientsByMonth(items[i]);
                        break;
                }
            }
        });
        // Kept in a field so the dialog last created stays reachable from the fragment.
        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    private AlertDialog alertDialog1;

    @Override
    public void OnSuccessYear(YearBean bean) {

    }

    @Override
    public void OnSuccessMonth(MonthBean bean) {
        if (bean != null) {
            // A reply with entries adds one column per entry, such as m = 3 and number = 12 giving
            // label "3月" with value "12".
            if (bean.getCount().size() != 0) {
                for (int i = 0; i < bean.getCount().size(); i++) {
                    xValues.add(bean.getCount().get(i).getM() + "月");
                    yValues.add(bean.getCount().get(i).getNumber() + "");
                }
            } else {
                // An empty reply clears the lists, so the chart is redrawn with no columns rather
                // than keeping the previous year's bars.
                if (xValues != null) {
                    this.xValues.clear();
                }
                if (yValues != null) {
                    this.yValues.clear();
                }
            }
            // Redraws from the whole lists, so any entries already in them are drawn as well.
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
     * Builds one column per label, each holding a single sub-column whose height is the matching
     * count, and labels the bottom axis with the strings in listx at positions 0 to n-1. listvalue
     * needs at least as many entries as listx, and each entry must parse as a float, or an
     * exception is thrown.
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
                // Float.parseFloat turns the stored text back into the bar height, for example
                // "12" into 12.0.
                subcolumnValues.add(new SubcolumnValue(Float.parseFloat(listvalue.get(idx)), Color.parseColor("#01B786")));
            }
            Column column = new Column(subcolumnValues);
            //是否显示标签（文字）
            column.setHasLabels(true);
            columns.add(column);

        }
        ColumnChartData data = new ColumnChartData(columns);
        //设置x轴文字颜色、大小和标签最多字符数
        Axis listX = new Axis();
        listX.setTextColor(Color.parseColor("#000000"));
        listX.setTextSize(11);
        // Reserves axis label space for at most seven characters, enough for labels such as "12月".
        listX.setMaxLabelChars(7);
        Axis listY = new Axis().setHasLines(true);
        listY.hasLines();
        listY.setTextColor(Color.BLACK);//设置坐标轴文字颜色
        listY.setTextSize(11);//设置坐标轴文字大小
        listY.setTextColor(Color.parseColor("#000000"));//设置字体颜色

        data.setAxisXBottom(listX);//X轴底部数字

        List<AxisValue> values = new ArrayList<AxisValue>();
        // AxisValue(x) puts each label at the same index as its column, so label k sits under
        // column k.
        for (int x = 0; x < listx.size(); x++) {
            values.add(new AxisValue(x).setLabel(listx.get(x)));
        }
        listX.setValues(values);
        data.setAxisXBottom(listX);
        // Each column has one sub-column, so side-by-side or stacked layout draws the same bars.
        data.setStacked(false);
        //设置文字背景颜色
        data.setValueLabelBackgroundColor(Color.parseColor("#4A8A00"));
        //关闭文字背景
        data.setValueLabelBackgroundEnabled(false);
        //设置文字颜色
        data.setValueLabelsTextColor(Color.parseColor("#161718"));
        //设置柱状图的宽度
        data.setFillRatio(.44f);
        // Settings are applied to the view before the new data is set, and touch interaction is
        // switched off afterwards.
        column_chart.setZoomEnabled(true);
        column_chart.setColumnChartData(data);
        column_chart.setInteractive(false);
    }
}
