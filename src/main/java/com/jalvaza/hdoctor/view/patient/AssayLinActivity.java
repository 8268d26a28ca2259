/*
 * Shows one lab item's results for a patient as a line chart, optionally with minimum and maximum
 * reference lines, plus a table listed newest first. init picks the patient id and asks the
 * presenter for seven days of results starting at ItemTime. OnSuccess then sorts the results,
 * fills the shared date and value lists, chooses a reference-line mode from the items' status,
 * draws the chart and fills the adapter. A horizontal swipe on the chart clears the shared lists
 * and asks for another range starting at nexttime. OnSuccess only appends to these lists, so every
 * new request must come after they are cleared, as done by the swipe handler and onResume.
 */
package com.jalvaza.hdoctor.view.patient;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.InspactionBean;
import com.jalvaza.hdoctor.model.NetworkData.AssayLinData;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DiagnoseList;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.SevenDayInspectionData;
import com.jalvaza.hdoctor.presenter.AssayLinPresenter;
import com.jalvaza.hdoctor.utils.DateUtil;
import com.jalvaza.hdoctor.view.adapter.AssayLinAdapter;
import com.jalvaza.hdoctor.view.viewinterface.AssayLinView;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_assay_lin)
public class AssayLinActivity extends BaseActivity implements AssayLinView<SevenDayInspectionData> {


    @Extra
    String ReceiverPatientid;
    @Extra
    String ItemTime;
    @Extra
    String ItemName;
    @Extra
    InspactionBean inspactionBean;
    @Extra
    PatientData patientData;

    /**
     * Taken from patientData's id when that extra is present, otherwise from ReceiverPatientid. It
     * is sent with every request.
     */
    String PatientId;

    @ViewById(R.id.line_chart)
    LineChartView lineChart;

    @ViewById(R.id.rv_jpsh_msg)
    RecyclerView rv_jpsh_msg;

    private AssayLinAdapter assayLinAdapter;
    /**
     * mPointValues holds the measured points. mPointValues1 is filled by getAxisPointMix and
     * mPointValues2 by getAxisPointMax. All three are cleared in onResume and before each swipe
     * request.
     */
    private List<PointValue> mPointValues = new ArrayList<PointValue>();
    private List<PointValue> mPointValues1 = new ArrayList<PointValue>();
    private List<PointValue> mPointValues2 = new ArrayList<PointValue>();

    private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();

    private AssayLinPresenter assayLinPresenter;
    /**
     * Parallel lists: index i of each belongs to the same result, in ascending test-time order,
     * and i also becomes the point's x position.
     */
    List<String> dateLabels = new ArrayList<>();
    List<String> itemValues = new ArrayList<>();

    String[] date = {"1"};
    int[] score = {74};

    @ViewById(R.id.main_toolbar)
    Toolbar main_toolbar;
    @ViewById(R.id.fl_visibili)
    FrameLayout fl_visibili;

    @ViewById(R.id.ll_visibili)
    LinearLayout ll_visibili;

    /**
     * These keep the last nonzero bounds seen in a response and stay null until one arrives.
     */
    Float MAXValue;
    Float MIXValue;

    /**
     * Codes compared against the argument of broken_line: 2 draws the max line, 1 the min line, 3
     * both, and 0 shows the placeholder.
     */
    int Maxstatus = 2;
    int Mixstatus = 1;
    int Nostatus = 0;
    int Allstatus = 3;
    int Status;
    /**
     * 0 at start, 1 after a rightward swipe (x grows), 2 after a leftward one. OnSuccess reads it
     * only to choose nexttime.
     */
    int isstauts = 0;

    /**
     * The start time sent with the next swipe request. It is cut to the first ten characters of a
     * result's test time.
     */
    String nexttime;
    private View errorView;
    List<Float> mixValue = new ArrayList<>();
    List<Float> maxValue = new ArrayList<>();


    @Override
    public void OnGetDiagnoseList(AnotherResult<DiagnoseList> OnData) {


    }


