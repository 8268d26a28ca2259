/*
 * Holds one diagnosis or message record and turns some of its fields into display text. getDates
 * cuts the date part from diagnose_datetime, getInfos builds a colored span whose prefix depends
 * on diagnose_type, and getDesc maps message_type codes to a short action label. The other members
 * only store and return values, and all fields start as null or 0 until set.
 */
package com.jalvaza.hdoctor.bean.patient;

import android.text.SpannableStringBuilder;

import com.jalvaza.hdoctor.R;

import lib.quasar.context.BaseApp;
import lib.quasar.util.SpannableUtil;

public class PatientDiagnosisBean {

    private String send_name;
    private String receive_name;
    /**
     * Read by getDesc; only 5, 7, 8, 11, 12 and 13 map to a label.
     */
    private int message_type;
    private String message;
    private String record_content;
    private String record_date;
    private String diagnose_datetime;
    private String submit_datetime;
    private Object receive_type;
    private int status;
    private Object params;
    /**
     * Read by getInfos: 1 and 2 add a colored prefix before record_content, and any other value
     * shows the content alone.
     */
    private int diagnose_type;
    private String hospital_name;
    private String id;
    private String sendid;
    private String receiveid;

    public String getSend_name() {
        return send_name;
    }

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRecord_content() {
        return record_content;
    }

    public void setRecord_content(String record_content) {
        this.record_content = record_content;
    }

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getDiagnose_datetime() {
        return diagnose_datetime;
    }

    public void setDiagnose_datetime(String diagnose_datetime) {
        this.diagnose_datetime = diagnose_datetime;
    }

    public String getSubmit_datetime() {
        return submit_datetime;
    }

    public void setSubmit_datetime(String submit_datetime) {
        this.submit_datetime = submit_datetime;
    }

    public Object getReceive_type() {
        return receive_type;
    }

    public void setReceive_type(Object receive_type) {
        this.receive_type = receive_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public int getDiagnose_type() {
        return diagnose_type;
    }

    public void setDiagnose_type(int diagnose_type) {
        this.diagnose_type = diagnose_type;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSendid() {
        return sendid;
    }

    public void setSendid(String sendid) {
        this.sendid = sendid;
    }

    public String getReceiveid() {
        return receiveid;
    }

    public void setReceiveid(String receiveid) {
        this.receiveid = receiveid;
    }

    public String getDates() {
        // For a value starting "yyyy-MM-dd", the first 10 characters are the date. A null or
        // shorter value throws inside the try and yields "".
        try {
            return diagnose_datetime.substring(0, 10);
        } catch (Exception e) {
            return "";
        }
    }

    //diagnose_type: 1 = 建议  2 = 诊断   其它 = 仅内容
    public SpannableStringBuilder getInfos() {
        // Each branch appends pieces to SpannableUtil in display order and then calls build to get
        // the result. The prefix gets the theme color and the content gets gray40. Strings and
        // colors are read through the context from BaseApp, so it must be set up before this runs.
        switch (diagnose_type) {
            case 1:
                SpannableUtil.append(BaseApp.getContext().getResources().getString(R.string.suggest), BaseApp.getContext().getResources().getColor(R.color.color_bg_theme));
                SpannableUtil.append(record_content, BaseApp.getContext().getResources().getColor(R.color.color_font_gray40));
                return SpannableUtil.build();
            case 2:
                SpannableUtil.append(BaseApp.getContext().getResources().getString(R.string.dignose), BaseApp.getContext().getResources().getColor(R.color.color_bg_theme));
                SpannableUtil.append(record_content, BaseApp.getContext().getResources().getColor(R.color.color_font_gray40));
                return SpannableUtil.build();
            default:
                SpannableUtil.append(record_content, BaseApp.getContext().getResources().getColor(R.color.color_font_gray40));
                return SpannableUtil.build();
        }
    }

    /**
     * Returns only the sender's name; receive_name is not used here.
     */
    public String getNames() {
        return send_name;
    }

    public String getDesc() {
        String tempStr = "";
        // Codes without a case leave tempStr as "", so an unknown type shows an empty label rather
        // than null.
        switch (message_type) {
            case 7:
                tempStr = "化验单申请";
                break;
            case 8:
                tempStr = "诊断";
                break;
            case 11:
                tempStr = "调药新增";
                break;
            case 12:
                tempStr = "调药修改";
                break;
            case 13:
                tempStr = "调药删除";
                break;
            case 5:
                tempStr = "修改化验单";
                break;
        }
        return tempStr;
    }

}
