/*
 * Row model for a list adapter that wraps one EverydayBrokenLineItem with an item type and an
 * optional name. The adapter reads getItemType to choose between the SPECIFIC and NORMAL layouts,
 * while the nested item holds the actual log fields, which mirror DailySingleRecord field for
 * field. Both classes are Serializable, so the wrapper and its item can be serialized together.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

//日常症状记录  item实体类
public class EverydayBrokenLine implements Serializable,MultiItemEntity{



    /**
     * Public as well as exposed through the getter and setter, so it can be replaced without going
     * through setEverydayBrokenLineItem.
     */
    public EverydayBrokenLineItem everydayBrokenLineItem;
    public static final int SPECIFIC = 1;
    public static final int NORMAL=2;
    private int itemType;
    /**
     * Only the three-argument constructor sets this, and no accessor in this class reads it back.
     */
    private String dailySingName;

    /**
     * itemType is expected to be SPECIFIC or NORMAL, but nothing checks it.
     */
    public EverydayBrokenLine(int itemType,String dailySingName, EverydayBrokenLineItem everydayBrokenLineItem) {
        this.itemType = itemType;
        this.dailySingName = dailySingName;
        this.everydayBrokenLineItem = everydayBrokenLineItem;
    }

    public EverydayBrokenLine(int itemType, EverydayBrokenLineItem everydayBrokenLineItem) {
        this.itemType = itemType;
        this.everydayBrokenLineItem = everydayBrokenLineItem;
    }



    public EverydayBrokenLineItem getEverydayBrokenLineItem() {
        return everydayBrokenLineItem;
    }

    public void setEverydayBrokenLineItem(EverydayBrokenLineItem everydayBrokenLineItem) {
        this.everydayBrokenLineItem = everydayBrokenLineItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Plain serializable record of one daily log entry with no parsing: logTime, logValue and
     * markValue stay strings, and logType stays an int. Being static, it can be created without an
     * outer instance.
     */
    public static class EverydayBrokenLineItem implements Serializable {

        private int indexId;
        private String logTime;
        private String paired;
        private int dailyItemId;
        private int logType;
        private String logValue;
        private String markValue;
        private int id;
        private String dailyitemName;
        /**
         * dailyitemDose is a string, unlike the float amounts used by AlarmTime and the
         * prescription detail, so any numeric use needs parsing by the caller.
         */
        private String dailyitemDose;

        public String getDailyitemDose() {
            return dailyitemDose;
        }

        public void setDailyitemDose(String dailyitemDose) {
            this.dailyitemDose = dailyitemDose;
        }

        public int getDailyItemId() {
            return dailyItemId;
        }

        public void setDailyItemId(int dailyItemId) {
            this.dailyItemId = dailyItemId;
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

        public int getIndexId() {
            return indexId;
        }

        public void setIndexId(int indexId) {
            this.indexId = indexId;
        }

        public String getLogTime() {
            return logTime;
        }

        public void setLogTime(String logTime) {
            this.logTime = logTime;
        }

        public int getLogType() {
            return logType;
        }

        public void setLogType(int logType) {
            this.logType = logType;
        }

        public String getLogValue() {
            return logValue;
        }

        public void setLogValue(String logValue) {
            this.logValue = logValue;
        }

        public String getMarkValue() {
            return markValue;
        }

        public void setMarkValue(String markValue) {
            this.markValue = markValue;
        }

        public String getPaired() {
            return paired;
        }

        public void setPaired(String paired) {
            this.paired = paired;
        }
    }
}
