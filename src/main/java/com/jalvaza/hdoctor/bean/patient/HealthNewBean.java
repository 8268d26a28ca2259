/*
 * Mutable row of a multi-type list: the item type, the date and age used by headers, and the row
 * text.
 */
package com.jalvaza.hdoctor.bean.patient;

import lib.quasar.recycler.model.MultModel;

/**
 * 健康档案列表的一行：itemType 1 为年份标题(日期、年龄)，2 患者事件、3 特殊事件、4 调药信息、5 诊断建议、6 病历信息
 */
public class HealthNewBean implements MultModel {

    private int itemType;
    private String contentDate;
    private String contentAge;
    /**
     * CharSequence so the row can carry styled text as well as plain strings.
     */
    private CharSequence content;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getContentDate() {
        return contentDate;
    }

    public void setContentDate(String contentDate) {
        this.contentDate = contentDate;
    }

    public String getContentAge() {
        return contentAge;
    }

    public void setContentAge(String contentAge) {
        this.contentAge = contentAge;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    /**
     * 布局类型：1 标题行，其余都是内容行 2
     */
    @Override
    public int getMultType() {
        // Collapses the six item types into two layouts: itemType 4 gives 2, and so does an unset
        // 0.
        return itemType == 1 ? 1 : 2;
    }
}
