/*
 * One row of a grouped list: either a date header built by the constructor or a patient row filled
 * by field name.
 */
package com.jalvaza.hdoctor.bean.transplant;

import android.text.TextUtils;

import lib.quasar.recycler.model.MultModel;

/**
 * 移植患者筛选结果：患者行(类型 0)，或按日期分组的标题行(类型 1，只有 dateTime)
 */
public class TransplantPatientBean implements MultModel {

    /**
     * Only the constructor sets 1; any other instance keeps 0, the patient-row type.
     */
    private int multType;
    private String dateTime;
    private long patientid;
    private String patient_name;
    private String age;
    private int sex;
    private String icon;
    private String operation_length;

    public TransplantPatientBean(String header) {
        this.multType = 1;
        this.dateTime = header;
    }

    @Override
    public int getMultType() {
        return multType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public long getPatientid() {
        return patientid;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getSexs() {
        // Sex 0 gives 女; every other value, including unknown codes, gives 男.
        return sex == 0 ? "女" : "男";
    }

    public String getUrl() {
        // A null or empty icon becomes an empty string, so callers never get null.
        return TextUtils.isEmpty(icon) ? "" : icon;
    }

    public String getOperation_length() {
        return operation_length;
    }
}
