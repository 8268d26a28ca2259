/*
 * Models one entry in a patient health list. Through the MultModel contract the entry reports a
 * layout type derived from its itemType. A second code, titleType, selects a fixed Chinese heading
 * that getTitie returns. The remaining fields hold event, diagnosis, medical, record and editor
 * details as plain strings with direct getters and setters.
 */
package com.jalvaza.hdoctor.bean.patient;

import lib.quasar.recycler.model.MultModel;

public class HealthListBean implements MultModel {

    private int itemType;

    private String hospital;

    /**
     * Starts as "" rather than null; it is the only string field given a default.
     */
    private String age = "";

    private String doctorName;

    private String eventName;

    private String eventDatetime;

    private String description;

    /**
     * This is kept as a String, unlike the int editortype in ChatPrescriptionItemBean, so a value
     * moved between the two needs conversion.
     */
    private String editorType;

    private String editname;

    private String editcontent;

    private int titleType;

    private String diagnoseContent;

    private String updateDoctorName;

    /**
     * The length is held as text, and nothing here computes or checks it.
     */
    private String eventLength;

    private String medicalContent;

    private String recordContent;//出生记录
    @Override
    public int getMultType() {
        switch (itemType){
            case 1:
                return 0;
            case 100:
                return 2;
            default:
                return 1;
        }
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Setting itemType changes what getMultType returns from then on.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    /**
     * Codes 1 to 5 each map to a fixed heading; for example, 3 gives the medication-adjustment
     * record label. Any other code, including the unset default 0, falls through to an empty
     * string.
     */
    public String getTitie() {
        switch (titleType) {
            case 1:
                return "患者事件";
            case 2:
                return "特殊事件";
            case 3:
                return "调药记录";
            case 4:
                return "诊断信息";
            case 5:
                return "病例信息";
        }
        return "";
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventDatetime(String eventDatetime) {
        this.eventDatetime = eventDatetime;
    }

    public String getEventDatetime() {
        return eventDatetime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEditorType() {
        return editorType;
    }

    public void setEditorType(String editorType) {
        this.editorType = editorType;
    }

    public String getEditname() {
        return editname;
    }

    public void setEditname(String editname) {
        this.editname = editname;
    }

    public String getEditcontent() {
        return editcontent;
    }

    public void setEditcontent(String editcontent) {
        this.editcontent = editcontent;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDiagnoseContent() {
        return diagnoseContent;
    }

    public void setDiagnoseContent(String diagnoseContent) {
        this.diagnoseContent = diagnoseContent;
    }

    public String getUpdateDoctorName() {
        return updateDoctorName;
    }

    public void setUpdateDoctorName(String updateDoctorName) {
        this.updateDoctorName = updateDoctorName;
    }

    public String getMedicalContent() {
        return medicalContent;
    }

    public void setMedicalContent(String medicalContent) {
        this.medicalContent = medicalContent;
    }

    public String getEventLength() {
        return eventLength;
    }

    public void setEventLength(String eventLength) {
        this.eventLength = eventLength;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
    }
}