    public void initRecyclerView() {
        // The header is inflated with the list's parent so that its layout params resolve, but it
        // is not attached yet. OnSuccess adds it to the adapter.
        errorView = this.getLayoutInflater().inflate(R.layout.assaylin_medicine,
                (ViewGroup) rv_jpsh_msg.getParent(), false);
        TextView tv_val = (TextView) this.errorView.findViewById(R.id.tv_val);
        StringBuffer doseName = new StringBuffer();
        // The header text is 值, followed by the dose name in parentheses when there is one. For
        // example, a dose name of mg gives 值(mg).
        doseName.append("值");
        if (inspactionBean != null && inspactionBean.getInspactionitemBeen() != null &&
                inspactionBean.getInspactionitemBeen().getDoseName() != null
                && inspactionBean.getInspactionitemBeen().getDoseName().length() > 0) {
            doseName.append("(" + inspactionBean.getInspactionitemBeen().getDoseName() + ")");
        }
        tv_val.setText(doseName.toString());
        rv_jpsh_msg.setLayoutManager(new LinearLayoutManager(this));
        rv_jpsh_msg.setHasFixedSize(true);
        rv_jpsh_msg.setNestedScrollingEnabled(false);
    }

    public void initAdapter() {
        assayLinAdapter = new AssayLinAdapter();
        rv_jpsh_msg.setAdapter(assayLinAdapter);
    }

    @AfterViews
    void init() {
        // The title is changed only when ItemName was passed, and the toolbar is set up after
        // that.
        if (ItemName != null) {
            main_toolbar.setTitle(ItemName+"折线图");
        }
        initToolbar();
        if (patientData != null) {
            PatientId = patientData.getId() + "";
        } else {
            PatientId = ReceiverPatientid;
        }
        // initView has to create the presenter before initData uses it. The header and adapter
        // must exist before OnSuccess uses errorView and assayLinAdapter.
        initView();
        initRecyclerView();
        initAdapter();
        initData();

    }


    @Override
    protected void initView() {
        assayLinPresenter = new AssayLinPresenter(this);
    }

    @Override
    protected void initData() {
        // Without a time and a non-empty item name, no request is made and the chart and table
        // stay empty.
        if (ItemTime != null && ItemName != null && ItemName.length() > 0) {
            assayLinPresenter.SevenDayInspectionData(PatientId, ItemTime, ItemName, "7");
        }
    }

