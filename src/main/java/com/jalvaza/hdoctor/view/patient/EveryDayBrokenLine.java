/*
 * Shows one patient's daily-record readings for one item as charts, plus a list of records with
 * the newest first. The launch extras set the date, patient id, item name and an optional
 * intake/output mode. init sets the titles and calls initView, which creates the presenters,
 * before initData requests the records. The answer arrives in GetUserOneDayDailyRecord, which
 * fills shared field lists of labels, values, chart points and records. In intake/output mode it
 * draws a column chart of per-day totals; otherwise it sorts the readings into line-chart lists.
 * It then builds the list adapter and calls broken_line. A horizontal swipe on a chart clears
 * those shared lists and re-requests data anchored on nexttime, so the handler appends to emptied
 * lists.
 */
package com.jalvaza.hdoctor.view.patient;

import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DailySingleRecord;
import com.jalvaza.hdoctor.model.medicalmodel.EveryDatalocalityItem;
import com.jalvaza.hdoctor.model.medicalmodel.EverydayBrokenLine;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientDailyRecords;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserDailyRecord_AWeek;
import com.jalvaza.hdoctor.model.medicalmodel.OutJionValueDataBean;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;
import com.jalvaza.hdoctor.presenter.EveryDayBrokenLinePresenter;
import com.jalvaza.hdoctor.presenter.EverydayrecordsPresenter;
import com.jalvaza.hdoctor.utils.DateUtil;
import com.jalvaza.hdoctor.view.adapter.EveryDayBrokenLineAdapter;
import com.jalvaza.hdoctor.view.viewinterface.EveryDayBrokenLineView;
import com.jalvaza.hdoctor.view.viewinterface.EverydayrecordsView;
import com.vise.log.ViseLog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 当天检验指标
 */

@EActivity(R.layout.activity_every_day_broken_line)
public class EveryDayBrokenLine extends BaseActivity implements EveryDayBrokenLineView, EverydayrecordsView {

    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;

    @ViewById(R.id.main_toolbar)
    Toolbar main_toolbar;

    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;

    @ViewById(R.id.tv_title)
    TextView tv_title;
    @ViewById(R.id.H_tv_title)
    TextView H_tv_title;

    @ViewById(R.id.tv_unit)
    TextView tv_unit;


    @ViewById(R.id.line_chart1)
    LineChartView lineChart1;
    @ViewById(R.id.line_chart)
    LineChartView lineChart;
    @ViewById(R.id.scroll_view)
    ScrollView scroll_view;

    /**
     * Must parse with the yyyy-MM-dd pattern of sdf. It is the first day requested and the end of
     * the initial window.
     */
    @Extra
    String DateTime;
    @Extra
    String patientid;
    @Extra
    String ReferenceValue;
    @Extra
    String itemName;
    /**
     * When non-null, the screen switches to intake/output mode. The upper line chart is hidden,
     * ll_bs is shown, and responses are summed per day into the column chart. The value also picks
     * the status string given to the list adapter.
     */
    @Extra
    String intakeoutput;
    /**
     * Sets the decimal digits on the value labels of the first line chart. "3" and "0" give no
     * decimals, "1" or a null or empty value gives one, and any other value keeps the library's
     * default formatter.
     */
    @Extra
    String ispreciseValue;
    /**
     * Placeholder made visible when a response is empty, or when a limit-line draw ends up with no
     * data points.
     */
    @ViewById(R.id.fl_visibili)
    FrameLayout fl_visibili;

    /**
     * Set in init to DateTime minus seven days.
     */
    String stats;
    String time;
    String pendingDate;
    String unit;

    @ViewById(R.id.ll_ColumnChart)
    LinearLayout ll_ColumnChart;
    @ViewById(R.id.ll_LineChart)
    LinearLayout ll_LineChart;
    @ViewById(R.id.column_chart)
    ColumnChartView column_chart;
    @ViewById(R.id.ll_bs)
    LinearLayout ll_bs;
    /**
     * Boxed limits, taken from the last record in a response that has a nonzero maximum or
     * minimum. They stay null until then, and the limit-line builders unbox them, so a null limit
     * throws there.
     */
    Float MAXValue;
    Float MIXValue;
    /**
     * Chooses which limit lines broken_line adds. It is compared against Maxstatus, Mixstatus,
     * Allstatus and Nostatus, and it starts at 0, which is Nostatus.
     */
    int Status;

    /**
     * Shared android.icu formatter that parses DateTime and formats dates in init and
     * getDateAfter.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    //图一
    private List<PointValue> mPointValues = new ArrayList<PointValue>();
    /**
     * mPointValues holds the main series of the first line chart. This list holds its lower-limit
     * points, filled by getAxisPointMix.
     */
    private List<PointValue> mPointValues1 = new ArrayList<PointValue>();
    /**
     * Upper-limit points of the first line chart, filled by getAxisPointMax.
     */
    private List<PointValue> mPointValues2 = new ArrayList<PointValue>();
    /**
     * X-axis labels of the first line chart. Label i sits at x = i, matching the x values of the
     * points.
     */
    private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();

    //图二
    private List<PointValue> H_mPointValues = new ArrayList<PointValue>();
    private List<PointValue> H_mPointValues1 = new ArrayList<PointValue>();
    private List<PointValue> H_mPointValues2 = new ArrayList<PointValue>();
    /**
     * The H_ lists belong to the second, recent-history chart drawn by initLineChart1. The swipe
     * handlers never clear them.
     */
    private List<AxisValue> H_mAxisXValues = new ArrayList<AxisValue>();

    private EveryDayBrokenLinePresenter everyDayBrokenLinePresenter;
    /**
     * Sends the record request. Its results come back through the EverydayrecordsView callbacks,
     * mainly GetUserOneDayDailyRecord.
     */
    private EverydayrecordsPresenter everydayrecordsPresenter;

    private EveryDayBrokenLineAdapter everyDayBrokenLineAdapter;
    private boolean isBiss;
    /**
     * These four lists run in parallel by index. In intake/output mode each index is one day,
     * holding its date, output, intake and night-urine totals. Otherwise each index is one reading
     * with its month-day label, and pairedValues only gets entries for blood-pressure readings.
     * The response handler appends to them, and only a swipe clears them.
     */
    List<String> dateLabels = new ArrayList<>();//x轴日期集合
    List<String> logValues = new ArrayList<>();
    List<String> pairedValues = new ArrayList<>();
    List<String> piss = new ArrayList<>();


    /**
     * Points for the second value of paired readings, drawn as the yellow series in initLineChart.
     */
    private List<PointValue> mPointValues_X = new ArrayList<PointValue>();


    List<String> H_dateLabels = new ArrayList<>();//x轴日期集合
    List<String> H_logValues = new ArrayList<>();

