/*
 * Holds one patient reading as strings and adapts it for a chart through Entry and for a
 * multi-type list through MultModel. record_position picks the reading kind and drives the y-axis
 * range, whether getValues returns a pair, a triple or null, the form of the x-axis label and the
 * list item type. Numbers are parsed from the strings on every call, so a value that will not
 * parse falls back to an axis bound, to 0 or to a fixed label instead of failing. The blood
 * pressure, temperature, heart rate and glucose color methods call their matching state method and
 * map a normal label to the theme color and anything else to peach.
 */
package com.jalvaza.hdoctor.bean.patient;

import android.text.TextUtils;
import android.util.Log;

import com.jalvaza.hdoctor.R;

import lib.quasar.recycler.model.MultModel;
import lib.quasar.util.LogUtil;
import lib.quasar.widget.chart.entry.Entry;

public class PatientChartBean implements Entry, MultModel {

    /**
     * -1 matches no branch below: getMultType gives 0, getValues gives null and the axis range
     * falls back to 1..1000 until a position is set.
     */
    private int    record_position    = -1;
    private String record_datetime    = "";
    private String record_value       = "";
    private String record_dose        = "";
    private String record_type        = "0";//记录类型
    private String record_name        = "";//记录名字

    private String bloodsugar_label   = "";              //血糖：标签
    private String record_systolic    = "";              //血压：高压
    private String record_diastolic   = "";              //血压：低压
    /**
     * These three default to "0", so getValues parses an unset urine field to 0 rather than
     * dropping to the axis fallback.
     */
    private String record_input       = "0";             //尿量：入量
    private String record_output      = "0";             //尿量：尿量
    private String record_night       = "0";             //尿量：夜尿

    public String getRecord_datetime() {
        return record_datetime;
    }

    public void setRecord_datetime(String record_datetime) {
        this.record_datetime = record_datetime;
    }

    public String getRecord_value() {
        return record_value;
    }

    public void setRecord_value(String record_value) {
        this.record_value = record_value;
    }

    public int getRecord_position() {
        return record_position;
    }

    public void setRecord_position(int record_position) {
        this.record_position = record_position;
    }

    public String getRecord_dose() {
        return record_dose;
    }

    public void setRecord_dose(String record_dose) {
        this.record_dose = record_dose;
    }

    public String getBloodsugar_label() {
        return bloodsugar_label;
    }

    public String getRecord_systolic() {
        return record_systolic;
    }

    public void setRecord_systolic(String record_systolic) {
        this.record_systolic = record_systolic;
    }

    public String getRecord_diastolic() {
        return record_diastolic;
    }

    public void setRecord_diastolic(String record_diastolic) {
        this.record_diastolic = record_diastolic;
    }

    public void setBloodsugar_label(String bloodsugar_label) {
        this.bloodsugar_label = bloodsugar_label;
    }

    @Override
    public int getMultType() {
        // Only position 3 gets list item type 1; every other position, including the unset -1,
        // gets 0.
        switch (record_position){
            case 3: return 1;
            default:return 0;
        }
    }

    @Override
    public String getUnit() {
        return "";
    }

    @Override
    public String getName() {
        return record_name;
    }

    // 时间
    public String getLogtime(boolean onlyHour) {
        // Expects "yyyy-MM-dd HH:mm..." of at least 16 characters. onlyHour keeps characters
        // 11..15 ("HH:mm"); otherwise it keeps 0..15. An empty value, a length under 16 or a
        // length of exactly 18 returns "时间错误".
        if (!TextUtils.isEmpty(record_datetime) && record_datetime.length() != 18
                && record_datetime.length() >= 16)
            return record_datetime.substring(onlyHour ? 11 : 0, 16);
        else return "时间错误";
    }

    /**
     * 取日期和时间
     * @return  06-01|09:00
     */
    public String getDayAndTime() {
        // Uses the same length guard as getLogtime. For a "yyyy-MM-dd HH:mm" value, characters
        // 5..9 give month and day and 11..15 give hour and minute, joined by "|".
        if (!TextUtils.isEmpty(record_datetime) && record_datetime.length() != 18
                && record_datetime.length() >= 16) {
            String day = record_datetime.substring(5, 10);
            String time = record_datetime.substring(11, 16);
            return day + "|" + time;
        }
        else return "时间错误";
    }