    @Override
    public void OnSuccess(SevenDayInspectionData sevenDayInspectionData) {

        if (sevenDayInspectionData != null) {
            // An empty list fills nothing, but broken_line still runs below with the Status left
            // from earlier, which is 0 on first load, so the placeholder shows.
            if (sevenDayInspectionData.getList().size() == 0) {
            } else {
                // By default the next start time is the last result's time, taken in the order
                // received, before any sorting.
                nexttime = sevenDayInspectionData.getList().get(sevenDayInspectionData.getList().size() - 1).getInspectionIndex().getTestTime().substring(0, 10);
                ViseLog.d("nexttimenexttimenexttime:" + nexttime);
                if (isstauts == 1) {
                    nexttime = sevenDayInspectionData.getList().get(sevenDayInspectionData.getList().size() - 1).getInspectionIndex().getTestTime().substring(0, 10);
                    ViseLog.d("nexttimenexttimenexttime:" + nexttime);
                }
                if (isstauts == 2) {
                    // After a leftward swipe, the first result's time is used instead.
                    nexttime = sevenDayInspectionData.getList().get(0).getInspectionIndex().getTestTime().substring(0, 10);
                    ViseLog.d("nexttimenexttimenexttime:" + nexttime);
                }

                //时间排序
                List<SevenDayInspectionData.ListBean> temp = new ArrayList<>();
                temp.addAll(sevenDayInspectionData.getList());
                // Sorts ascending by test time: o1 is placed after o2 only when it is strictly
                // later. Equal times return -1.
                Collections.sort(temp, new Comparator<SevenDayInspectionData.ListBean>() {
                    @Override
                    public int compare(SevenDayInspectionData.ListBean o1, SevenDayInspectionData.ListBean o2) {
                        if (DateUtil.stringToDate(o1.getInspectionIndex().getTestTime()).
                                after(DateUtil.stringToDate(o2.getInspectionIndex().getTestTime()))) {
                            return 1;
                        }
                        return -1;
                    }
                });

                for (int i = 0; i < temp.size(); i++) {
                    // Judgereference is called with the item's standard value before its bounds
                    // and status are read.
                    temp.get(i).Judgereference(temp.get(i).getStandardValue());
                    // Zero counts as unset, so the last nonzero max and min across the sorted
                    // items win.
                    if (temp.get(i).getMaxValue() != 0) {
                        MAXValue = temp.get(i).getMaxValue();
                        Status = temp.get(i).getStatus();
                    }
                    if (temp.get(i).getMixValue() != 0) {
                        MIXValue = temp.get(i).getMixValue();
                    }
                    // Status ends up as the last sorted item's status, and that value picks the
                    // chart mode.
                    Status = temp.get(i).getStatus();
                    // Characters 5 to 9 of the test time become the axis label, so the string must
                    // have at least ten characters.
                    String substr = temp.get(i).getInspectionIndex().getTestTime().substring(5, 10);
                    dateLabels.add(substr);
                    itemValues.add(temp.get(i).getItemValue());
                }

            }

            broken_line(Status);
        }

        // The table is built separately from the chart lists and is not cleared by swipes. It is
        // replaced wholesale by setNewData.
        List<AssayLinData> itemname=new ArrayList<>();
        for (int i = 0; i <sevenDayInspectionData.getList().size() ; i++) {
            SevenDayInspectionData.ListBean listBean = sevenDayInspectionData.getList().get(i);
            AssayLinData assayLinData=new AssayLinData();
            // Results with no value are left out of the table. The chart skips them as well, in
            // getAxisPoints.
            if (listBean.getItemValue()!=null&&listBean.getItemValue().length()!=0) {
                assayLinData.setItemName(listBean.getItemName());
                assayLinData.setItemValue(listBean.getItemValue());
                assayLinData.setStandardValue(listBean.getStandardValue());
                assayLinData.setCreatTime(listBean.getInspectionIndex().getTestTime());
                itemname.add(assayLinData);
            }
        }
        // Sorts newest first: lhs goes after rhs when it is earlier. A pair with a null time
        // returns -1.
        Collections.sort(itemname, new Comparator<AssayLinData>() {
            @Override
            public int compare(AssayLinData lhs, AssayLinData rhs) {
                if(lhs.getCreatTime()!=null&&rhs.getCreatTime()!=null){
                        if (DateUtil.stringToDate(lhs.getCreatTime()).
                                before(DateUtil.stringToDate(rhs.getCreatTime()))){
                            return 1;
                        }
                }
                return -1;
            }
        });
        assayLinAdapter.setNewData(itemname);
        // The header is removed before it is added, so it appears at most once and only when the
        // table has rows.
        assayLinAdapter.removeHeaderView(errorView);
        if (itemname.size() > 0) {
            assayLinAdapter.addHeaderView(errorView);
        }
    }

