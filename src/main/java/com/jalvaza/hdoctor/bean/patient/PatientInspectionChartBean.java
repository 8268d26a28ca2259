/*
 * Wraps one lab test result as a chart Entry. The y-axis range comes from the min and max held in
 * PatientInspectionChartPresenter's companion, not from this record, so every entry in a chart
 * shares it and those values must be set before drawing. The warning band is parsed from
 * standard_value, and getHints compares item_value with it to pick a label that getDotColor and
 * getColors turn into a color.
 */
package com.jalvaza.hdoctor.bean.patient;

import android.text.TextUtils;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.patient_inspection_chart.PatientInspectionChartPresenter;

import lib.quasar.widget.chart.entry.Entry;

/**
 * 患者检验结果数据
 */
public final class PatientInspectionChartBean implements Entry {
    private String inspection_date;
    private String item_value;
    private String dose_name;
    private String boundary_value;
    // 形如 "3.5-6.46"，前为下限，后为上限
    private String standard_value;


    @Override
    public float getValue() {
        // An empty or null value plots as 0; any other string is parsed without a catch.
        if (TextUtils.isEmpty(item_value)) {
            return 0.0f;
        } else
            return Float.parseFloat(item_value);
    }

    @Override
    public float[] getValues() {
        return null;
    }

    @Override
    public String getAxisX() {
        try {
            // Characters 5..9 of a "yyyy-MM-dd..." value give "MM-dd"; null or shorter values
            // return "".
            return inspection_date.substring(5, 10);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public float getAxisYMax() {
        // Adds 20% headroom above the shared maximum, so a max of 10 gives 12.
        return PatientInspectionChartPresenter.Companion.getMaxValue() + (PatientInspectionChartPresenter.Companion.getMaxValue() * 0.2f);
    }

    @Override
    public float getAxisYMin() {
        // Leaves 20% below the shared minimum and clamps at 0: 5 gives 4, while -5 gives -4 and is
        // raised to 0.
        float min = PatientInspectionChartPresenter.Companion.getMinValue() - (PatientInspectionChartPresenter.Companion.getMinValue() * 0.2f);
        if (min < 0) min = 0.0f;
        return min;
    }

    @Override
    public float getWarningMin() {
        // Splits "low-high" on "-" and parses part 0 here and part 1 in getWarningMax, so
        // "3.5-6.46" gives 3.5 and 6.46. A missing or unparsable part returns -1.
        if (TextUtils.isEmpty(standard_value)) {
            return -1.0f;
        } else {
            try {
                return Float.parseFloat(standard_value.split("-")[0]);
            } catch (Exception e) {
                return -1.0f;
            }
        }
    }

    @Override
    public float getWarningMax() {
        if (TextUtils.isEmpty(standard_value)) {
            return -1.0f;
        } else {
            try {
                return Float.parseFloat(standard_value.split("-")[1]);
            } catch (Exception e) {
                return -1.0f;
            }
        }
    }

    @Override
    public int getDotColor() {
        return "正常".equals(getHints()) ? R.color.color_bg_theme : R.color.color_bg_peach;
    }

    @Override
    public String getUnit() {
        return dose_name;
    }

    @Override
    public String getName() {
        return null;
    }

    public String getHints() {
        try {
            float value = Float.parseFloat(item_value);
            float inputMin = getWarningMin();
            float inputMax = getWarningMax();
            // A -1 from either bound means there is no range, so the value counts as normal. With
            // "3.5-6.46", 7 gives "偏高" and 2 gives "偏低"; a value that will not parse, null
            // included, gives "异常".
            if (inputMin == -1.0f || inputMax == -1.0f) {
                return "正常";
            }
            if (value < inputMin) {
                return "偏低";
            } else if (value > inputMax) {
                return "偏高";
            } else {
                return "正常";
            }
        } catch (Exception e) {
            return "异常";
        }
    }

    public int getColors() {
        // Uses the same rule as getDotColor, so "异常" also maps to peach.
        return "正常".equals(getHints()) ? R.color.color_bg_theme : R.color.color_bg_peach;
    }

    public String getInspection_date() {
        try {
            // Keeps the first 10 characters, the "yyyy-MM-dd" part; null or shorter values return
            // "".
            return inspection_date.substring(0, 10);
        } catch (Exception e) {
            return "";
        }
    }

    public void setInspection_date(String inspection_date) {
        this.inspection_date = inspection_date;
    }

    public String getItem_value() {
        return item_value;
    }

    public void setItem_value(String item_value) {
        this.item_value = item_value;
    }

    public String getDose_name() {
        return dose_name;
    }

    public void setDose_name(String dose_name) {
        this.dose_name = dose_name;
    }

    public String getBoundary_value() {
        return boundary_value;
    }

    public void setBoundary_value(String boundary_value) {
        this.boundary_value = boundary_value;
    }

    public String getStandard_value() {
        return standard_value;
    }

    public void setStandard_value(String standard_value) {
        this.standard_value = standard_value;
    }
}
