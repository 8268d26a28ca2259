/*
 * Models one point of a patient's week of daily records for a line chart, with a nested bean
 * describing the logging window. Besides plain accessors, Judgereference turns a reference-range
 * string into a status code in Status and one or two bounds in MaxValue and MixValue. Callers
 * should call it before reading those three, since until then they hold the defaults 0, 0.0 and
 * 0.0. If a later call matches a separator but rejects the parts, the results of the earlier call
 * stay in place.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import com.jalvaza.hdoctor.utils.UrlUtils;

import java.io.Serializable;

/**
 * 3.3	获取患者一周的日常记录数据集合（折线图）
 */
public class GetUserDailyRecord_AWeek implements Serializable {
    /**
     * 凡是出现0.5-1-6这种字段以及6~10这中字段，在集合中出现，则都说明是两个值
     *
     * 凡是7<，>5，<=8，某个值在另一个值的左右范围，都只有一个值
     *
     * 0~6 0-6    50-5 0-7  6~100  5~70~100
     *
     * 7<，>5，<=8，某个值在另一个值的左右范围，都只有一个值
     */
    int Maxstatus = 2;//一个高的值
    int Mixstatus = 1;//一个低的值
    int Nostatus = 0;//没有Value
    int Allstatus = 3;//两个值

    /**
     * This stays 0 until Judgereference sets it, which reads the same as Nostatus.
     */
    private int Status;//快慢状态，非正常/正常
    /**
     * Set only in the two-value case, from the second part of the split string; for example,
     * "40^190" gives 190. One-sided references leave it as it was.
     */
    private float MixValue;//两个值，一大一小的时候的小
    /**
     * Every matching branch writes here: the first part for two-sided ranges, and the single bound
     * for <, <=, > and >=. For "0.5-1" it holds 0.5 while MixValue holds 1.
     */
    private float MaxValue;//两个值，一大一小的时候的大

    /**
     * Parses a reference range and sets Status, MaxValue and MixValue. Separators are tried in the
     * order -, ~, ^, <, > (<= and >= taken ahead of < and >) and the first one found decides. Only null input or no separator resets
     * Status to 0; a matched separator with non-numeric parts, or a part count other than two,
     * leaves earlier values untouched.
     */
    public void Judgereference(String reference) {
        // Null is the only input that returns before any contains check. An empty string falls
        // through every branch to the final else and also gets Nostatus.
        if (reference == null) {//没有参考值不考虑
            setStatus(Nostatus);//没有Value
            return;
        }

        // '-' is tested first, so a string holding both '-' and '~' is split only on '-'.
        if (reference.contains("-")) {
            String[] strings = reference.split("-");
            // A part count other than two, as with "5-70-100", changes nothing, and the chain does
            // not go on to try other separators.
            if (strings.length == 2) {//带有两个值，一大一小
                if (UrlUtils.StrNum(strings[0]) && UrlUtils.StrNum(strings[1])) {
                    // This is a float comparison, so both "0-6" and "0.0-6" take this branch.
                    // MaxValue becomes 6 and Status becomes 2, while MixValue keeps its previous
                    // value.
                    if (Float.parseFloat(strings[0]) == 0) {
                        setMaxValue(Float.parseFloat(strings[1]));
                        setStatus(Maxstatus);//一个高的值
                    } else {
                        // For "0.5-1" this sets MaxValue to 0.5, MixValue to 1 and Status to 3.
                        // The parts are stored in string order and are not sorted.
                        setMaxValue(Float.parseFloat(strings[0]));
                        setMixValue(Float.parseFloat(strings[1]));
                        setStatus(Allstatus);//两个值
                    }
                }
            }
        } else if (reference.contains("~")) {
            String[] strings = reference.split("~");
            if (strings.length == 2) {//带有两个值，一大一小
                if (UrlUtils.StrNum(strings[0]) && UrlUtils.StrNum(strings[1])) {
                    // Unlike the '-' branch, this is a text match, so only a literal "0" is
                    // replaced. "0~6" gives MaxValue 0.001, MixValue 6 and Status 3, while "0.0~6"
                    // keeps MaxValue at 0.0.
                    if (strings[0].equals("0")) {
                        setMaxValue(Float.parseFloat("0.001"));
                    } else {
                        setMaxValue(Float.parseFloat(strings[0]));
                    }

                    setMixValue(Float.parseFloat(strings[1]));
                    setStatus(Allstatus);//两个值
                }
            }
        } else if (reference.contains("^")) {
            // The caret is escaped because split takes a regular expression, where a bare ^ would
            // match the start of the string. "40^190" gives MaxValue 40, MixValue 190 and Status
            // 3.
            String[] strings = reference.split("\\^");
            if (strings.length == 2) {//带有两个值，一大一小
                if (UrlUtils.StrNum(strings[0]) && UrlUtils.StrNum(strings[1])) {
                    setMaxValue(Float.parseFloat(strings[0]));
                    setMixValue(Float.parseFloat(strings[1]));
                    setStatus(Allstatus);//两个值
                }
            }
        } else if (reference.contains("<") && !reference.contains("<=")) {
            // This branch excludes "<=" so that such strings reach the next branch. "<8" splits
            // into an empty first part and "8", which gives MaxValue 8 and Status 2. "7<" splits
            // into one part because split drops trailing empty strings, so it changes nothing.
            String[] strings = reference.split("<");
            if (strings.length == 2 && UrlUtils.StrNum(strings[1])) {
                setMaxValue(Float.parseFloat(strings[1]));
                setStatus(Maxstatus);//一个高的值
            }
        } else if (reference.contains("<=")) {
            // "<=8" gives the same result as "<8": MaxValue 8 and Status 2.
            String[] strings = reference.split("<=");
            if (strings.length == 2 && UrlUtils.StrNum(strings[1])) {
                setMaxValue(Float.parseFloat(strings[1]));
                setStatus(Maxstatus);//一个高的值
            }
        } else if (reference.contains(">") && !reference.contains(">=")) {
            // A lower bound still goes into MaxValue, not MixValue. ">5" gives MaxValue 5 and
            // Status 1, which is Mixstatus.
            String[] strings = reference.split(">");
            if (strings.length == 2 && UrlUtils.StrNum(strings[1])) {
                setMaxValue(Float.parseFloat(strings[1]));
                setStatus(Mixstatus);//一个低的值
            }
        } else if (reference.contains(">=")) {
            // ">=5" ends the same way as ">5", with MaxValue 5 and Status 1.
            String[] strings = reference.split(">=");
            if (strings.length == 2 && UrlUtils.StrNum(strings[1])) {
                setMaxValue(Float.parseFloat(strings[1]));
                setStatus(Mixstatus);//一个低的值
            }
        } else {
            // Reached when none of the separators appear, as with a single number such as "5".
            // Status resets to 0, but both bounds keep any values from an earlier call.
            setStatus(Nostatus);//没有Value
        }
    }

