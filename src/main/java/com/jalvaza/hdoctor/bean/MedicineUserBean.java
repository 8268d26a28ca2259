/*
 * Read-only holder of one patient's medicine-use row. It has only getters, so its fields are
 * filled by name from the response.
 */
package com.jalvaza.hdoctor.bean;

/**
 * 用某种药的患者(00100005 的 data 项)：患者、用药间隔、次数与用量
 */
public class MedicineUserBean {

    private String patientid;
    private String real_name;
    /**
     * Sex is an int code, while age, count and number arrive as strings and are returned unparsed.
     */
    private int sex;
    private String age;
    private String icon;
    private String use_interval;
    private String count;
    private String number;

    public String getPatientid() {
        return patientid;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getIcon() {
        return icon;
    }

    public String getUse_interval() {
        return use_interval;
    }

    public String getCount() {
        return count;
    }

    public String getNumber() {
        return number;
    }
}
