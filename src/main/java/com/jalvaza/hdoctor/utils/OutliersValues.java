/*
 * Sorts a measured value against a reference range written as text ("a-b", "a~b", "a^b", "<b",
 * "<=b", ">a", ">=a") and returns a colour code: -1 below, 0 within, 1 above. detection does the
 * parsing and comparison. TextColor and detectionValues wrap it for plain results.
 * TestingTextColor and TestingDetectionValues also run a second pass against a range widened by
 * Testingdetection, which can raise the code to 3. The methods share no state, so call order does
 * not matter.
 */
package com.jalvaza.hdoctor.utils;

import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：已知参考值范围，判断检测值是否在参考值范围内
 */
public class OutliersValues {

    /**
     * Result codes; BIGER and UPNORMALVALUE are both 1, and LOWNORMALVALUE and ABNORMAL are both
     * -1, so callers cannot tell those pairs apart.
     */
    public static final int BOUNDARYVALUE = 3;//不可能值
    public static final int DANGERLVALUE = 2;//特高值
    public static final int BIGER = 1;//大于参考范围上值
    public static final int UPNORMALVALUE = 1;
    public static final int LOWNORMALVALUE = -1;//小于参考范围下值
    public static final int NORMALVALUE = 0;//参考范围数值
    public static final int ABNORMAL = -1;

    /**
     * Matches digits with an optional fractional part: "12" and "12.5" match, ".5", "12." and "-3"
     * do not.
     */
    static String reg = "^\\d+(\\.\\d+)?$";//正则只匹配数字（正整数、正浮点数）

    /**
     * 检测值是否在参考值范围内
     */
    public static int detection(String hospitalreference, double detection) {
        // Starts from open bounds (-1 and Double.MAX_VALUE) and narrows them from the first
        // separator found. If the parts fail UrlUtils.StrNum, the open bounds stay, so any value
        // of -1 or more counts as normal.
        String[] arry;
        int type = NORMALVALUE;
        double Minvalue = -1;
        double Maxvalue = Double.MAX_VALUE;
        // Separators are tried in this order, so a string holding several only uses the first that
        // matches here.
        if (hospitalreference.contains("-")) {
            arry = hospitalreference.split("-");
            if (UrlUtils.StrNum(arry[0])
                    && UrlUtils.StrNum(arry[1])) {
                Minvalue = Double.parseDouble(arry[0]);
                Maxvalue = Double.parseDouble(arry[1]);
            }
        } else if (hospitalreference.contains("~")) {
            arry = hospitalreference.split("~");
            if (UrlUtils.StrNum(arry[0])
                    && UrlUtils.StrNum(arry[1])) {
                Minvalue = Double.parseDouble(arry[0]);
                Maxvalue = Double.parseDouble(arry[1]);
            }
        } else if (hospitalreference.contains("^")) {
            arry = hospitalreference.split("\\^");
            if (UrlUtils.StrNum(arry[0])
                    && UrlUtils.StrNum(arry[1])) {
                Minvalue = Double.parseDouble(arry[0]);
                Maxvalue = Double.parseDouble(arry[1]);
            }
        } else if (hospitalreference.contains("<") && !hospitalreference.contains("<=")) {
            arry = hospitalreference.split("<");
            if (UrlUtils.StrNum(arry[1])) {
                Maxvalue = Double.parseDouble(arry[1]);
            }
        } else if (hospitalreference.contains("<=")) {
            arry = hospitalreference.split("<=");
            if (UrlUtils.StrNum(arry[1])) {
                // "<=5" gives an upper bound of 5.00001, so a value of exactly 5 is still normal.
                Maxvalue = Double.parseDouble(arry[1]) + 0.00001;
            }
        } else if (hospitalreference.contains(">") && !hospitalreference.contains(">=")) {
            arry = hospitalreference.split(">");
            if (UrlUtils.StrNum(arry[1])) {
                Minvalue = Double.parseDouble(arry[1]);
            }
        } else if (hospitalreference.contains(">=")) {
            arry = hospitalreference.split(">=");
            if (UrlUtils.StrNum(arry[1])) {
                // ">=3" lowers the bound to 2.99999, keeping a value of exactly 3 normal.
                Minvalue = Double.parseDouble(arry[1]) - 0.00001;
            }
        }

        /*----------------正常值/超高值/异常--------------------*/

        if (detection < Minvalue) {
            type = LOWNORMALVALUE;
        } else if (detection > Maxvalue) {
            type = BIGER;
        } else if (detection == Minvalue) {
            type = NORMALVALUE;
        } else if (detection > Maxvalue) {
            type = BIGER;
        } else if (detection == Maxvalue) {
            type = NORMALVALUE;
        }
        return type;

    }

    /**
     * 根据参考值区间改变字体颜色
     * hospitalreference：参考值
     * detection：检测值
     *
     * @return -1：低于参考范围，0：正常值，1：高于参考范围
     */
    public static int detectionValues(String hospitalreference, double detection) {
        // A null reference skips detection and reports NORMALVALUE.
        int type = NORMALVALUE;
        if (hospitalreference != null) {
            type = OutliersValues.detection(hospitalreference, detection);
        }

        ViseLog.d("根据检测值改变字体颜色" + type);
        return type;
    }

