/*
 * Shows three pie charts of patient statistics (sex split, length of illness and age group) and a
 * two-tab panel that switches between two fragments taken from the layout. Once views are bound,
 * init sets up the tab buttons and fragments, then asks MyDataPresenter for all three data sets,
 * which come back through the MyDataView callbacks. Each callback either turns counts into
 * percentages rounded to two decimals or passes the raw counts, depending on a per-chart boolean
 * flag, and hands them to a matching initData method that builds the slices. Each chart's button
 * flips its flag and requests the data again, redrawing that chart in the other mode.
 */
package com.jalvaza.hdoctor.view.personal;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.widget.Button;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.medicalmodel.GetMaleFeMaleRatio;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSickLong;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientsAge;
import com.jalvaza.hdoctor.model.medicalmodel.MonthBean;
import com.jalvaza.hdoctor.model.medicalmodel.YearBean;
import com.jalvaza.hdoctor.presenter.MyDataPresenter;
import com.jalvaza.hdoctor.view.adapter.FrgmentAdapter;
import com.jalvaza.hdoctor.view.viewinterface.MyDataView;
import com.jalvaza.hdoctor.widght.NaviTabButton;
import com.vise.log.ViseLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Activity bound to activity_my_data; it implements MyDataView to receive presenter results and
 * NaviTabButton.OnSelect to receive tab taps.
 */
@EActivity(R.layout.activity_my_data)
public class MyDataActivity extends BaseActivity implements MyDataView, NaviTabButton.OnSelect {
    @ViewById(R.id.tablayout_fragment_patient)
    TabLayout tabLayout;
    private FrgmentAdapter adapter;
    /**
     * Tab titles keyed by tab position, filled once by the static block; keys 0 and 1 hold the
     * same strings that initTab puts on the two buttons.
     */
    public static SparseArray<String> titles = new SparseArray<>();

    @ViewById(R.id.pie_sex)
    PieChartView pie_sex;
    @ViewById(R.id.pie_sick_time)
    PieChartView pie_sick_time;
    @ViewById(R.id.pie_age)
    PieChartView pie_age;
    @ViewById(R.id.tv_switchoverData)
    Button tv_switchoverData;
    @ViewById(R.id.tv_time_qie)
    Button tv_time_qie;
    @ViewById(R.id.tv_age_qie)
    Button tv_age_qie;
    /**
     * Created in initView with this activity as its view; every data request goes through it, so
     * it must exist before initData or any mode-button click.
     */
    private MyDataPresenter myDataPresenter;
    static {
        titles.put(0, "近年人数");
        titles.put(1, "年度人数");
    }
    /**
     * Fragment对象
     */
    private Fragment[] mFragments;
    @ViewById(R.id.tabbutton_yearsumFragment)
    NaviTabButton tabbutton_yearsumFragment;
    @ViewById(R.id.tabbutton_monthsumFragment)
    NaviTabButton tabbutton_monthsumFragment;
    /**
     * Tab buttons in tab order; slot i here pairs with mFragments[i] and with the index the button
     * is given in initTab.
     */
    private NaviTabButton[] mTabButtons;
    /**
     * Position of the tab now shown, written only by setFragmentIndicator.
     */
    private int index;

