/*
 * Holds one diagnosis record: the doctor and patient it belongs to, who last changed it, the
 * record's id, content, dates, type and status. Every field is a String behind a plain getter and
 * setter with no checks, so a field that was never set reads as null, and no date, type or status
 * value is parsed or validated here.
 */
package com.jalvaza.hdoctor.bean.push;

public final class PushDiagnoseBean {

    /**
     * The record carries two separate doctor pairs: this id and name, and the update_ pair below.
     * Each pair is set on its own, and nothing keeps the pairs consistent.
     */
    private String doctorid; // 医生ID
    private String doctor_name; // 医生姓名
    private String patientid; // 患者ID
    private String patient_name; // 患者姓名

    private String update_doctorid; // 修改人ID
    private String update_doctor_name; // 修改人姓名

    /**
     * The id is kept as text, so ids compare by their characters, not as numbers.
     */
    private String diagnoseid; // 记录ID
    private String diagnose_content; // 诊断内容
    /**
     * All three date and time fields are raw strings. Their format and how they relate to each
     * other are left to whoever fills and reads the bean.
     */
    private String record_date; // 记录日期
    private String diagnose_datetime; // 提交时间
    private String update_datetime; // 修改时间

    /**
     * Type and status are free text with no fixed set of values here, so unknown values pass
     * through unchanged.
     */
    private String diagnose_type; // 诊断类型
    private String status; // 状态

    /**
     * Accessor names keep the underscore spelling of their fields, for example getDoctor_name and
     * setDoctor_name. Renaming a field means renaming both of its accessors to keep them matched.
     */
    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getUpdate_doctorid() {
        return update_doctorid;
    }

    public void setUpdate_doctorid(String update_doctorid) {
        this.update_doctorid = update_doctorid;
    }

    public String getUpdate_doctor_name() {
        return update_doctor_name;
    }

    public void setUpdate_doctor_name(String update_doctor_name) {
        this.update_doctor_name = update_doctor_name;
    }

    public String getDiagnoseid() {
        return diagnoseid;
    }

    public void setDiagnoseid(String diagnoseid) {
        this.diagnoseid = diagnoseid;
    }

    public String getDiagnose_content() {
        return diagnose_content;
    }

    public void setDiagnose_content(String diagnose_content) {
        this.diagnose_content = diagnose_content;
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

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public String getDiagnose_type() {
        return diagnose_type;
    }

    public void setDiagnose_type(String diagnose_type) {
        this.diagnose_type = diagnose_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