    /**
     * Records shown in the RecyclerView. The response handler sorts them newest first.
     */
    List<EverydayBrokenLine> everydayBrokenLines = new ArrayList<>();//历史测量值集合


    /**
     * Both are set in init to the bounds of the initial seven-day window.
     */
    String startTime;
    String endTime;

    /**
     * Status codes matched against Status in broken_line and broken_line1.
     */
    int Maxstatus = 2;//上限
    int Mixstatus = 1;//下限
    int Nostatus = 0;//没线
    int Allstatus = 3;//都有
    /**
     * 0 before any swipe, 1 after a rightward swipe (a 7-day request) and 2 after a leftward swipe
     * (a 14-day request). The response handler uses it to pick which record's date becomes
     * nexttime.
     */
    int isstauts = 0;//是否是刷新数据
    Boolean isontuch = false;
    /**
     * Runs once the views and extras are injected. If DateTime fails to parse, date stays null and
     * getDateAfter receives null.
     */
    @AfterViews
    void init() {
        Date date = null;
        try {
            date = sdf.parse(DateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // getDateAfter with -7 moves the date seven days back, crossing into the previous month or
        // year when needed.
        stats = sdf.format(getDateAfter(date, -7));

        startTime = stats;
        endTime = DateTime;

                if (itemName != null) {

                    // In intake/output mode both titles use the mode name, the upper line chart is
                    // hidden and ll_bs is shown.
                    if (intakeoutput != null) {
                        tv_title.setText("当天 " + intakeoutput + " 折线图");
                        H_tv_title.setText("近期 " + intakeoutput + " 折线图");
                        lineChart1.setVisibility(View.GONE);
                        ll_bs.setVisibility(View.VISIBLE);

                    } else {
                        tv_title.setText("当天 " + itemName + " 折线图");
                        H_tv_title.setText("近期 " + itemName + " 折线图");
                    }
                }

                // A separate check that renames the toolbar only for the combined intake/output
                // item.
                if (itemName != null) {
                    if (itemName .equals("出入量")) {
                        main_toolbar.setTitle("出入量记录图");
                    }
                }
                // initView must run before initData, because initData calls
                // everydayrecordsPresenter, which initView creates.
                initToolbar();
                initView();
                initData();



    }


    /**
     * Formats today moved by the given number of days, using a local java.text formatter. For
     * example, day = 1 yields tomorrow and day = -7 the date a week ago, both as yyyy-MM-dd.
     */
    public static String timeAddDay(int day)
    {
        java.text.SimpleDateFormat sdf=new java.text.SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH,day);// calendar天数加day
        return sdf.format(calendar.getTime())+"";
    }

    /**
     * Parses a yyyy-MM-dd string, moves it by days on a Calendar, passes the result to msg and
     * returns it in the same pattern. For example, days = -1 gives the previous day, with month
     * and year rollover handled by Calendar. A string that fails to parse leaves date null before
     * setTime.
     */
    public String fff(String dateString, int days ) {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        msg(""+sdf.format(calendar.getTime()));
        return ""+sdf.format(calendar.getTime())+"";

    }



    @Override
    protected void initView() {
        // Both presenters get this activity as their view, so their results reach the callback
        // methods of this class.
        everyDayBrokenLinePresenter = new EveryDayBrokenLinePresenter(this);
        everydayrecordsPresenter = new EverydayrecordsPresenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Shows the progress dialog, which the response handler dismisses on each of its paths,
     * including the catch. It then asks for the item's records around DateTime with the "7" window
     * argument.
     */
    @Override
    protected void initData() {
        showDialog();
        everydayrecordsPresenter.GetUserOneDayDailyRecordData(patientid, DateTime, itemName, "7");
    }

    /**
     * Builds a new adapter on every response. The header depends on the first entry, which is the
     * newest record because the handler sorts newest first. Type 1, which the handler gives to
     * blood-pressure records, gets the specific header showing the dose. Other types get the
     * normal header, which always shows the dose and reveals the name label only for 血糖, 入量 and
     * 出量. A null or empty list gets no header, but the adapter is still set.
     */
    public void initAdapter(List<EverydayBrokenLine> everydayBrokenLines, String status) {
        everyDayBrokenLineAdapter = new EveryDayBrokenLineAdapter(this, everydayBrokenLines, status);

        if (everydayBrokenLines != null && everydayBrokenLines.size() > 0) {
            if (everydayBrokenLines.get(0).getItemType() == 1) {
                View header = getLayoutInflater().inflate(R.layout.everydaybrokenline_specific_title, (ViewGroup) mRecyclerView.getParent(), false);
                TextView everyday_tv_vaule = (TextView) header.findViewById(R.id.everyday_tv_vaule);
                everyday_tv_vaule.setText(everydayBrokenLines.get(0).getEverydayBrokenLineItem().getDailyitemDose());
                everyDayBrokenLineAdapter.addHeaderView(header);
            } else {
                View header = getLayoutInflater().inflate(R.layout.everydaybrokenline_normal_title, (ViewGroup) mRecyclerView.getParent(), false);
                TextView everyday_tv_name = (TextView) header.findViewById(R.id.everyday_tv_name);
                TextView everyday_tv_vaule = (TextView) header.findViewById(R.id.everyday_tv_vaule);

                ViseLog.d(everydayBrokenLines.get(0).getEverydayBrokenLineItem().getDailyitemName());
                if (everydayBrokenLines.get(0).getEverydayBrokenLineItem().getDailyitemName().equals("血糖")) {
                    everyday_tv_name.setVisibility(View.VISIBLE);
                    everyday_tv_vaule.setText(everydayBrokenLines.get(0).getEverydayBrokenLineItem().getDailyitemDose());
                } else if (everydayBrokenLines.get(0).getEverydayBrokenLineItem().getDailyitemName().equals("入量")) {
                    everyday_tv_name.setVisibility(View.VISIBLE);
                    everyday_tv_vaule.setText(everydayBrokenLines.get(0).getEverydayBrokenLineItem().getDailyitemDose());
                } else if (everydayBrokenLines.get(0).getEverydayBrokenLineItem().getDailyitemName().equals("出量")) {
                    everyday_tv_name.setVisibility(View.VISIBLE);
                    everyday_tv_vaule.setText(everydayBrokenLines.get(0).getEverydayBrokenLineItem().getDailyitemDose());
                } else {
                    everyday_tv_vaule.setText(everydayBrokenLines.get(0).getEverydayBrokenLineItem().getDailyitemDose());
                }


                everyDayBrokenLineAdapter.addHeaderView(header);
            }
        }

        mRecyclerView.setAdapter(everyDayBrokenLineAdapter);
    }

    /**
     * Turns a number string into plain notation so Long.parseLong can read it, so "1E+3" becomes
     * "1000". A fractional value such as "12.5" stays "12.5", which Long.parseLong rejects, and
     * the response handler's catch then reports 加载失败.
     */
    private static String getStringOutE(String num) {
        BigDecimal bigDecimal = new BigDecimal(num);
        String str = bigDecimal.toPlainString();
        return str;
    }

    /**
     * Draws one column per date label. Each column has three bars in this order: intake from
     * pairedValues, night urine from piss, and output from logValues. The inner loop runs once
     * because numSubcolumns is 1. All three value lists are read at index i, so each must be at
     * least as long as dateLabels, and every entry must parse as a float.
     */
    public void initcolumn(List<String> dateLabels, List<String> logValues, List<String> pairedValues, List<String> piss) {
        lineChart1.setVisibility(View.GONE);
        int numSubcolumns = 1;
        int numColumns = dateLabels.size();

        List<Column> columns = new ArrayList<>();


        for (int i = 0; i < numColumns; ++i) {
            List<SubcolumnValue> values = new ArrayList<>();

            for (int j = 0; j < numSubcolumns; ++j) {
                values.add(new SubcolumnValue(Float.parseFloat(pairedValues.get(i)), Color.parseColor("#01B786")));//总入量
                values.add(new SubcolumnValue(Float.parseFloat(piss.get(i)), Color.parseColor("#4A8A00")));//夜尿量
                values.add(new SubcolumnValue(Float.parseFloat(logValues.get(i)), Color.parseColor("#FFC125")));
            }

            Column column = new Column(values);
            column.setHasLabels(true);
            columns.add(column);
        }

        ColumnChartData data = new ColumnChartData(columns);

        Axis xAxisBottom = new Axis();
        xAxisBottom.setTextColor(Color.parseColor("#000000"));  //x 轴文字的颜色
        xAxisBottom.setTextSize(11);
        xAxisBottom.setMaxLabelChars(7);

        Axis yAxisLeft = new Axis().setHasLines(true);
        yAxisLeft.hasLines();
        yAxisLeft.setTextColor(Color.BLACK);
        yAxisLeft.setTextSize(11);
        yAxisLeft.setTextColor(Color.parseColor("#000000"));      //y 轴数据的颜色


        data.setAxisXBottom(xAxisBottom);
        data.setAxisYLeft(yAxisLeft);

        // Each label uses the column index as its value, so label i sits under column i.
        List<AxisValue> mAxisValues = new ArrayList<AxisValue>();
        for (int i = 0; i < dateLabels.size(); i++) {

            mAxisValues.add(new AxisValue(i).setLabel(dateLabels.get(i)));
        }
        xAxisBottom.setValues(mAxisValues);//设置x轴
        data.setAxisXBottom(xAxisBottom);

        // The three bars stand side by side rather than stacked, and the fill ratio of 0.6 leaves
        // gaps between days.
        data.setStacked(false);//柱状图层叠

        data.setValueLabelBackgroundColor(Color.parseColor("#4A8A00"));
        data.setValueLabelBackgroundEnabled(false);
        data.setValueLabelsTextColor(Color.parseColor("#161718"));//数据显示的颜色

        data.setFillRatio(0.6f);//柱子的大小

        //设置x轴缩放
        column_chart.setZoomType(ZoomType.HORIZONTAL);
        // Only horizontal zoom is allowed, up to three times the full width.
        column_chart.setMaxZoom((float) 3);//最大放大比例
        column_chart.setZoomEnabled(true);//设置缩放开启
        column_chart.setColumnChartData(data);
        column_chart.setInteractive(true);


        // On release, a drag of more than 50 px to the right clears every shared list and requests
        // the "7" window at nexttime, setting isstauts to 1. A drag of more than 50 px to the left
        // does the same with "14" and isstauts 2. The lists must be cleared first because the
        // response handler only appends. Before any non-empty response, nexttime is still null.
        // Returning false lets the chart still handle the event for its own zoom and scroll.
        final View.OnTouchListener touchListener = new View.OnTouchListener() {
            float x0 = 0f;
            float y0 = 0f;
            float x_src = 0f;
            float y_src = 0f;
            float ratio = 1.8f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x0 = event.getX();
                        y0 = event.getY();

                        x_src = event.getX();
                        y_src = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float difX = Math.abs(event.getX() - x_src);
                        float difY = Math.abs(event.getY() - y_src);

                        if ((event.getX() - x_src) > 50) {
                            dateLabels.clear();
                            logValues.clear();
                            pairedValues.clear();
                            piss.clear();
                            mPointValues.clear();
                            mPointValues1.clear();
                            mPointValues2.clear();
                            mPointValues_X.clear();
                            mAxisXValues.clear();
                            everydayBrokenLines.clear();
                            isstauts = 1;
                            everydayrecordsPresenter.GetUserOneDayDailyRecordData(patientid, nexttime, itemName, "7");
                        } else if ((x_src - event.getX()) > 50) {
                            dateLabels.clear();
                            logValues.clear();
                            pairedValues.clear();
                            piss.clear();
                            mPointValues.clear();
                            mPointValues1.clear();
                            mPointValues2.clear();
                            mPointValues_X.clear();
                            mAxisXValues.clear();
                            everydayBrokenLines.clear();
                            isstauts = 2;
                            everydayrecordsPresenter.GetUserOneDayDailyRecordData(patientid, nexttime, itemName, "14");
                        }

                        break;
                    // Deltas are measured from the previous move event, because x0 and y0 are
                    // reset below. Horizontal movement is weighted by 1.8: with dx 10 and dy 15,
                    // 18 > 15, so RecyclerView and its ancestors are told not to intercept and the
                    // chart keeps the drag. Mostly vertical moves let the parents scroll.
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(event.getX() - x0);
                        float deltaY = Math.abs(event.getY() - y0);
                        //用坐标的增量来判断左右还是上下
                        x0 = event.getX();
                        y0 = event.getY();
                        //通过距离判断上下还是左右

                        mRecyclerView.requestDisallowInterceptTouchEvent(deltaX * ratio > deltaY);
                        break;
                }
                return false;
            }
        };

        column_chart.setOnTouchListener(touchListener);

    }