    /**
     * Status values other than 0 to 3 change nothing on screen. Each drawing branch first fills
     * the labels and measured points, then the reference points it needs.
     */
    public void broken_line(int status) {

        if (status == Maxstatus) {
            getAxisXLables();
            getAxisPoints();
            getAxisPointMax(MAXValue);
            // The chart is drawn only when at least one value parsed as a number. For example, if
            // every value is non-numeric, mPointValues is empty and the placeholder shows instead.
            if (mPointValues.size() == 0) {
                fl_visibili.setVisibility(View.VISIBLE);
                ll_visibili.setVisibility(View.GONE);
            } else {
                initLineChart();
            }
        } else if (status == Mixstatus) {
            getAxisXLables();
            getAxisPoints();
            getAxisPointMix(MIXValue);
            if (mPointValues.size() == 0) {
                fl_visibili.setVisibility(View.VISIBLE);
                ll_visibili.setVisibility(View.GONE);
            } else {
                initLineChart();
            }
        } else if (status == Allstatus) {
            getAxisXLables();
            getAxisPoints();
            getAxisPointMix(MAXValue);
            getAxisPointMax(MIXValue);
            if (mPointValues.size() == 0) {
                fl_visibili.setVisibility(View.VISIBLE);
                ll_visibili.setVisibility(View.GONE);
            } else {
                initLineChart();
            }
        } else if (status == Nostatus) {
            fl_visibili.setVisibility(View.VISIBLE);
            ll_visibili.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the chart lists when the screen resumes, so the next OnSuccess starts from empty
        // instead of appending to old data.
        mPointValues.clear();
        mPointValues1.clear();
        mAxisXValues.clear();
        mPointValues2.clear();
        if (dateLabels != null)
            dateLabels.clear();
        if (itemValues != null)
            itemValues.clear();
    }


    @Override
    public void OnDefeated(String error) {
        msg(error);
    }


    private void initLineChart() {

        // Index 0 holds the measured line, 1 the minimum reference points and 2 the maximum
        // reference points.
        Line line = new Line(mPointValues).setColor(Color.parseColor("#4A8A00"));
        // #00000000 parses to a color with zero alpha, so both reference lines are drawn
        // invisibly.
        Line line1 = new Line(mPointValues1).setColor(Color.parseColor("#00000000"));
        Line line2 = new Line(mPointValues2).setColor(Color.parseColor("#00000000"));
        List<Line> lines = new ArrayList<Line>();
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);//曲线是否平滑
        line.setStrokeWidth(1);//线条的粗细
        line.setFilled(false);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setPointRadius(3);//节点半径;
        // Value labels on the measured line are formatted with three decimal digits.
        line.setFormatter(new SimpleLineChartValueFormatter(3));
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点

        line1.setShape(ValueShape.CIRCLE);
        line1.setStrokeWidth(1);//线条的粗细
        line1.setCubic(false);//曲线是否平滑
        line1.setFilled(false);//是否填充曲线的面积
        line1.setHasLabels(false);//曲线的数据坐标是否加上备注
        line1.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line1.setHasPoints(false);//是否显示圆点


        line2.setShape(ValueShape.CIRCLE);
        line2.setStrokeWidth(1);//线条的粗细
        line2.setCubic(false);//曲线是否平滑
        line2.setFilled(false);//是否填充曲线的面积
        line2.setHasLabels(false);//曲线的数据坐标是否加上备注
        line2.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line2.setHasPoints(false);//是否显示圆点

        lines.add(line);
        lines.add(line1);
        lines.add(line2);

        LineChartData data = new LineChartData();
        data.setValueLabelBackgroundColor(R.color.common_bottom_bar_selected_bg);
        data.setValueLabelBackgroundEnabled(false);//设置曲线上坐标点的背景
        data.setValueLabelsTextColor(Color.parseColor("#4A8A00"));//设置线上点的文字颜色
        data.setLines(lines);
        // 坐标轴
        Axis axisX = new Axis();

        //X轴
        axisX.setHasTiltedLabels(false);  //X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(Color.parseColor("#000000"));  //设置字体颜色
        axisX.setTextSize(11);//设置字体大小
        // Uses the number of x labels as the maximum label character count.
        axisX.setMaxLabelChars(mAxisXValues.size()); //最多几个X轴坐标
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部
        axisX.setHasLines(true); //x 轴分割线

        Axis axisY = new Axis();  //Y轴
        axisY.setName("");//y轴标注
        axisY.setTextSize(11);//设置字体大小
        axisY.setTextColor(Color.parseColor("#000000"));
        data.setAxisYLeft(axisY);  //Y轴设置在左边
        //设置行为属性，支持缩放、滑动以及平移
        lineChart.setInteractive(true);
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);

        // Keeps the maximum viewport's vertical range and sets the horizontal one to 0 through the
        // label count. For example, seven labels give 0 to 7.
        Viewport viewport = new Viewport(lineChart.getMaximumViewport());
        viewport.left = 0;
        viewport.right = mAxisXValues.size();

