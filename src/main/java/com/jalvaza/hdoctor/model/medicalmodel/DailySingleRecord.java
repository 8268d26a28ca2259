/*
 * Serializable flat record of one daily log entry, with plain accessors and no logic. It has the
 * same field names and types as EverydayBrokenLine.EverydayBrokenLineItem, so copying between the
 * two is a field-by-field mapping.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

//日常症状记录  item实体类
public class DailySingleRecord  implements Serializable {

    private int dailyItemId;
    private String dailyitemName;
    private int id;
    private int indexId;
    /**
     * logTime is an unparsed string, so sorting or date arithmetic needs the caller to parse it
     * with a matching format.
     */
    private String logTime;
    private String markValue;
    private String paired;
    /**
     * logType is numeric while logValue and markValue are strings; nothing here parses them or
     * checks them against each other.
     */
    private int logType;
    private String logValue;
    private String dailyitemDose;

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


}
