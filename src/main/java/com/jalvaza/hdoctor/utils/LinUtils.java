/*
 * Parses a reference-range string such as "0-5", "3~5" or "<5" into two numbers and a status code,
 * all held in static fields. Judgereference is the only method that chooses the values. The
 * getters are instance methods but read the same static fields, so every instance sees whatever
 * the most recent Judgereference call, from anywhere, stored. Call Judgereference first and read
 * the results before the next call overwrites them.
 */
package com.jalvaza.hdoctor.utils;

public class LinUtils {

    /**
     * Static and shared by all callers; a string whose parts fail the number checks leaves the
     * previous values in place.
     */
    private static float MixValue, MaxValue;

    private static int Status;
    /**
     * Codes written to Status to say which of the two values the last parsed string supplied.
     */
    static int Nostatus = 0,
            Mixstatus = 1,       //只有最小值
            Maxstatus = 2,        //只有最大值
            Allstatus = 3;        // 都有

    public static void Judgereference(String str) {
        if (str != null) {                     //先判断不是空值
            if (str.contains("-")) {
                String[] array = str.split("-");
                // Both parts must pass UrlUtils.StrNum before Float.parseFloat runs, so text that
                // StrNum rejects updates nothing, not even Status.
                if (array.length == 2 && UrlUtils.StrNum(array[0]) && UrlUtils.StrNum(array[1])) {
                    // A zero first part means no lower limit: "0-5" stores 5 in MaxValue, sets
                    // Maxstatus and leaves MixValue unchanged.
                    if (Float.parseFloat(array[0]) == 0) {
                        setMaxValue(Float.parseFloat(array[1]));
                        setStatus(Maxstatus);
                    } else {
                        setMaxValue(Float.parseFloat(array[0]));
                        setMixValue(Float.parseFloat(array[1]));
                        setStatus(Allstatus);
                    }
                }
            } else if (str.contains("~")) {
                String[] array = str.split("~");
                if (array.length == 2 && UrlUtils.StrNum(array[0]) && UrlUtils.StrNum(array[1])) {
                    setMaxValue(Float.parseFloat(array[0]));
                    setMixValue(Float.parseFloat(array[1]));
                    setStatus(Allstatus);
                }

            } else if (str.contains("^")) {
                String[] array = str.split("\\^");
                if (array.length == 2 && UrlUtils.StrNum(array[0]) && UrlUtils.StrNum(array[1])) {
                    setMaxValue(Float.parseFloat(array[0]));
                    setMixValue(Float.parseFloat(array[1]));
                    setStatus(Allstatus);
                }
            } else if (str.contains("<")) {
                // The pattern "<=?" splits both "<5" and "<=5" on the operator, so the number is
                // always the second part.
                String[] array = str.split("<=?");
                if (UrlUtils.StrNum(array[1])) {
                    setMaxValue(Float.parseFloat(array[1]));
                    setStatus(Maxstatus);
                }
            } else if (str.contains("<=")) {
                String[] array = str.split("<");
                if (UrlUtils.StrNum(array[1])) {
                    setMaxValue(Float.parseFloat(array[1]));
                    setStatus(Maxstatus);
                }
            } else if (str.contains(">")) {
                // Same as the "<" branch: ">=?" covers both ">" and ">=", and the number goes to
                // MixValue.
                String[] array = str.split(">=?");
                if (UrlUtils.StrNum(array[1])) {
                    setMixValue(Float.parseFloat(array[1]));
                    setStatus(Mixstatus);
                }
            } else if (str.contains(">=")) {
                String[] array = str.split("<");
                if (UrlUtils.StrNum(array[1])) {
                    setMaxValue(Float.parseFloat(array[1]));
                    setStatus(Mixstatus);
                }
            } else {
                // A string with none of the recognised separators resets Status to Nostatus but
                // keeps the old numbers.
                setStatus(Nostatus);
            }
        } else {
            setStatus(Nostatus);
        }

    }

    public int getStatus() {
        return Status;
    }

    public static void setStatus(int tStatus) {
        Status = tStatus;
    }

    public float getMixValue() {
        return MixValue;
    }

    public static void setMixValue(float tMixValue) {
        MixValue = tMixValue;
    }

    public float getMaxValue() {
        return MaxValue;
    }

    public static void setMaxValue(float tMaxValue) {
        MaxValue = tMaxValue;
    }
}
