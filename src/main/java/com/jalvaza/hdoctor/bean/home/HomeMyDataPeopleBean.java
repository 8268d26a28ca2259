/*
 * Holds one data entry for display: a label, a share ratio and a count, each with a plain getter
 * and setter and no checks or derived values.
 */
package com.jalvaza.hdoctor.bean.home;

public class HomeMyDataPeopleBean {
    private String horizontalTab;//数据名字
    private double dataRatio;//数据占比
    private int dataNum;//数据数量

    public String getHorizontalTab() {
        return horizontalTab;
    }

    public void setHorizontalTab(String horizontalTab) {
        this.horizontalTab = horizontalTab;
    }

    public double getDataRatio() {
        return dataRatio;
    }

    public void setDataRatio(double dataRatio) {
        this.dataRatio = dataRatio;
    }

    public int getDataNum() {
        return dataNum;
    }

    public void setDataNum(int dataNum) {
        this.dataNum = dataNum;
    }

}