    //画折线图
    public void broken_line(int status, LineChartView ChartView, List<String> logValues, List<String> dateLabels, List<String> pairedValues) {
        // The response handler passes the date labels in the logValues slot and the readings in
        // the dateLabels slot, so getAxisXLables receives labels and getAxisPoints receives
        // numbers. The paired series is built only when pairedValues is non-empty. The three limit
        // branches show the placeholder instead of drawing when no main points were parsed.
        // Nostatus always draws, and any other Status value draws nothing. All the builders append
        // to the field lists without clearing them.
        if (status == Maxstatus) {//高危值上限线
            if(pairedValues.size()>0){
                getAxisPoints_X(pairedValues);
            }
            getAxisXLables(logValues);
            getAxisPoints(dateLabels);
            getAxisPointMax(MAXValue);
            if (mPointValues.size() == 0) {
                fl_visibili.setVisibility(View.VISIBLE);
            } else {
                initLineChart(ChartView);
            }

        } else if (status == Mixstatus) {//高危值下限线
            if(pairedValues.size()>0){
                getAxisPoints_X(pairedValues);
            }
            getAxisXLables(logValues);
            getAxisPoints(dateLabels);
            getAxisPointMix(MIXValue);
            if (mPointValues.size() == 0) {
                fl_visibili.setVisibility(View.VISIBLE);
            } else {
                initLineChart(ChartView);
            }
        } else if (status == Allstatus) {
            if(pairedValues.size()>0){
                getAxisPoints_X(pairedValues);
            }
            getAxisXLables(logValues);
            getAxisPoints(dateLabels);
            getAxisPointMix(MAXValue);
            getAxisPointMax(MIXValue);
            if (mPointValues.size() == 0) {
                fl_visibili.setVisibility(View.VISIBLE);
            } else {
                initLineChart(ChartView);
            }
        } else if (status == Nostatus) {
            if(pairedValues.size()>0){
                getAxisPoints_X(pairedValues);
            }
            getAxisXLables(logValues);
            getAxisPoints(dateLabels);
            initLineChart(ChartView);
        }
    }