        // x_src and y_src record where the touch went down, and x0 and y0 follow the latest move.
        // Only x_src decides whether a swipe happened.
        View.OnTouchListener mTouchHandleListener=new View.OnTouchListener() {
            float ratio = 1.8f;
            float x0=0;
            float y0=0;
            float x_src=0;
            float y_src=0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x0 = event.getX();
                        y0 = event.getY();
                        x_src = event.getX();
                        y_src = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // These distances are computed on each move, but only x0 and y0 are kept.
                        float xDistance = Math.abs(event.getX() - x0);
                        float yDistance = Math.abs(event.getY() -y0);
                        x0 = event.getX();
                        y0 = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        float x1 = event.getX();
                        // 响应滑动的最小阈值
                        int slideThreshold = 50;

                        // 从左向右滑动（左滑）
                        if (x1-x_src > slideThreshold) {
                            float xDistance1= Math.abs(event.getX() - x_src);
                            float yDistance1= Math.abs(event.getY() -y_src);
                            msg("向左滑动 " + xDistance1);
                            // Every list is cleared before the request because OnSuccess appends
                            // to them. The request asks for seven days from nexttime.
                            isstauts = 1;
                            dateLabels.clear();
                            itemValues.clear();
                            mPointValues.clear();
                            mPointValues1.clear();
                            mPointValues2.clear();
                            mAxisXValues.clear();
                            assayLinPresenter.SevenDayInspectionData(PatientId, nexttime, ItemName, "7");
                        }
                        // 从右向左滑动（右滑）
                        if (x_src-x1 > slideThreshold) {
                            float xDistance1= Math.abs(event.getX() - x_src);
                            float yDistance2= Math.abs(event.getY() -y_src);
                            msg("向右滑动 " + xDistance1);
                            // A leftward swipe makes OnSuccess take nexttime from the first result
                            // instead of the last.
                            isstauts = 2;
                            dateLabels.clear();
                            itemValues.clear();
                            mPointValues.clear();
                            mPointValues1.clear();
                            mPointValues2.clear();
                            mAxisXValues.clear();
                            // This direction asks for fourteen days from nexttime instead of
                            // seven.
                            assayLinPresenter.SevenDayInspectionData(PatientId, nexttime, ItemName,
                                    "14");
                        }
                        break;
                }
                // Returning false lets the chart's own zoom and scroll handling still receive each
                // event.
                return false;
            }
        };
        lineChart.setCurrentViewport(viewport);
        // Each call to initLineChart replaces the listener, so only one swipe handler is ever
        // active.
        lineChart.setOnTouchListener(mTouchHandleListener);
    }

    /**
     * X 轴的显示
     */
    private void getAxisXLables() {
        // The label at index i sits at x i, which matches the point indexes used in getAxisPoints.
        for (int i = 0; i < dateLabels.size(); i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(dateLabels.get(i)));
        }
    }

    /**
     * 图表的每个点的显示
     */
    private void getAxisPoints() {
        for (int i = 0; i < itemValues.size(); i++) {
            // Empty values are skipped but keep their index i, so the remaining points stay under
            // their date labels. Non-numeric values are skipped the same way.
            if (itemValues.get(i) != null && !itemValues.get(i).isEmpty()) {
                try {
                    mPointValues.add(new PointValue(i, Float.parseFloat(itemValues.get(i))));
                } catch (NumberFormatException e) {
                    // Left out of the chart; the table still lists it.
                }
            }
        }
    }

    /**
     * 最小值参考线的点
     */
    private void getAxisPointMix(Float mixValue1) {
        mixValue.clear();
        // Always seven points, at x 0 to 6, all with the same value, however many dates were
        // returned.
        for (int i = 0; i <7; i++) {
            mixValue.add(mixValue1.floatValue());
        }
        Float[] nums1 = new Float[mixValue.size()];
        // The array holds the same seven values as mixValue, in the same order.
        for (int i1 = 0; i1 < mixValue.size(); i1++) {
            nums1[i1] = mixValue.get(i1);
        }
        for (int i = 0; i < nums1.length; i++) {
            mPointValues1.add(new PointValue(i, nums1[i]));
        }


    }

    /**
     * 最大值参考线的点
     */
    private void getAxisPointMax(Float maxValue1) {

        // Same as getAxisPointMix, but fills mPointValues2 with seven copies of maxValue1.
        maxValue.clear();
        for (int i = 0; i < 7; i++) {
            maxValue.add(maxValue1.floatValue());
        }
        Float[] nums2 = new Float[maxValue.size()];
        for (int i2 = 0; i2 < maxValue.size(); i2++) {
            nums2[i2] = maxValue.get(i2);
        }

        for (int i = 0; i < nums2.length; i++) {
            mPointValues2.add(new PointValue(i, nums2[i]));
        }

    }
}
