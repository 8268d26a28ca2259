/*
 * Supplies the calendar widget with the mark for one day, built from diagnosis, health-record and
 * medication flags. getKey chooses the date that places the mark. isSignSymbol and
 * getSignSymbolColor decide whether a dot is drawn and its color. isSignText and getSignText
 * decide whether a one-character label is shown and which one. Every flag is a String compared
 * with "1" or "0", so any other value, null included, counts as neither.
 */
package com.jalvaza.hdoctor.bean.calendar;

import android.graphics.Color;
import android.text.TextUtils;

import lib.quasar.widget.calendar.CalendarModel;

/**
 * 日历标记数据
 */
public final class CalendarBean implements CalendarModel.SchemeModel {

    /** 创建时间*/
    private String inspection_date;
    /** 0未读 1阅读*/
    private String status;
    /** 诊断标志*/
    private String diagnose_sign;
    /** 健康记录标志*/
    private String warn_sign;
    /** 体温*/
    private String t_warn_sign;
    /** 血压*/
    private String bp_warn_sign;
    /** 血糖*/
    private String bs_warn_sign;
    /** 心跳*/
    private String ht_warn_sign;
    /** 记录时间*/
    private String record_date;
    /** 用药时间*/
    private String dose_date;

    @Override
    public String getKey() {
        // Uses the first non-empty date in this order: inspection, record, dose. If all three are
        // empty, dose_date is returned as it is, possibly null.
        if (!TextUtils.isEmpty(inspection_date)){
            return inspection_date;
        }else if (!TextUtils.isEmpty(record_date)){
            return record_date;
        }else {
            return dose_date;
        }
    }

    @Override
    public boolean isSignSymbol() {
        // A non-empty warn_sign decides alone, and the four per-measure flags are then ignored.
        // For example, warn_sign "2" gives false even when t_warn_sign is "1".
        if (!TextUtils.isEmpty(warn_sign)){
            //评估：异常、未评估
            if ("1".equals(warn_sign)){
                return true;
            }else if ("0".equals(warn_sign)){
                return true;
            }else {
                return false;
            }
        }else {
            //异常（任何一个异常
            if ("1".equals(t_warn_sign) || "1".equals(bp_warn_sign) || "1".equals(bs_warn_sign) || "1".equals(ht_warn_sign)){
                return true;
            }else if ("0".equals(t_warn_sign) || "0".equals(bp_warn_sign) || "0".equals(bs_warn_sign) || "0".equals(ht_warn_sign)){
                return true;
            }else {
                return false;
            }
        }
    }

    @Override
    public int getSignSymbolColor() {
        // Without a dose date this follows the same branches as isSignSymbol: "#ea5757" when a
        // flag is "1", "#13ad67" when one is "0", and 0 when neither. With a dose date it is
        // "#13ad67" only when warn_sign is "0" and status is "1", and "#ea5757" in every other
        // case.
        if (TextUtils.isEmpty(dose_date)){
            if (!TextUtils.isEmpty(warn_sign)){
                //评估：异常、未评估
                if ("1".equals(warn_sign)){
                    return Color.parseColor("#ea5757");
                }else if ("0".equals(warn_sign)){
                    return Color.parseColor("#13ad67");
                }else {
                    return 0;
                }
            }else {
                //异常（任何一个异常
                if ("1".equals(t_warn_sign) || "1".equals(bp_warn_sign) || "1".equals(bs_warn_sign) || "1".equals(ht_warn_sign)){
                    return Color.parseColor("#ea5757");
                }else if ("0".equals(t_warn_sign) || "0".equals(bp_warn_sign) || "0".equals(bs_warn_sign) || "0".equals(ht_warn_sign)){
                    return Color.parseColor("#13ad67");
                }else {
                    return 0;
                }
            }
        }else {
            //用药记录
            if ("0".equals(warn_sign)){
                if ("1".equals(status)){
                    return Color.parseColor("#13ad67");
                }else {
                    return Color.parseColor("#ea5757");
                }
            }
            return Color.parseColor("#ea5757");
        }
    }

    @Override
    public boolean isSignText() {
        // True when diagnose_sign is "1" or a dose date exists, whatever the other flags are.
        return (!TextUtils.isEmpty(diagnose_sign) && "1".equals(diagnose_sign)) || !TextUtils.isEmpty(dose_date);
    }

    @Override
    public String getSignText() {
        // Checks a different condition from isSignText. A day with diagnose_sign "1" but no
        // inspection_date passes isSignText yet gets an empty label. A dose day with status "0"
        // gets "未".
        if (!TextUtils.isEmpty(inspection_date)){
            return "诊";
        }else if (!TextUtils.isEmpty(dose_date)){
            if ("0".equals(status)){
                return "未";
            }else if ("1".equals(status)){
                return "";
            }else{
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * Looks only at diagnose_sign and warn_sign, so a bean holding just dates or the per-measure
     * flags still counts as null.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(diagnose_sign) && TextUtils.isEmpty(warn_sign);
    }

    public String getInspection_date() {
        return inspection_date;
    }

    public void setInspection_date(String inspection_date) {
        this.inspection_date = inspection_date;
    }

    public String getDiagnose_sign() {
        return diagnose_sign;
    }

    public void setDiagnose_sign(String diagnose_sign) {
        this.diagnose_sign = diagnose_sign;
    }

    public String getWarn_sign() {
        return warn_sign;
    }

    public void setWarn_sign(String warn_sign) {
        this.warn_sign = warn_sign;
    }

    public String getT_warn_sign() {
        return t_warn_sign;
    }

    public void setT_warn_sign(String t_warn_sign) {
        this.t_warn_sign = t_warn_sign;
    }

    public String getBp_warn_sign() {
        return bp_warn_sign;
    }

    public void setBp_warn_sign(String bp_warn_sign) {
        this.bp_warn_sign = bp_warn_sign;
    }

    public String getBs_warn_sign() {
        return bs_warn_sign;
    }

    public void setBs_warn_sign(String bs_warn_sign) {
        this.bs_warn_sign = bs_warn_sign;
    }

    public String getHt_warn_sign() {
        return ht_warn_sign;
    }

    public void setHt_warn_sign(String ht_warn_sign) {
        this.ht_warn_sign = ht_warn_sign;
    }

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getDose_date() {
        return dose_date;
    }

    public void setDose_date(String dose_date) {
        this.dose_date = dose_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