    private List<Fragment> beans = new ArrayList<>();
    /**
     * Runs once the views are bound; initView must come before initData because it creates the
     * presenter that initData calls.
     */
    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();

    }

    /**
     * 设置fragment的指示器
     */
    public void setFragmentIndicator(int which) {
        // Hides both fragments and then shows only the chosen one in a single transaction, so
        // exactly one is visible whatever was shown before; which must be 0 or 1, since both
        // arrays hold two entries, and both arrays must already be filled.
        getSupportFragmentManager().beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .show(mFragments[which]).commit();
        // Both buttons are cleared first so only the selected one stays marked.
        mTabButtons[0].setSelectedButton(false);
        mTabButtons[1].setSelectedButton(false);
        mTabButtons[which].setSelectedButton(true);
        index = which;
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Both fragments are looked up by id in the inflated layout rather than created here, so
        // this works only after the content view is set.
        mFragments = new Fragment[2];
        FragmentManager fragmentManager = getSupportFragmentManager();
        mFragments[0] = fragmentManager.findFragmentById(R.id.fm_yearsumFragment);
        mFragments[1] = fragmentManager.findFragmentById(R.id.fm_monthsumFragment);
    }

    private void initTab() {
        mTabButtons = new NaviTabButton[2];
        mTabButtons[0] = tabbutton_yearsumFragment;
        mTabButtons[1] = tabbutton_monthsumFragment;

        mTabButtons[0].setTitle("近年人数");
        mTabButtons[0].setIndex(0);

        mTabButtons[1].setTitle("年度人数");
        mTabButtons[1].setIndex(1);

        // Each button reports taps to select, which passes the position on to
        // setFragmentIndicator.
        for (NaviTabButton navitab : mTabButtons) {// 为NaviTabButton设置点击监听事件
            navitab.setOnSelect(this);
        }

    }

    @Override
    protected void initView() {
        myDataPresenter = new MyDataPresenter(this);
        initTab();
        initFragment();
        // Starts on the first tab; this needs initTab and initFragment to have run, which is why
        // it comes last.
        setFragmentIndicator(0);
    }

    @Override
    protected void initData() {
        // Three separate requests; each result arrives in its own OnSuccess callback and redraws
        // only its own chart.
        myDataPresenter.GetMaleFeMaleRatio();
        myDataPresenter.GetPatientSickLong();
        myDataPresenter.GetPatientsAge();

    }

    private int yellowColor = Color.argb(255,253,197,53);
    private int greenColor = Color.argb(255,27,147,76);
    private int redColor = Color.argb(255,211,57,53);
    private int blueColor = Color.argb(255, 76, 139, 245);
    private int indigoColor = Color.argb(255, 76, 80, 245);
    private int royalBlueColor = Color.argb(255, 45, 80, 245);
    private int deepBlueColor = Color.argb(255, 30, 80, 245);



    float nan;
    float nv;

    /**
     * 性别
     *
     * @param maleFeMaleRatio
     * @param femaleFeMaleRatio
     */
    public void initDataMaleFeMaleRatio(float maleFeMaleRatio, float femaleFeMaleRatio) {
        // Builds the two-slice sex chart from values the caller has already chosen: percentages
        // when isSex_Data is false, raw counts when it is true. The pie fills 80% of the view and
        // cannot be rotated by touch.
        pie_sex.setCircleFillRatio(0.8f);
        pie_sex.setChartRotationEnabled(false);

        List<SliceValue> sliceValueList = new ArrayList<>();

        for (int i = 0; i < 1; i++) {
            // In percent mode each slice gets a label of its value plus "%", so 33.33 shows as
            // "33.33%"; in count mode no label is set and the chart labels the slice itself.
            if (isSex_Data == false) {
                //创建带有名称的扇形
                SliceValue sliceValue = new SliceValue(maleFeMaleRatio, Color.parseColor("#00CCFF"));
                sliceValue.setLabel(sliceValue.getValue() + "%");
                sliceValueList.add(sliceValue);

                SliceValue sliceValue1 = new SliceValue(femaleFeMaleRatio, Color.parseColor("#FF9900"));
                sliceValue1.setLabel(sliceValue1.getValue() + "%");
                sliceValueList.add(sliceValue1);
            } else {
                SliceValue sliceValue = new SliceValue(maleFeMaleRatio, Color.parseColor("#00CCFF"));
                sliceValueList.add(sliceValue);

                SliceValue sliceValue1 = new SliceValue(femaleFeMaleRatio, Color.parseColor("#FF9900"));
                sliceValueList.add(sliceValue1);
            }


        }
        //将扇形数据传入饼图之中。显示出来。所设置的扇形数据，将会在视图被插入时显示出来
        PieChartData pieChartData = new PieChartData(sliceValueList);
        //使用isHasLabels将数据显示到对应扇形之上。类似于柱状图
        pieChartData.setHasLabels(true);
        //使用isHasLabelsOnlyForSelected表示的是点一下哪块就显示当前那块的数据
        pieChartData.setHasLabelsOnlyForSelected(false);
        //标签是否显示在饼图外部
        pieChartData.setHasLabelsOutside(false);
        //设置饼图的空心区域，也简单来看就是是否想将此饼图设置为环形图或者圆圈图
        pieChartData.setHasCenterCircle(false);
        //设置饼图空心区域你想要设置的颜色
        pieChartData.setCenterCircleColor(Color.BLUE);

        //设置空心大小的比例，值区间为（0，1）
        pieChartData.setCenterCircleScale(0.5f);

        //将最终的数据集合传入饼图之中
        pie_sex.setPieChartData(pieChartData);
    }

    @Click(R.id.tv_time_qie)
    public void tv_time_qie() {
        // The button text is set, the data is requested again and only then is the flag flipped;
        // OnSuccessPatientSickLong reads isTime_Data when the result arrives to choose percentages
        // or counts.
        if (isTime_Data == false) {
            tv_time_qie.setText("显示数字");
            myDataPresenter.GetPatientSickLong();
            isTime_Data = true;
        } else {
            tv_time_qie.setText("显示百分比");
            myDataPresenter.GetPatientSickLong();
            isTime_Data = false;
        }
    }

    /**
     * Latest illness-length percentages, written only in percent mode and rounded to two decimals
     * before charting.
     */
    float OneYear;
    float TwoYear;
    float ThreeYear;
    float FourYear;
    float FiveYear;
    float GreaterfiveYear;
    float GreaterTenYear;
    float LessThanOneYearCount;
    /**
     * Mode flag for the illness-length chart: false means percentages, true means raw counts;
     * starts false.
     */
    boolean isTime_Data = false;

    /**
     * 病史
     *
     * @param oneYear
     * @param twoYear
     * @param threeYear
     * @param fourYear
     * @param fiveYear
     * @param greaterfiveYear
     * @param greaterTenYear
     * @param lessThanOneYearCount
     */
    public void initDataPatientSickLong(float oneYear,
                                        float twoYear,
                                        float threeYear,
                                        float fourYear,
                                        float fiveYear,
                                        float greaterfiveYear,
                                        float greaterTenYear,
                                        float lessThanOneYearCount) {
        // Builds eight slices in a fixed order, under one year first and then one to five years,
        // over five and over ten; note lessThanOneYearCount is the last parameter but the first
        // slice, so callers must keep the parameter order.
        pie_sick_time.setCircleFillRatio(0.8f);
        pie_sick_time.setChartRotationEnabled(false);

        List<SliceValue> sliceValueList = new ArrayList<>();

        for (int i = 0; i < 1; i++) {
            // Same labelling rule as the sex chart: "%" labels only in percent mode, and each
            // bucket keeps the same colour in both modes.
            if (isTime_Data == false) {
                //创建带有名称的扇形
                SliceValue sliceValue = new SliceValue(lessThanOneYearCount, Color.parseColor("#d33f3f"));
                sliceValue.setLabel(sliceValue.getValue() + "%");
                sliceValueList.add(sliceValue);

                SliceValue sliceValue1 = new SliceValue(oneYear, Color.parseColor("#1296db"));
                sliceValue1.setLabel(sliceValue1.getValue() + "%");
                sliceValueList.add(sliceValue1);

                SliceValue sliceValue2 = new SliceValue(twoYear, Color.parseColor("#3F51B5"));
                sliceValue2.setLabel(sliceValue2.getValue() + "%");
                sliceValueList.add(sliceValue2);

                SliceValue sliceValue3 = new SliceValue(threeYear, Color.parseColor("#FF6633"));
                sliceValue3.setLabel(sliceValue3.getValue() + "%");
                sliceValueList.add(sliceValue3);

                SliceValue sliceValue4 = new SliceValue(fourYear, Color.parseColor("#68C270"));
                sliceValue4.setLabel(sliceValue4.getValue() + "%");
                sliceValueList.add(sliceValue4);

                SliceValue sliceValue5 = new SliceValue(fiveYear, Color.parseColor("#FFFF00"));
                sliceValue5.setLabel(sliceValue5.getValue() + "%");
                sliceValueList.add(sliceValue5);

                SliceValue sliceValue6 = new SliceValue(greaterfiveYear, Color.parseColor("#FF4081"));
                sliceValue6.setLabel(sliceValue6.getValue() + "%");
                sliceValueList.add(sliceValue6);

                SliceValue sliceValue7 = new SliceValue(greaterTenYear, Color.parseColor("#FFA500"));
                sliceValue7.setLabel(sliceValue7.getValue() + "%");
                sliceValueList.add(sliceValue7);

            } else {
                SliceValue sliceValue = new SliceValue(lessThanOneYearCount, Color.parseColor("#d33f3f"));
                sliceValueList.add(sliceValue);

                SliceValue sliceValue1 = new SliceValue(oneYear, Color.parseColor("#1296db"));
                sliceValueList.add(sliceValue1);

                SliceValue sliceValue2 = new SliceValue(twoYear, Color.parseColor("#3F51B5"));
                sliceValueList.add(sliceValue2);

                SliceValue sliceValue3 = new SliceValue(threeYear, Color.parseColor("#FF6633"));
                sliceValueList.add(sliceValue3);

                SliceValue sliceValue4 = new SliceValue(fourYear, Color.parseColor("#68C270"));
                sliceValueList.add(sliceValue4);

                SliceValue sliceValue5 = new SliceValue(fiveYear, Color.parseColor("#FFFF00"));
                sliceValueList.add(sliceValue5);

                SliceValue sliceValue6 = new SliceValue(greaterfiveYear, Color.parseColor("#FF4081"));
                sliceValueList.add(sliceValue6);

                SliceValue sliceValue7 = new SliceValue(greaterTenYear, Color.parseColor("#FFA500"));
                sliceValueList.add(sliceValue7);

            }

        }

        //将扇形数据传入饼图之中。显示出来。所设置的扇形数据，将会在视图被插入时显示出来
        PieChartData pieChartData = new PieChartData(sliceValueList);
        //使用isHasLabels将数据显示到对应扇形之上。类似于柱状图
        pieChartData.setHasLabels(true);
        //使用isHasLabelsOnlyForSelected表示的是点一下哪块就显示当前那块的数据
        pieChartData.setHasLabelsOnlyForSelected(false);
        //标签是否显示在饼图外部
        pieChartData.setHasLabelsOutside(false);
        //设置饼图的空心区域，也简单来看就是是否想将此饼图设置为环形图或者圆圈图
        pieChartData.setHasCenterCircle(false);
        //设置饼图空心区域你想要设置的颜色
        pieChartData.setCenterCircleColor(Color.BLUE);

        //设置空心大小的比例，值区间为（0，1）
        pieChartData.setCenterCircleScale(0.5f);

        //将最终的数据集合传入饼图之中
        pie_sick_time.setPieChartData(pieChartData);
    }

    @Click(R.id.tv_age_qie)
    public void tv_age_qie() {
        // Same toggle as the illness-length button, for the age chart and its isAge_Data flag.
        if (isAge_Data == false) {
            tv_age_qie.setText("显示数字");
            myDataPresenter.GetPatientsAge();
            isAge_Data = true;
        } else {
            tv_age_qie.setText("显示百分比");
            myDataPresenter.GetPatientsAge();
            isAge_Data = false;
        }
    }

    /**
     * Latest age-group percentages, written only in percent mode.
     */
    float BabyCount;
    float YoungCount;
    float AuditCount;
    float OldCount;
    /**
     * Mode flag for the age chart: false means percentages, true means raw counts.
     */
    boolean isAge_Data = false;
    /**
     * 各年龄段
     *
     * @param babyCount
     * @param youngCount
     * @param auditCount
     * @param oldCount
     */
    public void initDataPatientsAge(float babyCount,
                                    float youngCount,
                                    float auditCount,
                                    float oldCount) {
        // Four slices in the order baby, young, audit, old, each with a fixed colour so a group
        // keeps its colour across both modes.
        pie_age.setCircleFillRatio(0.8f);
        pie_age.setChartRotationEnabled(false);

        List<SliceValue> sliceValueList = new ArrayList<>();

        for (int i = 0; i < 1; i++) {
            if (isAge_Data == false) {
                //创建带有名称的扇形
                SliceValue sliceValue = new SliceValue(babyCount, Color.parseColor("#EEFF9F"));
                sliceValue.setLabel(sliceValue.getValue() + "%");
                sliceValueList.add(sliceValue);

                SliceValue sliceValue1 = new SliceValue(youngCount, Color.parseColor("#00B8C0"));
                sliceValue1.setLabel(sliceValue1.getValue() + "%");
                sliceValueList.add(sliceValue1);

                SliceValue sliceValue2 = new SliceValue(auditCount, Color.parseColor("#FEA928"));
                sliceValue2.setLabel(sliceValue2.getValue() + "%");
                sliceValueList.add(sliceValue2);

                SliceValue sliceValue3 = new SliceValue(oldCount, Color.parseColor("#8ED5E7"));
                sliceValue3.setLabel(sliceValue3.getValue() + "%");
                sliceValueList.add(sliceValue3);
            } else {
                SliceValue sliceValue = new SliceValue(babyCount, Color.parseColor("#EEFF9F"));
                sliceValueList.add(sliceValue);

                SliceValue sliceValue1 = new SliceValue(youngCount, Color.parseColor("#00B8C0"));
                sliceValueList.add(sliceValue1);

                SliceValue sliceValue2 = new SliceValue(auditCount, Color.parseColor("#FEA928"));
                sliceValueList.add(sliceValue2);

                SliceValue sliceValue3 = new SliceValue(oldCount, Color.parseColor("#8ED5E7"));
                sliceValueList.add(sliceValue3);

            }

        }

        //将扇形数据传入饼图之中。显示出来。所设置的扇形数据，将会在视图被插入时显示出来
        PieChartData pieChartData = new PieChartData(sliceValueList);
        //使用isHasLabels将数据显示到对应扇形之上。类似于柱状图
        pieChartData.setHasLabels(true);
        //使用isHasLabelsOnlyForSelected表示的是点一下哪块就显示当前那块的数据
        pieChartData.setHasLabelsOnlyForSelected(false);
        //标签是否显示在饼图外部
        pieChartData.setHasLabelsOutside(false);
        //设置饼图的空心区域，也简单来看就是是否想将此饼图设置为环形图或者圆圈图
        pieChartData.setHasCenterCircle(false);
        //设置饼图空心区域你想要设置的颜色
        pieChartData.setCenterCircleColor(Color.BLUE);

        //设置空心大小的比例，值区间为（0，1）
        pieChartData.setCenterCircleScale(0.5f);

        //将最终的数据集合传入饼图之中
        pie_age.setPieChartData(pieChartData);
    }

    /**
     * Mode flag for the sex chart: false means percentages, true means raw counts.
     */
    boolean isSex_Data = false;

    @Click(R.id.tv_switchoverData)
    public void tv_switchoverData() {
        // The flag is flipped after the request is made; OnSuccessMaleFeMaleRatio reads it when
        // the result arrives.
        if (isSex_Data == false) {
            tv_switchoverData.setText("显示数字");
            myDataPresenter.GetMaleFeMaleRatio();
            isSex_Data = true;
        } else {
            tv_switchoverData.setText("显示百分比");
            myDataPresenter.GetMaleFeMaleRatio();
            isSex_Data = false;
        }
    }

    @Override
    public void OnSuccessMaleFeMaleRatio(GetMaleFeMaleRatio getMaleFeMaleRatio) {
        // A null result is ignored and the chart keeps what it showed before.
        if (getMaleFeMaleRatio != null) {
            if (isSex_Data == false) {
                float male, female;
                int maleCount = getMaleFeMaleRatio.getMaleCount();
                int FeMaleCount = getMaleFeMaleRatio.getFeMaleCount();
                // Percent mode divides each count by the sum and scales to 100; with 1 male and 2
                // female the values are about 33.3333 and 66.6667, which the two-decimal format
                // turns into "33.33" and "66.67" and parsing turns back into floats.
                int totel = maleCount + FeMaleCount;
                ViseLog.d(totel);
                male = ((float) maleCount) / totel * 100;
                female = ((float) FeMaleCount) / totel * 100;
                // US symbols force "." as the decimal separator, so Float.parseFloat can read the
                // formatted text back whatever the device locale is.
                DecimalFormat df = new DecimalFormat("########.00", new DecimalFormatSymbols(Locale.US));

                ViseLog.d((Float.parseFloat(df.format(male))) + "----" + Float.parseFloat(df.format(female)));
                initDataMaleFeMaleRatio(Float.parseFloat(df.format(male)), Float.parseFloat(df.format(female)));
            } else {
                // Count mode passes the integer counts unchanged, widened to float.
                initDataMaleFeMaleRatio(getMaleFeMaleRatio.getMaleCount(), getMaleFeMaleRatio.getFeMaleCount());
            }

        }
    }

    @Override
    public void select(int position) {
        setFragmentIndicator(position);

    }

    @Override
    public void OnDefeated(String message) {

    }

    @Override
    public void OnSuccessMonth(MonthBean monthBean) {

    }

    @Override
    public void OnSuccessYear(YearBean yearBean) {

    }

    //1年，2年，3年，4年，5年，GreaterfiveYear大于5年，Tenyear大于10年
    @Override
    public void OnSuccessPatientSickLong(GetPatientSickLong getPatientSickLong) {
        if (getPatientSickLong != null) {
            if (isTime_Data == false)// 显示百分比
            {
                // Percent mode sums all eight buckets and divides each by that sum, so before
                // rounding the eight percentages add up to about 100.
                int totel = getPatientSickLong.getOneYear() +
                        getPatientSickLong.getTwoYear() +
                        getPatientSickLong.getThreeYear() +
                        getPatientSickLong.getFourYear() +
                        getPatientSickLong.getFiveYear() +
                        getPatientSickLong.getGreaterfiveYear() +
                        getPatientSickLong.getGreaterTenYear() +
                        getPatientSickLong.getLessThanOneYearCount();


                OneYear = (((float) getPatientSickLong.getOneYear()) / totel * 100);
                TwoYear = (((float) getPatientSickLong.getTwoYear()) / totel * 100);
                ThreeYear = (((float) getPatientSickLong.getThreeYear()) / totel * 100);
                FourYear = (((float) getPatientSickLong.getFourYear()) / totel * 100);
                FiveYear = (((float) getPatientSickLong.getFiveYear()) / totel * 100);
                GreaterfiveYear = (((float) getPatientSickLong.getGreaterfiveYear()) / totel * 100);
                GreaterTenYear = (((float) getPatientSickLong.getGreaterTenYear()) / totel * 100);
                LessThanOneYearCount = ((float) getPatientSickLong.getLessThanOneYearCount()) / totel * 100;
                ViseLog.d(LessThanOneYearCount);

                // Each percentage is rounded to two decimals by formatting and parsing it back
                // before it reaches the chart.
                initDataPatientSickLong(Float.parseFloat(df.format(OneYear)),
                        Float.parseFloat(df.format(TwoYear)),
                        Float.parseFloat(df.format(ThreeYear)),
                        Float.parseFloat(df.format(FourYear)),
                        Float.parseFloat(df.format(FiveYear)),
                        Float.parseFloat(df.format(GreaterfiveYear)),
                        Float.parseFloat(df.format(GreaterTenYear)),
                        Float.parseFloat(df.format(LessThanOneYearCount)));

            } else {
                // Count mode passes each bucket's count widened to float, in the parameter order
                // initDataPatientSickLong expects.
                initDataPatientSickLong(
                        (float) getPatientSickLong.getOneYear(),
                        (float) getPatientSickLong.getTwoYear(),
                        (float) getPatientSickLong.getThreeYear(),
                        (float) getPatientSickLong.getFourYear(),
                        (float) getPatientSickLong.getFiveYear(),
                        (float) getPatientSickLong.getGreaterfiveYear(),
                        (float) getPatientSickLong.getGreaterTenYear(),
                        (float) getPatientSickLong.getLessThanOneYearCount());
            }

        }
    }

    /**
     * 各年龄段人数
     *
     * @param getPatientsAge
     */
    @Override
    public void OnSuccessPatientsAge(GetPatientsAge getPatientsAge) {



        // A null result is ignored and the age chart keeps its previous data.
        if (getPatientsAge != null) {
            if (isAge_Data == false) {
                // Example: counts 2, 3, 4 and 1 give a total of 10 and percentages 20, 30, 40 and
                // 10, formatted as "20.00", "30.00" and so on.
                int totel = getPatientsAge.getBabyCount() + getPatientsAge.getYoungCount() + getPatientsAge.getAuditCount() + getPatientsAge.getOldCount();
                BabyCount = ((float) getPatientsAge.getBabyCount()) / totel * 100;
                YoungCount = ((float) getPatientsAge.getYoungCount()) / totel * 100;
                AuditCount = ((float) getPatientsAge.getAuditCount()) / totel * 100;
                OldCount = ((float) getPatientsAge.getOldCount()) / totel * 100;
                // US symbols keep "." as the separator so the parse below succeeds under any
                // locale.
                DecimalFormat df = new DecimalFormat("########.00", new DecimalFormatSymbols(Locale.US));

                initDataPatientsAge(Float.parseFloat(df.format(BabyCount)),
                        Float.parseFloat(df.format(YoungCount)),
                        Float.parseFloat(df.format(AuditCount)),
                        Float.parseFloat(df.format(OldCount)));
            } else {
                // Count mode hands the four counts to the chart unchanged, widened to float.
                initDataPatientsAge((float) getPatientsAge.getBabyCount()
                        , (float) getPatientsAge.getYoungCount()
                        , (float) getPatientsAge.getAuditCount()
                        , (float) getPatientsAge.getOldCount());
            }

        }
    }
}
