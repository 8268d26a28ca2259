/*
 * Holds one operation record: the ids of the record, doctor and patient, the operating doctor and
 * up to three assistants, a description, start and end times, and a list of picture strings. The
 * getters for the staff names and the description turn null into an empty string, and the picture
 * getter turns null into an empty list, so display code can use them without null checks. The id
 * and time getters return raw values that may be null.
 */
package com.jalvaza.hdoctor.bean.option;

import java.util.ArrayList;
import java.util.List;

public class OptionDetilBean {
    private String id;
    private String doctorid;
    private String patientid;
    private String operative_doctor;
    private String one_assistant;
    private String two_assistant;
    private String three_assistant;
    private String description;
    private String create_datetime;//开始时间
    private String update_time;//结束时间
    private List<String> json_operative_pic; //手术图片

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getOperative_doctor() {
        // Only null is mapped to "". An empty string passes through unchanged, as it does in the
        // other name getters.
        if (operative_doctor == null) {
            return "";
        }
        return operative_doctor;
    }

    public void setOperative_doctor(String operative_doctor) {
        this.operative_doctor = operative_doctor;
    }

    public String getOne_assistant() {
        if (one_assistant == null) {
            return "";
        }
        return one_assistant;
    }

    public void setOne_assistant(String one_assistant) {
        this.one_assistant = one_assistant;
    }

    public String getTwo_assistant() {
        if (two_assistant == null) {
            return "";
        }
        return two_assistant;
    }

    public void setTwo_assistant(String two_assistant) {
        this.two_assistant = two_assistant;
    }

    public String getThree_assistant() {
        if (three_assistant == null) {
            return "";
        }
        return three_assistant;
    }

    public void setThree_assistant(String three_assistant) {
        this.three_assistant = three_assistant;
    }

    public String getDescription() {
        if (description == null) {
            return "";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This getter has no null default, unlike the name getters.
     */
    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public List<String> getJson_operative_pic() {
        // A null list yields a new empty ArrayList on each call, so items added to that list are
        // not stored in the bean. A non-null list is the bean's own, so changes to it persist.
        if (json_operative_pic == null) {
            return new ArrayList<>();
        }
        return json_operative_pic;
    }

    public void setJson_operative_pic(List<String> json_operative_pic) {
        this.json_operative_pic = json_operative_pic;
    }
}