    //画折线图
    public void broken_line1(int status, LineChartView ChartView, List<String> logValues, List<String> pairedValues) {
        // Used for the second chart: logValues becomes the H_ axis labels and pairedValues becomes
        // the H_ points. The limit builders still write to mPointValues1 and mPointValues2, which
        // are shared with the first chart. The empty check looks at H_mPointValues.
        if (status == Maxstatus) {//高危值上限线
            getAxisXLables1(logValues);
            getAxisPoints1(pairedValues);
            getAxisPointMax(MAXValue);
            if (H_mPointValues.size() == 0) {
                fl_visibili.setVisibility(View.VISIBLE);
            } else {
                initLineChart1(ChartView);
            }

        } else if (status == Mixstatus) {//高危值下限线
            getAxisXLables1(logValues);
            getAxisPoints1(pairedValues);
            getAxisPointMix(MIXValue);
            if (H_mPointValues.size() == 0) {
                fl_visibili.setVisibility(View.VISIBLE);
            } else {
                initLineChart1(ChartView);
            }
        } else if (status == Allstatus) {
            getAxisXLables1(logValues);
            getAxisPoints1(pairedValues);
            getAxisPointMix(MAXValue);
            getAxisPointMax(MIXValue);
            if (H_mPointValues.size() == 0) {
                fl_visibili.setVisibility(View.VISIBLE);
            } else {
                initLineChart1(ChartView);
            }
        } else if (status == Nostatus) {
            ViseLog.d(pairedValues.size());
            getAxisXLables1(logValues);
            getAxisPoints1(pairedValues);
            initLineChart1(ChartView);
        }
    }


