/*
 * Holds three entered values, JionValue, OutValue and pissValue, plus a time string in Tiem. All
 * four are Strings and none is parsed.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

/**
 * 用来保存出入液中填写板的数目
 */

public class OutJionValueDataBean {
    private String JionValue;
    private String OutValue;
    private String pissValue;
    private String Tiem;

    public OutJionValueDataBean() {
    }

    /**
     * Sets the three values but leaves Tiem null; call setTiem if a time is needed. The
     * no-argument constructor leaves all four fields null.
     */
    public OutJionValueDataBean(String jionValue, String outValue, String pissValue) {
        JionValue = jionValue;
        OutValue = outValue;
        this.pissValue=pissValue;
    }

    public String getTiem() {
        return Tiem;
    }

    public void setTiem(String tiem) {
        Tiem = tiem;
    }

    public String getPissValue() {
        return pissValue;
    }

    public void setPissValue(String pissValue) {
        this.pissValue = pissValue;
    }

    public String getJionValue() {
        return JionValue;
    }

    public void setJionValue(String jionValue) {
        JionValue = jionValue;
    }

    public String getOutValue() {
        return OutValue;
    }

    public void setOutValue(String outValue) {
        OutValue = outValue;
    }
}