    /**
     * dailyRecordIndex : {"warn":0,"dailyLogEndTime":"2018-07-31","dailyLogBeginTime":"2018-07-21","id":15,"userId":293}
     * logType : 0
     * id : 5414
     * logValue : 40^190
     * logTime : 1531277060000
     * dailyitemName : 血压
     * dailyItemId : 4
     * indexId : 15
     * dailyitemDose : mmHg
     * paired : 0
     * markValue : 2

     */

    private DailyRecordIndexBean dailyRecordIndex;
    private int logType;
    private int id;
    /**
     * This is free text; the sample holds two numbers joined by ^, the same separator
     * Judgereference accepts in a reference.
     */
    private String logValue;
    private String logTime;
    private String dailyitemName;
    private int dailyItemId;
    private int indexId;
    private String dailyitemDose;
    /**
     * paired is a String here, unlike the double in EverydayDailySingRecord's nested bean.
     */
    private String paired;
    private String markValue;//是否高就SickRecordAddActivity中的dailysigntype，查看SickRecordAddLogDataBean对象的类型，也就是中的value
    //1 偏低  2 偏高  4血压Add  5体温Add  6血氧Add  7肾脏病患病时间  8健康教育  9日常记录  12移植免疫 15高低不定

    public DailyRecordIndexBean getDailyRecordIndex() {
        return dailyRecordIndex;
    }

    public void setDailyRecordIndex(DailyRecordIndexBean dailyRecordIndex) {
        this.dailyRecordIndex = dailyRecordIndex;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Any int is accepted here; Judgereference only ever passes one of the four codes above.
     */
    public void setStatus(int status) {
        Status = status;
    }

    public float getMixValue() {
        return MixValue;
    }

    public void setMixValue(float mixValue) {
        MixValue = mixValue;
    }

    public float getMaxValue() {
        return MaxValue;
    }

    public void setMaxValue(float maxValue) {
        MaxValue = maxValue;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getDailyitemDose() {
        return dailyitemDose;
    }

    public void setDailyitemDose(String dailyitemDose) {
        this.dailyitemDose = dailyitemDose;
    }

    public String getLogValue() {
        return logValue;
    }

    public void setLogValue(String logValue) {
        this.logValue = logValue;
    }

    public int getDailyItemId() {
        return dailyItemId;
    }

    public void setDailyItemId(int dailyItemId) {
        this.dailyItemId = dailyItemId;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public String getDailyitemName() {
        return dailyitemName;
    }

    public void setDailyitemName(String dailyitemName) {
        this.dailyitemName = dailyitemName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPaired() {
        return paired;
    }

    public void setPaired(String paired) {
        this.paired = paired;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getMarkValue() {
        return markValue;
    }

    public void setMarkValue(String markValue) {
        this.markValue = markValue;
    }

    /**
     * The two dates stay as strings such as the sample's "2018-07-21" and are not parsed, so any
     * date comparison is left to callers.
     */
    public static class DailyRecordIndexBean {
        /**
         * warn : 0
         * dailyLogEndTime : 2018-07-31
         * dailyLogBeginTime : 2018-07-21
         * id : 15
         * userId : 293
         */

        private int warn;
        private String dailyLogEndTime;
        private String dailyLogBeginTime;
        private int id;
        private int userId;

        public int getWarn() {
            return warn;
        }

        public void setWarn(int warn) {
            this.warn = warn;
        }

        public String getDailyLogEndTime() {
            return dailyLogEndTime;
        }

        public void setDailyLogEndTime(String dailyLogEndTime) {
            this.dailyLogEndTime = dailyLogEndTime;
        }

        public String getDailyLogBeginTime() {
            return dailyLogBeginTime;
        }

        public void setDailyLogBeginTime(String dailyLogBeginTime) {
            this.dailyLogBeginTime = dailyLogBeginTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