    /**
     * 体检记录根据参考值区间改变字体颜色
     * hospitalreferences：检测值
     * resultmsg：参考值
     */
    public static int TextColor(String hospitalreferences, String resultmsg) {
        // The measured text goes through getMsg, so unparsable text is compared as 0. With
        // "3.5-5.5" that means -1.
        double value = getMsg(hospitalreferences);
        List<String> danger = new ArrayList<>();

        if (resultmsg != null && resultmsg.length() > 0) {
            danger.add(resultmsg);
        }
        int type = detectionValues(resultmsg, value);
        int status = NORMALVALUE;
        // The switch maps each known code to the same number and anything else to 0.
        switch (type) {
            case BOUNDARYVALUE:
                status = 3;
                break;
            case DANGERLVALUE:
                status = 2;
                break;
            case BIGER:
                status = 1;
                break;
            case LOWNORMALVALUE:
                status = -1;
                break;
            case NORMALVALUE:
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * 判断文本是否为非负数字
     */
    public static boolean editTextNum(String text) {
        // Returns the regex result; null text throws a NullPointerException from matches.
        if (text.matches(reg)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 解析数值，解析失败时返回0
     */
    public static float getMsg(String s) {
        // Any parse failure, including null or "abc", is swallowed and gives 0, so callers cannot
        // tell "0" from bad input.
        float n = 0;
        try {
            n = Float.parseFloat(s);
        } catch (Exception e) {
        }
        return n;
    }

    /**
     * 复检记录根据参考值区间改变字体颜色
     * hospitalreferences：检测值
     * resultmsg：参考值
     * Testing：复检
     */
    public static int TestingTextColor(String hospitalreferences, String resultmsg, String Testing) {
        ViseLog.d("参考值++++" + resultmsg);
        // Same flow as TextColor, but the code comes from TestingDetectionValues, which can also
        // return BOUNDARYVALUE.
        double value = getMsg(hospitalreferences);
        List<String> danger = new ArrayList<>();

        if (resultmsg != null && resultmsg.length() > 0) {
            danger.add(resultmsg);
        }
        int type = TestingDetectionValues(resultmsg, value, Testing);
        int status = NORMALVALUE;
        switch (type) {
            case BOUNDARYVALUE:
                status = 3;
                break;
            case DANGERLVALUE:
                status = 2;
                break;
            case BIGER:
                status = 1;
                break;
            case LOWNORMALVALUE:
                status = -1;
                break;
            case NORMALVALUE:
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * First classifies against the reference. When testing is non-blank, it reclassifies against
     * the widened range from Testingdetection. Above that range the result becomes BOUNDARYVALUE,
     * below it LOWNORMALVALUE, and otherwise the first result stands. Example: reference "2-8",
     * testing "2-8", value 100 gives 1 first, then 3 against "0.2-80.0".
     */
    public static int TestingDetectionValues(String hospitalreference, double value, String testing) {
        int type = NORMALVALUE;
        if (hospitalreference != null) {
            type = OutliersValues.detection(hospitalreference, value);
            // Whitespace-only testing text is treated as absent, so only the normal comparison
            // applies.
            if (testing != null && testing.trim().length() > 0) {
                String trim = OutliersValues.Testingdetection(testing);
                int TestingType = OutliersValues.detection(trim, value);
                if (TestingType == BIGER) {
                    ViseLog.d("不可能值" + trim + "***" + TestingType);
                    type = BOUNDARYVALUE;
                }
                if (TestingType == LOWNORMALVALUE) {
                    ViseLog.d("不可能值" + trim + "***" + TestingType);
                    type = LOWNORMALVALUE;
                }
            }
        }

        return type;
    }

    /**
     * 将参考值范围下限缩小10倍、上限扩大10倍，作为不可能值的判定范围
     * hospitalreference：参考值
     */
    public static String Testingdetection(String hospitalreference) {
        // Parses the range the same way detection does, then builds the text "lower×0.1-upper×10"
        // for detection to read again. "2-8" becomes "0.2-80.0".
        String[] arry;
        double Minvalue = -1;
        double Maxvalue = Double.MAX_VALUE;
        if (hospitalreference.contains("-")) {
            arry = hospitalreference.split("-");
            if (UrlUtils.StrNum(arry[0])
                    && UrlUtils.StrNum(arry[1])) {
                Minvalue = Double.parseDouble(arry[0]);
                Maxvalue = Double.parseDouble(arry[1]);
            }
        } else if (hospitalreference.contains("~")) {
            arry = hospitalreference.split("~");
            if (UrlUtils.StrNum(arry[0])
                    && UrlUtils.StrNum(arry[1])) {
                Minvalue = Double.parseDouble(arry[0]);
                Maxvalue = Double.parseDouble(arry[1]);
            }
        } else if (hospitalreference.contains("^")) {
            arry = hospitalreference.split("\\^");
            if (UrlUtils.StrNum(arry[0])
                    && UrlUtils.StrNum(arry[1])) {
                Minvalue = Double.parseDouble(arry[0]);
                Maxvalue = Double.parseDouble(arry[1]);
            }
        } else if (hospitalreference.contains("<") && !hospitalreference.contains("<=")) {
            arry = hospitalreference.split("<");
            if (UrlUtils.StrNum(arry[1])) {
                Maxvalue = Double.parseDouble(arry[1]);
            }
        } else if (hospitalreference.contains("<=")) {
            arry = hospitalreference.split("<=");
            if (UrlUtils.StrNum(arry[1])) {
                Maxvalue = Double.parseDouble(arry[1]) + 0.00001;
            }
        } else if (hospitalreference.contains(">") && !hospitalreference.contains(">=")) {
            arry = hospitalreference.split(">");
            if (UrlUtils.StrNum(arry[1])) {
                Minvalue = Double.parseDouble(arry[1]);
            }
        } else if (hospitalreference.contains(">=")) {
            arry = hospitalreference.split(">=");
            if (UrlUtils.StrNum(arry[1])) {
                Minvalue = Double.parseDouble(arry[1]) - 0.00001;
            }
        }
        // The bounds are doubles, so the text carries Java's double formatting, such as "80.0".
        String max = new StringBuffer().append(Minvalue * 0.1).append("-" + Maxvalue * 10).toString();
        return max;
    }

}