    /**
     * 尿量  只取日期
     */
    public String getDate(){
        // The "MM-dd" cut needs at least 10 characters; null, empty or shorter values return "".
        if(TextUtils.isEmpty(record_datetime) || record_datetime.length() < 10) return "";
        return record_datetime.substring(5,10);
    }

    @Override
    public float getValue() {
        // An empty or unparsable record_value leaves the result at 0 and only logs the exception,
        // so a bad reading plots as 0.
        float f = 0;
        try {
            f = Float.parseFloat(record_value);
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }
        return f;
    }

    @Override
    public float[] getValues() {
        // Position 1 returns [systolic, diastolic]. A systolic that fails to parse is drawn at
        // this kind's axis top (300), and a diastolic that fails is drawn at its bottom (30).
        if(record_position == 1){   // 血压
            float[] f = new float[2];
            try {
                f[0] = Float.parseFloat(record_systolic);
            } catch (Exception e) {
                f[0] = getAxisYMax();
                LogUtil.e("", e.getMessage(), e);
            }
            try {
                f[1] = Float.parseFloat(record_diastolic);
            } catch (Exception e) {
                f[1] = getAxisYMin();
                LogUtil.e("", e.getMessage(), e);
            }
            return f;
        } else if(record_position == 4
                || record_position == 5
                || record_position == 6) {  // 尿量
            // Positions 4 to 6 return [input, output plus night, night].
            float[] f = new float[3];
            try {
                f[0] = Float.parseFloat(record_input);
            } catch (Exception e) {
                f[0] = getAxisYMax();
                LogUtil.e("", e.getMessage(), e);
            }
            try {
                // Night is parsed before output because f[1] adds f[2]: input "2000", output
                // "1200" and night "300" give [2000, 1500, 300]. If output fails, f[1] becomes the
                // axis minimum 0, not the night value.
                f[2] = Float.parseFloat(record_night);
            } catch (Exception e) {
                f[2] = getAxisYMin();
                LogUtil.e("", e.getMessage(), e);
            }
            try {
                f[1] = Float.parseFloat(record_output) + f[2];
            } catch (Exception e) {
                f[1] = getAxisYMin();
                LogUtil.e("", e.getMessage(), e);
            }
            return f;
        }
        // Every other position has no multi-value series and gets null.
        return null;
    }

    @Override
    public String getAxisX() {
        // Urine kinds label the axis by date alone ("MM-dd"); all others use "MM-dd|HH:mm".
        if(record_position == 4
                || record_position == 5
                || record_position == 6) {  // 尿量
            return getDate();
        } else
            return getDayAndTime();
    }

    @Override
    public float getAxisYMax() {
        // Gives a fixed y-axis top per position, and getAxisYMin gives the matching bottom.
        // getValues reuses both as fallbacks for blood pressure and urine fields that fail to
        // parse.
        if (record_position == 0) {
            return 45f;
        }else if (record_position == 1) {
            return 300f;
        }else if (record_position == 2) {
            return 200f;
        }else if (record_position == 3) {
            return 40f;
        }else if (record_position == 4
                || record_position == 5
                || record_position == 6) {  // 尿量
            return 5000f;
        }else if (record_position == 7) {
            return 300f;
        }else if (record_position == 8) {
            return 250f;
        }else if (record_position == 9) {
            return 50f;
        }else if (record_position == 10) {
            return 20f;
        }else if (record_position == 11) {
            return 30f;
        }
        // Positions not listed, such as the unset -1, get the range 1 to 1000.
        return 1000.f;
    }

    @Override
    public float getAxisYMin() {
        if (record_position == 0) {
            return 28.2f;
        } else if (record_position == 1) {
            return 30f;
        } else if (record_position == 2) {
            return 40f;
        } else if (record_position == 3) {
            return 1.7f;
        }else if (record_position == 4
                || record_position == 5
                || record_position == 6) {  // 尿量
            return 0f;
        } else if (record_position == 7) {
            return 50f;
        } else if (record_position == 8) {
            return 3f;
        } else if (record_position == 9) {
            return 10f;
        } else if (record_position == 10) {
            return 1f;
        } else if (record_position == 11) {
            return 1f;
        }
        return 1f;
    }

