/*
 * Holds one patient's record network as a single object: an age plus five lists of nested beans
 * for events, special events, edit records, medical history and diagnoses. Lombok generates a
 * getter and setter for every field unless the class already defines one. Field names keep the
 * underscore keys shown in the sample comments. None of the lists is initialised here, so each
 * stays null until it is set.
 */
package com.jalvaza.hdoctor.bean.patient;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 病案网bean
 */
@Getter
@Setter
public class HealthNetBean {
    /**
     * Kept as text and never parsed to a number here.
     */
    private String age;
    /**
     * Each list stays null if it is never set, so callers iterating these must check for null
     * first.
     */
    private ArrayList<EventBean> event;
    private ArrayList<SpecialEventBean> specialEvent;
    private ArrayList<EditRecordBean> edit_record;
    private ArrayList<MedicalHistoryBean> medical_history;
    private ArrayList<DiagnoseBean> diagnose;

    @Getter
    @Setter
    public static class DiagnoseBean {

        /**
         * id : 1
         * doctorid : 1
         * patientid : 1
         * patient_name : aa
         * diagnoseid : 1
         * diagnose_content : a
         * record_date : 2
         * diagnose_datetime : 2
         * update_datetime : 2018-06-07 12:06:27
         * diagnose_type : 1
         * update_doctorid : 1
         * update_doctor_name : 1
         * status : 0
         * hospital_name : 2
         */

        private int id;
        /**
         * The two doctor ids have different types here (long, and String for update_doctorid), so
         * comparing them needs a conversion.
         */
        private long doctorid;
        /**
         * This field is not among the sample keys above, so it may be left null.
         */
        private String doctor_name;
        private long patientid;
        private String patient_name;
        private int diagnoseid;
        private String diagnose_content;
        private String record_date;
        private String diagnose_datetime;
        private String update_datetime;
        /**
         * The type is an int while status is a String, so the two are compared differently.
         */
        private int diagnose_type;
        private String update_doctorid;
        private String update_doctor_name;
        private String status;
        private String hospital_name;
    }

    /**
     * Has the same fields and accessors as EventBean but is a separate type, so values cannot be
     * passed between the two lists without copying.
     */
    @Getter
    @Setter
    public static class SpecialEventBean {
        /**
         * id : 11
         * indexid : 3
         * patientid : 1
         * doctorid : 1
         * editor_type : 2
         * record_date : 2
         * event_name : 2
         * duration_length : 2
         * event_type : 2
         * event_datetime : 2
         * hospital_name : 2
         * description : 2
         * status : 0
         */

        private int id;
        private int indexid;
        private long patientid;
        /**
         * This doctorid is a String, unlike the long doctorid in DiagnoseBean.
         */
        private String doctorid;
        private int editor_type;
        private String record_date;
        private String event_name;
        private int duration_length;
        private int event_type;
        private String event_datetime;
        private String doctor_name;
        private String hospital_name;
        private String description;
        private String status;

        /**
         * This method takes the place of the Lombok getter. It returns an empty string for a null
         * or empty name, so display code never receives null.
         */
        public String getDoctor_name() {
            return TextUtils.isEmpty(doctor_name) ? "" : doctor_name;
        }

        /**
         * Same null-to-empty rule as the doctor name getter.
         */
        public String getHospital_name() {
            return TextUtils.isEmpty(hospital_name) ? "" : hospital_name;
        }
    }

    @Getter
    @Setter
    public static class EventBean {
        /**
         * id : 11
         * indexid : 2
         * patientid : 1
         * doctorid : 1
         * editor_type : 1
         * record_date : 2018-06-27
         * event_name : A
         * duration_length : 2
         * event_type : 2
         * event_datetime : 2
         * hospital_name : S
         * description : 2
         * status : 0
         */

        private int id;
        private int indexid;
        private long patientid;
        private String doctorid;
        private int editor_type;
        private String record_date;
        private String event_name;
        private int duration_length;
        private int event_type;
        private String event_datetime;
        private String doctor_name;
        private String hospital_name;
        private String description;
        private String status;

        /**
         * Defined by hand, so Lombok generates no getter for this field; null or empty becomes an
         * empty string.
         */
        public String getDoctor_name() {
            return TextUtils.isEmpty(doctor_name) ? "" : doctor_name;
        }

        public String getHospital_name() {
            return TextUtils.isEmpty(hospital_name) ? "" : hospital_name;
        }
    }

    /**
     * The editname field is not among the sample keys, and the hospital key here is just
     * "hospital" rather than hospital_name.
     */
    @Getter
    @Setter
    public static class EditRecordBean {
        /**
         * editcontent : aaa
         * editorid : 1
         * editortype : 1
         * edittime : 2018-06-06 15:38:05
         * hospital : 2
         */

        private String editcontent;
        private String editname;
        private long editorid;
        private int editortype;
        private String edittime;
        private String hospital;
    }

    /**
     * The sample shows json_pic holding relative image paths and json_content holding plain text.
     */
    @Getter
    @Setter
    public static class MedicalHistoryBean {
        /**
         * id : 3
         * patientid : 2
         * medical_history_date : 2020-01-16
         * medical_title : 出院记录
         * json_content : 过个好年
         * json_pic : ["medical_history_pics/2020/01/16/636310-63ab0f10e31b383d.jpg"]
         * submit_datetime : 2020-01-16 12:39:28
         * update_datetime : 2020-01-16 12:39:28
         * editor_type : 0
         * status : 0
         */

        private int id;
        private long patientid;
        private String medical_history_date;
        private String hospital_name;
        private String medical_title;
        private String json_content;
        private String submit_datetime;
        private String update_datetime;
        private int editor_type;
        private String status;
        private List<String> json_pic;

    }
}