    /**
     * Shows any message from a presenter through msg.
     */
    @Override
    public void OnMessag(String Message) {
        msg(Message);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //加载折线图
    private void initLineChart(LineChartView ChartView) {

        // Builds four series in a fixed order: readings in green, two limit lines, and paired
        // values in yellow. The limit lines use a color with zero alpha and no labels or points,
        // so nothing shows. Their points still count toward the chart's computed maximum viewport,
        // which keeps the limit values inside the y range.
        Line line = new Line(mPointValues).setColor(Color.parseColor("#01B786"));  //折线的颜色
        Line line1 = new Line(mPointValues1).setColor(Color.parseColor("#00000000")); //高危值下限颜色
        Line line2 = new Line(mPointValues2).setColor(Color.parseColor("#00000000"));  //高危值上限颜色
        Line line3 = new Line(mPointValues_X).setColor(Color.parseColor("#FFC125"));  //折线的颜色

        List<Line> lines = new ArrayList<Line>();

        line.setShape(ValueShape.CIRCLE);//转折点样式
        //折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setCubic(false);//是否是平滑的曲线  true表示平滑，false表示不平滑
        line.setStrokeWidth(2);//折线的粗细
        line.setFilled(false);//是否填充折线和点的区域
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setPointRadius(3);
        ViseLog.d("ispreciseValue:" + ispreciseValue);
        // The same digit rule is repeated for line3 below, so both labelled series format values
        // alike.
        if (ispreciseValue != null && ispreciseValue.length() > 0) {
            if (ispreciseValue.equals("3")) {
                line.setFormatter(new SimpleLineChartValueFormatter(0));
            } else if (ispreciseValue.equals("1")) {
                line.setFormatter(new SimpleLineChartValueFormatter(1));
            } else if (ispreciseValue.equals("0")) {
                line.setFormatter(new SimpleLineChartValueFormatter(0));
            }
        } else {
            line.setFormatter(new SimpleLineChartValueFormatter(1));
        }

        line.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点 如果为false 则没有原点只有点显示


        line1.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line1.setStrokeWidth(1);//折线的粗细
        line1.setCubic(false);//是否是平滑的曲线  true表示平滑，false表示不平滑
        line1.setFilled(false);//是否填充折线和点的区域
        line1.setHasLabels(false);//曲线的数据坐标是否加上备注
        line1.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示
        line1.setHasPoints(false);

        line2.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line2.setStrokeWidth(1);//折线的粗细
        line2.setCubic(false);//是否是平滑的曲线  true表示平滑，false表示不平滑
        line2.setFilled(false);//是否填充折线和点的区域
        line2.setHasLabels(false);//曲线的数据坐标是否加上备注
        line2.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示
        line2.setHasPoints(false);
        line3.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line3.setCubic(false);//是否是平滑的曲线  true表示平滑，false表示不平滑
        line3.setStrokeWidth(2);//折线的粗细
        line3.setPointRadius(3);
        line3.setFilled(false);//是否填充折线和点的区域
        line3.setHasLabels(true);//曲线的数据坐标是否加上备注
        if (ispreciseValue != null && ispreciseValue.length() > 0) {
            if (ispreciseValue.equals("3")) {
                line3.setFormatter(new SimpleLineChartValueFormatter(0));
            } else if (ispreciseValue.equals("1")) {
                line3.setFormatter(new SimpleLineChartValueFormatter(1));
            } else if (ispreciseValue.equals("0")) {
                line3.setFormatter(new SimpleLineChartValueFormatter(0));
            }
        } else {
            line3.setFormatter(new SimpleLineChartValueFormatter(1));
        }
        line3.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示
        line3.setHasPoints(true);//是否显示圆点 如果为false 则没有原点只有点显示
        lines.add(line);
        lines.add(line1);
        lines.add(line2);
        lines.add(line3);


        // Value labels have no background and are drawn in dark green above each point.
        LineChartData data = new LineChartData();
        data.setValueLabelBackgroundAuto(false);
        data.setValueLabelBackgroundColor(R.color.common_bottom_bar_selected_bg);
        data.setValueLabelBackgroundEnabled(false);
        data.setValueLabelsTextColor(Color.parseColor("#4A8A00"));//数据显示的颜色

        data.setLines(lines);

        //坐标轴
        Axis axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(false);//X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(Color.parseColor("#000000"));  //x 轴文字的颜色
        axisX.setTextSize(11);//设置字体大小
        axisX.setMaxLabelChars(mAxisXValues.size());

        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX);
        axisX.setHasLines(true);

        Axis axisY = new Axis();  //Y轴
        axisY.setTextSize(11);//设置字体大小
        axisY.setTextColor(Color.parseColor("#000000"));      //y 轴数据的颜色
        // The y-axis ticks are generated from the data range rather than from a fixed list.
        axisY.setAutoGenerated(true);
        data.setAxisYLeft(axisY);


        //设置行为属性，支持缩放、滑动以及平移
        ChartView.setInteractive(true);
        // The data must be set before the maximum viewport is read, since the copy below takes its
        // bounds from the current data.
        ChartView.setLineChartData(data);
        Viewport viewport = new Viewport(ChartView.getMaximumViewport());


        // Shows x from 0 to the label count, so seven labels give a window of 0 to 7 with the y
        // bounds kept from the maximum viewport.
        viewport.left = 0f;
        viewport.right = mAxisXValues.size();
        ViseLog.d("mAxisXValues.size():" + mAxisXValues.size());

        // Same swipe and intercept logic as in initcolumn, attached to the line chart instead.
        final View.OnTouchListener touchListener = new View.OnTouchListener() {
            float x0 = 0f;
            float y0 = 0f;
            float x_src = 0f;
            float y_src = 0f;
            float ratio = 1.8f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x0 = event.getX();
                        y0 = event.getY();

                        x_src = event.getX();
                        y_src = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float difX = Math.abs(event.getX() - x_src);
                        float difY = Math.abs(event.getY() - y_src);

                        if ((event.getX() - x_src) > 50) {

                            dateLabels.clear();
                            logValues.clear();
                            pairedValues.clear();
                            piss.clear();
                            mPointValues.clear();
                            mPointValues1.clear();
                            mPointValues2.clear();
                            mPointValues_X.clear();
                            mAxisXValues.clear();
                            everydayBrokenLines.clear();
                            isstauts = 1;
                            everydayrecordsPresenter.GetUserOneDayDailyRecordData(patientid, nexttime, itemName, "7");
                        } else if ((x_src - event.getX()) > 50) {

                            dateLabels.clear();
                            logValues.clear();
                            pairedValues.clear();
                            piss.clear();
                            mPointValues.clear();
                            mPointValues1.clear();
                            mPointValues2.clear();
                            mPointValues_X.clear();
                            mAxisXValues.clear();
                            everydayBrokenLines.clear();
                            isstauts = 2;
                            everydayrecordsPresenter.GetUserOneDayDailyRecordData(patientid, nexttime, itemName, "14");

                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(event.getX() - x0);
                        float deltaY = Math.abs(event.getY() - y0);
                        //用坐标的增量来判断左右还是上下
                        x0 = event.getX();
                        y0 = event.getY();
                        //通过距离判断上下还是左右

                        mRecyclerView.requestDisallowInterceptTouchEvent(deltaX * ratio > deltaY);
                        break;
                }
                return false;
            }
        };
        ChartView.setCurrentViewport(viewport);
        ChartView.setOnTouchListener(touchListener);
        // The listener body is empty, so zooming or scrolling the viewport triggers nothing.
        ChartView.setViewportChangeListener(new ViewportChangeListener() {

            /**
             * 数据的横坐标显示范围大小改变时被触发的回调
             * @param newViewport  新的数据横坐标显示范围
             */
            @Override
            public void onViewportChanged(Viewport newViewport) {
            }
        });
    }

    /**
     * 获取当前日期加上指定天数后的格式化字符串
     *
     * @param time 要加的天数
     * @return String 格式化后的日期字符串
     */
    @Override
    public String setStatetime(int time) {
        // For example, time = -7 gives the date a week before today. It formats with format, not
        // with the sdf field.
        Date d = null;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, time);
        d = calendar.getTime();
        String dateString = format.format(d);
        return dateString;
    }

    //加载折线图
    private void initLineChart1(LineChartView ChartView) {

        // Draws the history series in green, with a blue lower limit and a red upper limit from
        // the H_ lists. Values are labelled with no decimals. The chart is not interactive, and
        // its viewport is fixed to x from 0 to 100.
        Line line = new Line(H_mPointValues).setColor(Color.parseColor("#01B786"));  //折线的颜色
        Line line1 = new Line(H_mPointValues1).setColor(Color.parseColor("#0066FF")); //高危值下限颜色
        Line line2 = new Line(H_mPointValues2).setColor(Color.parseColor("#cc0000"));  //高危值上限颜色

        List<Line> lines = new ArrayList<Line>();

        line.setShape(ValueShape.CIRCLE);//转折点样式
        //折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setCubic(false);//是否是平滑的曲线  true表示平滑，false表示不平滑
        line.setStrokeWidth(1);//折线的粗细
        line.setFilled(false);//是否填充折线和点的区域
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setFormatter(new SimpleLineChartValueFormatter(0));

        line.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点 如果为false 则没有原点只有点显示


        line1.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line1.setStrokeWidth(1);//折线的粗细
        line1.setCubic(false);//是否是平滑的曲线  true表示平滑，false表示不平滑
        line1.setFilled(false);//是否填充折线和点的区域
        line1.setHasLabels(false);//曲线的数据坐标是否加上备注
        line1.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示
        line1.setHasPoints(false);

        line2.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line2.setStrokeWidth(1);//折线的粗细
        line2.setCubic(false);//是否是平滑的曲线  true表示平滑，false表示不平滑
        line2.setFilled(false);//是否填充折线和点的区域
        line2.setHasLabels(false);//曲线的数据坐标是否加上备注
        line2.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示
        line2.setHasPoints(false);

        lines.add(line);
        lines.add(line1);
        lines.add(line2);


        LineChartData data = new LineChartData();
        data.setLines(lines);

        //坐标轴
        Axis axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(false);//X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(Color.parseColor("#000000"));  //x 轴文字的颜色
        axisX.setTextSize(11);//设置字体大小
        axisX.setMaxLabelChars(7);

        axisX.setValues(H_mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX);
        axisX.setHasLines(true); //x轴分割线

        Axis axisY = new Axis();  //Y轴
        axisY.setName("");//y轴标注
        axisY.setTextSize(11);//设置字体大小
        axisY.setTextColor(Color.parseColor("#000000"));      //y 轴数据的颜色
        data.setAxisYLeft(axisY);


        ChartView.setInteractive(false);
        ChartView.setLineChartData(data);
        ChartView.setVisibility(View.VISIBLE);
        Viewport viewport = new Viewport(ChartView.getMaximumViewport());
        viewport.left = 0;
        viewport.right = 100;
        ChartView.setCurrentViewport(viewport);

    }


    /**
     * X 轴的显示
     */
    private void getAxisXLables(List<String> pairedValues) {
        // Appends one label per string at x = its index, and never clears mAxisXValues. Calling it
        // twice without a clear in between duplicates the labels.
        ViseLog.d("X dian :  " + pairedValues.size());
        for (int i = 0; i < pairedValues.size(); i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(pairedValues.get(i)));

        }
    }

    /**
     * 图表的每个点的显示
     */
    private void getAxisPoints(List<String> dateLabels) {
        // Skips null or empty strings but keeps the original index as x, so blanks leave gaps. For
        // example, ["120", "", "118"] gives points (0,120) and (2,118). A non-numeric string
        // throws NumberFormatException up to the caller.
        for (int i = 0; i < dateLabels.size(); i++) {

            if (dateLabels.get(i) != null && !dateLabels.get(i).isEmpty()) {
                mPointValues.add(new PointValue(i, Float.parseFloat(dateLabels.get(i))));
            }
        }
    }

    /**
     * Same rule as getAxisPoints, written into the paired series mPointValues_X.
     */
    private void getAxisPoints_X(List<String> H_dateLabels) {
        for (int i = 0; i < H_dateLabels.size(); i++) {
            if (H_dateLabels.get(i) != null && !H_dateLabels.get(i).isEmpty()) {
                mPointValues_X.add(new PointValue(i, Float.parseFloat(H_dateLabels.get(i))));
            }
        }
    }


    /**
     * X 轴的显示
     */
    private void getAxisXLables1(List<String> pairedValues) {

        // Same labelling as getAxisXLables, but appended to H_mAxisXValues.
        for (int i = 0; i < pairedValues.size(); i++) {
            H_mAxisXValues.add(new AxisValue(i).setLabel(pairedValues.get(i)));

        }
    }

    /**
     * 图表的每个点的显示
     */
    private void getAxisPoints1(List<String> pairedValues) {
        // Same parsing as getAxisPoints, but into H_mPointValues.
        for (int i = 0; i < pairedValues.size(); i++) {

            if (pairedValues.get(i) != null && !pairedValues.get(i).isEmpty()) {
                H_mPointValues.add(new PointValue(i, Float.parseFloat(pairedValues.get(i))));
            }
        }
    }


  //    下限线
    List<Float> mixValue = new ArrayList<>();
    /**
     * Makes a flat line of seven equal points at x = 0 to 6, whatever the number of readings. For
     * example, 3.9 yields (0,3.9) through (6,3.9). mixValue is cleared on each call, but
     * mPointValues1 is not, so repeated calls append more points. A null argument throws on
     * unboxing.
     */
    private void getAxisPointMix(Float mixValues) {
        mixValue.clear();
        for (int i = 0; i < 7; i++) {
            mixValue.add((float)mixValues);
        }

        Float [] values=new Float[mixValue.size()];
        for (int i = 0; i < mixValue.size(); i++) {
            values[i]=mixValue.get(i);
        }


        for (int i = 0; i < values.length; i++) {
            mPointValues1.add(new PointValue(i,values[i]));
        }

    }

    //上限线

    List<Float> maxValue = new ArrayList<>();
    /**
     * Same seven-point flat line as getAxisPointMix, appended to mPointValues2 for the upper
     * limit.
     */
    private void getAxisPointMax(Float MaxValue) {
        maxValue.clear();
        for (int i = 0; i < 7; i++) {
            maxValue.add((float)MaxValue);
        }
        Float [] values=new Float[maxValue.size()];
        for (int i = 0; i < maxValue.size(); i++) {
            values[i]=maxValue.get(i);
        }


        for (int i = 0; i < values.length; i++) {
            mPointValues2.add(new PointValue(i, values[i]));

        }
    }

    //根据一个日期，返回推算指定天数后的日期
    public Date getDateAfter(Date d, int day) {
        // Sets day-of-month plus day and lets the lenient Calendar normalize the result. Day 3
        // moved by -7 becomes -4, which rolls into the last days of the previous month. The result
        // is logged before it is returned.
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        ViseLog.d("时间推算" + sdf.format(now.getTime()));
        return now.getTime();
    }

    /**
     * The yyyy-MM-dd prefix of one record's begin time, used as the anchor date of swipe requests.
     * It stays null until a non-empty response arrives.
     */
    String nexttime;

    /**
     * Main response handler. It fills the chart lists and the record list, then draws. Any
     * exception thrown in here closes the progress dialog and tells the user that loading failed.
     */
    @Override
    public void GetUserOneDayDailyRecord(AnotherResult<GetUserDailyRecord_AWeek> LogInfo) {
        try {


            // A null or empty response goes to the else branch, which shows the placeholder. The
            // adapter is still built and broken_line still runs below.
            if (LogInfo != null && LogInfo.getList().size() > 0) {

                // The last record's begin date is the default anchor. substring(0, 10) needs at
                // least ten characters, or the catch handles the exception.
                nexttime = LogInfo.getList().get(LogInfo.getList().size() - 1).getDailyRecordIndex().getDailyLogBeginTime().substring(0, 10);
                ViseLog.d("nexttimenexttimenexttime:" + nexttime);
                if (isstauts == 1) {
                    nexttime = LogInfo.getList().get(LogInfo.getList().size() - 1).getDailyRecordIndex().getDailyLogBeginTime().substring(0, 10);
                    ViseLog.d("nexttimenexttimenexttime:" + nexttime);
                }

                // After a leftward 14-day swipe, the first record's date becomes the anchor
                // instead.
                if (isstauts == 2) {
                    nexttime = LogInfo.getList().get(0).getDailyRecordIndex().getDailyLogBeginTime().substring(0, 10);
                    ViseLog.d("nexttimenexttimenexttime:" + nexttime);
                }


                pd.dismiss();

                if (intakeoutput != null) {

                    lineChart1.setVisibility(View.GONE);
                    Map<String, GetUserDailyRecord_AWeek> mapTime = new HashMap<>();
                    for (int i = 0; i < LogInfo.getList().size(); i++) {

                        LogInfo.getList().get(i).Judgereference("<0.01");

                        // A zero means no limit, so only nonzero values overwrite and the last
                        // nonzero one wins. Status and the unit label come from the last record.
                        if (LogInfo.getList().get(i).getMaxValue()!=0.0f){
                            MAXValue=LogInfo.getList().get(i).getMaxValue();
                        }
                        if (LogInfo.getList().get(i).getMixValue()!=0.0f){
                            MIXValue=LogInfo.getList().get(i).getMixValue();
                        }
                        Status=LogInfo.getList().get(i).getStatus();

                        unit=LogInfo.getList().get(i).getDailyitemDose();
                        tv_unit.setText("单位:"+unit);
                        // Keyed by day. A later record on the same day replaces an earlier one, so
                        // the map only provides the set of distinct days.
                        mapTime.put(LogInfo.getList().get(i).getDailyRecordIndex().getDailyLogBeginTime().substring(0, 10), LogInfo.getList().get(i));

                    }

                    //外层Map 根据时间分类
                    Map<String, List<OutJionValueDataBean>> listMap = new HashMap<>();

                    //遍历时间计算出出量，入量是多少
                    Set<String> outkey = mapTime.keySet();

                    // Sums every record of each day. For example, records (paired 500, log 0) and
                    // (paired 0, log 300, marked 夜尿量) give intake 500, output 300 and night urine
                    // 300. The compound += casts each long result back to int.
                    for (String s :
                            outkey) {

                        int outValue = 0;
                        int jionValue = 0;
                        int pissValue = 0;

                        List<OutJionValueDataBean> temporary = new ArrayList<>();

                        for (int i = 0; i < LogInfo.getList().size(); i++) {


                            if (s.equals(LogInfo.getList().get(i).getDailyRecordIndex().getDailyLogBeginTime().substring(0, 10))) {
                                jionValue += Long.parseLong(getStringOutE(LogInfo.getList().get(i).getPaired()));
                                outValue += Long.parseLong(getStringOutE(LogInfo.getList().get(i).getLogValue()));
                                if (LogInfo.getList().get(i).getMarkValue().equals("夜尿量")) {
                                    pissValue +=Long.parseLong(getStringOutE(LogInfo.getList().get(i).getLogValue()));
                                }else {
                                    pissValue +=0;
                                }
                                ViseLog.d("pissValue"+pissValue);

                            }
                        }
                        ViseLog.d(outValue+jionValue+pissValue);
                        // Each day gets a one-element list keyed by its date.
                        temporary.add(new OutJionValueDataBean("" + outValue, "" + jionValue,""+pissValue));
                        listMap.put(s, temporary);


                    }


                    List<OutJionValueDataBean> outJionValueDataBeens = new ArrayList<>();

                    // Flattens the map into beans that carry their date through setTiem. HashMap
                    // iteration order is unspecified, which is why the sort below follows.
                    Set<Map.Entry<String, List<OutJionValueDataBean>>> entries = listMap.entrySet();
                    for (Map.Entry<String, List<OutJionValueDataBean>> entry : entries) {
                        OutJionValueDataBean outJionValueDataBean = new OutJionValueDataBean();
                        outJionValueDataBean.setTiem(entry.getKey());
                        List<OutJionValueDataBean> outJionValueDataBean1s = entry.getValue();
                        for (OutJionValueDataBean o :
                                outJionValueDataBean1s) {
                            outJionValueDataBean.setOutValue(o.getOutValue());
                            outJionValueDataBean.setJionValue(o.getJionValue());
                            outJionValueDataBean.setPissValue(o.getPissValue());
                        }
                        outJionValueDataBeens.add(outJionValueDataBean);
                    }


                    // Sorts days oldest first. The comparator never returns 0, but the day keys
                    // are distinct, so there are no ties.
                    Collections.sort(outJionValueDataBeens, new Comparator<OutJionValueDataBean>() {
                        @Override
                        public int compare(OutJionValueDataBean o1, OutJionValueDataBean o2) {

                            if (DateUtil.stringToDate(o1.getTiem() + " 00:00:00").after(DateUtil.stringToDate(o2.getTiem() + " 00:00:00"))) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });


                    // Fills the four parallel lists in day order, ready for initcolumn and later
                    // broken_line.
                    for (int i = 0; i < outJionValueDataBeens.size(); i++) {
                        dateLabels.add(outJionValueDataBeens.get(i).getTiem());
                        logValues.add(outJionValueDataBeens.get(i).getOutValue());
                        pairedValues.add(outJionValueDataBeens.get(i).getJionValue());
                        piss.add(outJionValueDataBeens.get(i).getPissValue());
                    }


                    //图一
                    initcolumn(dateLabels, logValues, pairedValues, piss);


                } else {
                    column_chart.setVisibility(View.GONE);

                    // Sorts a copy oldest first by log time, so the chart reads left to right
                    // without reordering the response list.
                    List<GetUserDailyRecord_AWeek> logItems1 = new ArrayList<>();
                    logItems1.addAll(LogInfo.getList());
                    Collections.sort(logItems1, new Comparator<GetUserDailyRecord_AWeek>() {
                        @Override
                        public int compare(GetUserDailyRecord_AWeek o1, GetUserDailyRecord_AWeek o2) {

                            return DateUtil.stringToDate(o1.getLogTime()).compareTo(DateUtil.stringToDate(o2.getLogTime()));
                        }
                    });


                    for (int i = 0; i < logItems1.size(); i++) {
                        logItems1.get(i).Judgereference("<0.001");
                        // Status is assigned again below for every reading, so it ends as the last
                        // reading's status.
                        if (logItems1.get(i).getMaxValue()!=0.0f){
                            MAXValue=logItems1.get(i).getMaxValue();
                            Status= logItems1.get(i).getStatus();
                        }
                        if (logItems1.get(i).getMixValue()!=0.0f){
                            MIXValue=logItems1.get(i).getMixValue();
                        }
                        Status= logItems1.get(i).getStatus();
                        // Characters 5 to 9 are the month-day part of a time that starts with
                        // yyyy-MM-dd. A shorter string throws into the catch.
                        String time = logItems1.get(i).getLogTime().substring(5, 10);

                        unit=logItems1.get(i).getDailyitemDose();
                        tv_unit.setText("单位:"+unit);

                        // Only blood-pressure readings add a paired value, so pairedValues matches
                        // dateLabels index for index only when every reading is blood pressure.
                        if (logItems1.get(i).getDailyitemName().contains("血压")) {
                            dateLabels.add(time);
                            logValues.add(logItems1.get(i).getLogValue());
                            pairedValues.add(logItems1.get(i).getPaired());
                        } else {
                            dateLabels.add(time);
                            logValues.add(logItems1.get(i).getLogValue());
                        }
                    }

                }


                // Type 1 marks blood-pressure records, which is the type initAdapter checks for
                // its header. A combined intake/output record with log value "0" is listed as 入量
                // showing its paired value; any other is listed as 出量 with its log value.
                List<EverydayBrokenLine> logItems = new ArrayList<>();
                for (int i = 0; i < LogInfo.getList().size(); i++) {

                    if (LogInfo.getList().get(i).getDailyitemName().equals("血压")) {
                        EverydayBrokenLine.EverydayBrokenLineItem everydayBrokenLineItem = new EverydayBrokenLine.EverydayBrokenLineItem();
                        everydayBrokenLineItem.setLogValue(LogInfo.getList().get(i).getLogValue());
                        everydayBrokenLineItem.setLogTime(LogInfo.getList().get(i).getLogTime());
                        everydayBrokenLineItem.setDailyitemName(LogInfo.getList().get(i).getDailyitemName());
                        everydayBrokenLineItem.setDailyItemId(LogInfo.getList().get(i).getDailyItemId());
                        everydayBrokenLineItem.setPaired(LogInfo.getList().get(i).getPaired());
                        everydayBrokenLineItem.setDailyitemDose(LogInfo.getList().get(i).getDailyitemDose());
                        everydayBrokenLineItem.setMarkValue(LogInfo.getList().get(i).getMarkValue());
                        logItems.add(new EverydayBrokenLine(1, LogInfo.getList().get(i).getDailyitemName(), everydayBrokenLineItem));

                    } else if (LogInfo.getList().get(i).getDailyitemName().equals("出入量")) {
                        EverydayBrokenLine.EverydayBrokenLineItem everydayBrokenLineItem = new EverydayBrokenLine.EverydayBrokenLineItem();

                        if (LogInfo.getList().get(i).getLogValue().equals("0")) {
                            everydayBrokenLineItem.setDailyitemName("入量");
                            everydayBrokenLineItem.setLogValue(LogInfo.getList().get(i).getPaired());
                        } else {
                            everydayBrokenLineItem.setDailyitemName("出量");
                            everydayBrokenLineItem.setLogValue(LogInfo.getList().get(i).getLogValue());
                        }

                        everydayBrokenLineItem.setLogTime(LogInfo.getList().get(i).getLogTime());
                        everydayBrokenLineItem.setDailyItemId(LogInfo.getList().get(i).getDailyItemId());

                        everydayBrokenLineItem.setDailyitemDose(LogInfo.getList().get(i).getDailyitemDose());
                        everydayBrokenLineItem.setMarkValue(LogInfo.getList().get(i).getMarkValue());
                        everydayBrokenLineItem.setPaired(LogInfo.getList().get(i).getPaired());
                        logItems.add(new EverydayBrokenLine(2, everydayBrokenLineItem));
                    } else {
                        EverydayBrokenLine.EverydayBrokenLineItem everydayBrokenLineItem = new EverydayBrokenLine.EverydayBrokenLineItem();
                        everydayBrokenLineItem.setLogValue(LogInfo.getList().get(i).getLogValue());
                        everydayBrokenLineItem.setLogTime(LogInfo.getList().get(i).getLogTime());
                        everydayBrokenLineItem.setDailyitemName(LogInfo.getList().get(i).getDailyitemName());
                        everydayBrokenLineItem.setDailyItemId(LogInfo.getList().get(i).getDailyItemId());
                        everydayBrokenLineItem.setDailyitemDose(LogInfo.getList().get(i).getDailyitemDose());
                        everydayBrokenLineItem.setMarkValue(LogInfo.getList().get(i).getMarkValue());
                        logItems.add(new EverydayBrokenLine(2, everydayBrokenLineItem));
                    }
                }

                // Appended to the shared list, then sorted newest first, which is the order
                // initAdapter relies on.
                everydayBrokenLines.addAll(logItems);
                Collections.sort(everydayBrokenLines, new Comparator<EverydayBrokenLine>() {
                    @Override
                    public int compare(EverydayBrokenLine o1, EverydayBrokenLine o2) {

                        return DateUtil.stringToDate(o2.getEverydayBrokenLineItem().getLogTime())
                                .compareTo(DateUtil.stringToDate(o1.getEverydayBrokenLineItem().getLogTime()));
                    }
                });

            } else {
                pd.dismiss();
                fl_visibili.setVisibility(View.VISIBLE);

            }

            // Other intakeoutput values set no adapter on this response. Afterwards broken_line
            // runs with Status on lineChart1 even for an empty response or in intake/output mode,
            // where that chart is hidden.
            if (intakeoutput != null) {

                if (intakeoutput.equals("总出量")) {
                    initAdapter(everydayBrokenLines, "出量");
                } else if (intakeoutput.equals("总入量")) {
                    initAdapter(everydayBrokenLines, "入量");
                } else if (intakeoutput.equals("夜尿量")) {
                    initAdapter(everydayBrokenLines, "夜尿量");
                }
            } else {
                initAdapter(everydayBrokenLines, "正常");
            }



                //判断状态是否有线

                broken_line(Status,lineChart1,dateLabels,logValues,pairedValues);

        } catch (Exception e) {
            // Catches parse errors, null values and index errors from anywhere in the handler,
            // including broken_line and initcolumn.
            pd.dismiss();
            msg("加载失败");
        }
    }

    /**
     * Left empty, so results delivered here change nothing on this screen.
     */
    @Override
    public void GetEveryDayBrokenLineInfoList(AnotherResult<GetUserDailyRecord_AWeek> LogInfo) {

    }

    /**
     * Left empty, so history results delivered here change nothing on this screen.
     */
    @Override
    public void GetHistoryBrokenLineInfoList(AnotherResult<GetUserDailyRecord_AWeek> LogInfo) {

    }

    /**
     * Left empty; this screen takes no action on this record bean.
     */
    @Override
    public void OnGetLastRecordAllDataBean(RecordAllBean recordAllDataBean) {

    }

    /**
     * Left empty; this screen takes no action on this record bean.
     */
    @Override
    public void OnGetNowDailyRecordAllDataBean(RecordAllBean nowDailyRecord) {

    }

    /**
     * Left empty; this screen takes no action on this record bean.
     */
    @Override
    public void OnGetNextLastRecordAllDataBean(RecordAllBean recordAllDataBean) {

    }

    /**
     * Left empty, so this result is not shown.
     */
    @Override
    public void OnGetGetPatientDailyRecords(AnotherResult<GetPatientDailyRecords> result) {

    }

    /**
     * Left empty, so this result is not shown.
     */
    @Override
    public void OnGetDoctorGainPatientDailySingleRecor(AnotherResult<DailySingleRecord> result) {

    }

    /**
     * Left empty, so this local item list is not used.
     */
    @Override
    public void OnEveryDataListinfo(List<EveryDatalocalityItem> data) {

    }

    /**
     * Left empty: the message is not shown and the dialog is not closed here.
     */
    @Override
    public void OnDefeated(String message) {

    }
}