    @Override
    public float getWarningMin() {
        // The warning bounds and the dot color are fixed at 0 for every position here.
        return 0;
    }

    @Override
    public float getWarningMax() {
        return 0;
    }

    @Override
    public int getDotColor() {
        return 0;
    }

    // =====血压=====
    //value
    public String getBloodpressureValue() {
        // An empty side shows "-": systolic "120" with an empty diastolic gives "120/-", and both
        // empty give "-/-". TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(record_systolic) && TextUtils.isEmpty(record_diastolic))
            return "-/-";
        if (TextUtils.isEmpty(record_diastolic))
            return record_systolic + "/-";
        if (TextUtils.isEmpty(record_systolic))
            return "-/" + record_diastolic;
        return record_systolic + "/" + record_diastolic;
    }
    //state
    public String getBloodpressureState() {
        // The checks run in order and a later match overwrites an earlier one. For example, 150/70
        // first matches grade 1, then ends as "单纯收缩期高血压" because high >= 140 and low <= 90. A pair
        // that fails to parse returns "异常数值", as the other readings do.
        try {
            // Both sides must parse. An empty or non-numeric side jumps to the catch and returns
            // "异常数值".
            float high = Float.parseFloat(record_systolic);
            float low = Float.parseFloat(record_diastolic);
            String returnValue = "";
            if (high <= 80 || low <= 40) {
                returnValue = "低血压";
            }
            if ((high <= 120 && high >= 80.1f) && (low <= 80 && low >= 40.1f)) {
                returnValue = "正常";
            }
            if (((high <= 139 && high >= 120.1f) || (low <= 89 && low >= 80.1f))) {
                returnValue = "正常高值";
            }
            if (((high <= 159 && high >= 139.1f) || (low <= 99 && low >= 89.1f))) {
                returnValue = "1级高血压(轻度)";
            }
            if (((high <= 179 && high >= 159.1f) || (low <= 109 && low >= 99.1f))) {
                returnValue = "2级高血压(中度)";
            }
            if (((high >= 179.1f) || (low >= 109.1f))) {
                returnValue = "3级高血压(重度)";
            }
            if (high >= 140 && low <= 90) {
                returnValue = "单纯收缩期高血压";
            }
            // A pair that matches none of the bands above, such as 80.05/60, ends here and also
            // gets "单纯收缩期高血压".
            if ("".equals(returnValue)) {
                returnValue = "单纯收缩期高血压";
            }
            return returnValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "异常数值";
    }
    //color
    public int getBloodpressureColor() {
        // Only "正常" and "正常高值" get the theme color. Every other label, including "异常数值" for a
        // pair that fails to parse, gets peach.
        if ("正常".equals(getBloodpressureState()) || "正常高值".equals(getBloodpressureState()))
            return R.color.color_bg_theme;
        else
            return R.color.color_bg_peach;
    }

    // =====体温=====
    //color
    public int getTemperatureColor() {
        if ("正常".equals(getTemperatureState()))
            return R.color.color_bg_theme;
        else
            return R.color.color_bg_peach;
    }
    //state
    public String getTemperatureState() {
        // Empty or null is checked before parsing. Both that case and a parse failure yield
        // "异常信息", not the "异常数值" that the other readings use.
        if (TextUtils.isEmpty(record_value)) {
            return "异常信息";
        }
        try {
            float temp = Float.parseFloat(record_value);
            // The bands are up to 35.6, 35.7 to 37.3 and 37.4 to 38.1. The else branch takes every
            // other value, so 38.5 gives "高热".
            if (temp <= 35.6f) {
                return "体温过低";
            }else if (temp >= 35.7f && temp <= 37.3f) {
                return "正常";
            }else if (temp >= 37.4f && temp <= 38.1f) {
                return "低热";
            }else{
                return "高热";
            }
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        }
        return "异常信息";
    }

    // value
    public String getTemperatureValue() {
        return record_value;
    }

    // =====心率=====
    //color
    public int getHeartrateColor() {
        if ("正常".equals(getHeartrateState()))
            return R.color.color_bg_theme;
        else
            return R.color.color_bg_peach;
    }
    ///value
    public String getHeartrateValue() {
        return record_value;
    }
    //state
    public String getHeartrateState() {
        try {
            // Up to 59.9 is slow, 60 to 100 is normal and anything else is fast, so 72 gives "正常".
            // An empty value fails to parse and gives "异常数值".
            float temp = Float.parseFloat(record_value);
            if (temp <= 59.9f) {
                return "心率过缓";
            }else if (temp >= 60 && temp <= 100) {
                return "正常";
            }else{
                return "心率过速";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "异常数值";
    }

    // =====血糖=====
    //血糖：state = 正常， 低血糖，高血糖，危机血糖
    public String getBloodglucoseState() {
        try {
            // The bands are up to 2.7 low, 2.8 to 10.9 normal, 11 to 24.9 high and anything else
            // critical, so 12.3 gives "高血糖".
            float temp = Float.parseFloat(record_value);
            if (temp <= 2.7f) {
                return "低血糖";
            }else if (temp >= 2.8f && temp <= 10.9) {
                return "正常";
            }else if (temp >= 11 && temp <= 24.9) {
                return "高血糖";
            }else{
                return "危机血糖";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "异常数值";
    }
    //血糖：color
    public int getBloodglucoseColor() {
        if ("正常".equals(getBloodglucoseState()))
            return R.color.color_bg_theme;
        else {
            return R.color.color_bg_peach;
        }
    }
    //血糖：tag= 检测标签
    public String getBloodglucoseTag() {
        // Returns the stored label as is; it has no effect on the glucose state or color.
        return bloodsugar_label;
    }
    /// 血糖：value
    public String getBloodglucoseValue() {
        return record_value;
    }

    // =====尿量=====
    public String getRecord_type() {
        return record_type;
    }
    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }
    public String getRecord_input() {
        return record_input;
    }
    public void setRecord_input(String record_input) {
        this.record_input = record_input;
    }
    public String getRecord_output() {
        return record_output;
    }
    public void setRecord_output(String record_output) {
        this.record_output = record_output;
    }
    public String getRecord_night() {
        return record_night;
    }
    public void setRecord_night(String record_night) {
        this.record_night = record_night;
    }
    public String getRecord_name() {
        return record_name;
    }
    public void setRecord_name(String record_name) {
        this.record_name = record_name;
    }
    //尿量：value
    public String getUrinevolumeValue() {
        return record_value;
    }
    //color
    public int getUrinevolumeColor() {
        // Urine rows always use the theme color, whatever the values are.
        return R.color.color_bg_theme;
    }
    // other:value
    public String getOtherValue() {
        return record_value;
    }
    //other:color
    public int getOtherColor() {
        return R.color.color_bg_theme;
    }
    //state
    public String getOtherState() {
        // Other readings are never judged: the state is always "正常" and getOtherColor always
        // returns the theme color.
        return "正常";
    }
    // 数值是否为空
    public boolean isOtherNulls() {
        // True for null or "", which lets callers tell a missing reading apart from the 0 that
        // getValue falls back to.
        return TextUtils.isEmpty(record_value);
    }

    @Override
    public String toString() {
        return "record_position=" + record_position +
                ", record_datetime='" + record_datetime + '\'' +
                ", record_value='" + record_value + '\'' +
                ", record_dose='" + record_dose + '\'' +
                ", record_type='" + record_type + '\'' +
                ", record_name='" + record_name + '\'' +
                ", bloodsugar_label='" + bloodsugar_label + '\'' +
                ", record_systolic='" + record_systolic + '\'' +
                ", record_diastolic='" + record_diastolic + '\'' +
                ", record_input='" + record_input + '\'' +
                ", record_output='" + record_output + '\'' +
                ", record_night='" + record_night;
    }
}
