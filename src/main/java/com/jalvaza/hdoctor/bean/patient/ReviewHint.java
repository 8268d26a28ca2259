/*
 * Holds one reminder about a doctor: its sender's id and name, message text, due time, icon path,
 * sex and a show flag, each with a plain getter and setter. getDoctorHeader builds the icon's full
 * address by putting the base file URL from SharedPerferenceManager in front of the stored icon
 * path, so the field itself keeps only the relative path.
 */
package com.jalvaza.hdoctor.bean.patient;

import lib.quasar.db.manager.SharedPerferenceManager;

public class ReviewHint {
    /**
     * doctorid : 40
     * remind_datetime : 2019-01-07 15:50:27
     * doctor_icon : /hdoctor/upload/201806070224234442.png
     */

    private long doctorid;
    private String doctor_name;
    private String message_content;
    private String remind_datetime;
    private String doctor_icon;
    /**
     * Starts true, so a newly built hint counts as shown until setShow(false) is called.
     */
    private boolean isShow = true;
    private int sex;

    public long getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(long doctorid) {
        this.doctorid = doctorid;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getRemind_datetime() {
        return remind_datetime;
    }

    public void setRemind_datetime(String remind_datetime) {
        this.remind_datetime = remind_datetime;
    }

    public String getDoctor_icon() {
        return doctor_icon;
    }

    /**
     * Reads the base URL on every call instead of caching it; for example the base followed by
     * /hdoctor/upload/a.png gives the full icon address.
     */
    public String getDoctorHeader() {
        return SharedPerferenceManager.getInstance().getFileUrl() + doctor_icon;
    }

    public void setDoctor_icon(String doctor_icon) {
        this.doctor_icon = doctor_icon;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
