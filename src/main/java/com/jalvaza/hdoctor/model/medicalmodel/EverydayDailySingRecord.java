/*
 * Holds one row of a doctor home-page list of daily records, pairing an item type with a nested
 * record bean. The class implements MultiItemEntity from BaseRecyclerViewAdapterHelper, whose
 * multi-type adapters call getItemType to choose a row layout, so the int given to a constructor
 * decides how the row is drawn. The outer class and the nested bean both implement Serializable,
 * so a whole row can go through Java serialization.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 每天的Doctor首页数据
 */
public class EverydayDailySingRecord implements Serializable,MultiItemEntity{

    /**
     * These are the item type values meant for the constructor's itemType: SPECIFIC is 1 and
     * NORMAL is 2. getItemType returns whatever was passed and does not check that it is one of
     * these.
     */
    public static final int SPECIFIC = 1;
    public static final int NORMAL = 2;
    private int itemType;
    /**
     * Only the three-argument constructor sets this; the two-argument constructor leaves it null.
     */
    private String DailySingName;

    /**
     * The field is public and also has a getter and setter, so code can replace the bean either
     * way. It is null if null was passed in.
     */
    public DailySingleRecorditemBean dailySingleRecorditemBean;

    public EverydayDailySingRecord(int itemType, String dailySingName, DailySingleRecorditemBean dailySingleRecorditemBean) {
        this.itemType = itemType;
        DailySingName = dailySingName;
        this.dailySingleRecorditemBean = dailySingleRecorditemBean;
    }

    public EverydayDailySingRecord(int itemType, DailySingleRecorditemBean dailySingleRecorditemBean) {
        this.itemType = itemType;
        this.dailySingleRecorditemBean = dailySingleRecorditemBean;
    }

    public DailySingleRecorditemBean getDailySingleRecorditemBean() {
        return dailySingleRecorditemBean;
    }

    public void setDailySingleRecorditemBean(DailySingleRecorditemBean dailySingleRecorditemBean) {
        this.dailySingleRecorditemBean = dailySingleRecorditemBean;
    }

    /**
     * Returns the value given to the constructor unchanged. There is no setter, so a row's type is
     * fixed once the row is built.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * This must stay Serializable because it is a non-transient field of the Serializable outer
     * class. Serializing a row would otherwise fail with NotSerializableException.
     */
    public static class DailySingleRecorditemBean implements Serializable{
        /**
         * dailyitemDose : 剂
         * logValue : 0.5
         * dailyItemId : 3
         * indexId : 5537
         * dailyitemName : 使用的透析机型
         * id : 15953
         * paired : 0
         * logTime : 1531929600000
         * markValue : 2

         * referenceValue : 1~200

         */

        private String dailyitemDose;
        private String logValue;
        private int dailyItemId;
        private int indexId;
        private String dailyitemName;
        private int id;
        /**
         * This is held as a double here, so a sample value of 0 reads back as 0.0.
         */
        private double paired;
        /**
         * This is kept as a String even though the sample value is all digits, so callers must
         * convert it before doing any arithmetic.
         */
        private String logTime;
        /**
         * The codes in the trailing note are stored and compared as text, such as "2", not as
         * ints.
         */
        private String markValue;//正常是0      警告：1  偏高：2 偏低：3
        private String referenceValue;
        private int logType;//: 15,

        public String getReferenceValue() {
            return referenceValue;
        }

        public void setReferenceValue(String referenceValue) {
            this.referenceValue = referenceValue;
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

        public double getPaired() {
            return paired;
        }

        public void setPaired(double paired) {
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
}
