package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;
import java.util.List;

/**
 * The records of one day on a patient's health timeline.
 */
public class LifecycleRecordsBean implements Serializable {
    private List<DiagnoseDetailsListBean> diagnoseDetailsList;
    private List<InspectionEventsListBean> inspectionEventsList;
    private List<PharmacyRecordsListBean> pharmacyRecordsList;
    private List<PatientCaseHistoryList> patientCaseHistoryList;
    private List<TroubleDetailListBean> troubleDetailList;

    public List<DiagnoseDetailsListBean> getDiagnoseDetailsList() {
        return diagnoseDetailsList;
    }

    public void setDiagnoseDetailsList(List<DiagnoseDetailsListBean> diagnoseDetailsList) {
        this.diagnoseDetailsList = diagnoseDetailsList;
    }

    public List<InspectionEventsListBean> getInspectionEventsList() {
        return inspectionEventsList;
    }

    public void setInspectionEventsList(List<InspectionEventsListBean> inspectionEventsList) {
        this.inspectionEventsList = inspectionEventsList;
    }

    public List<PharmacyRecordsListBean> getPharmacyRecordsList() {
        return pharmacyRecordsList;
    }

    public void setPharmacyRecordsList(List<PharmacyRecordsListBean> pharmacyRecordsList) {
        this.pharmacyRecordsList = pharmacyRecordsList;
    }

    public List<PatientCaseHistoryList> getPatientCaseHistoryList() {
        return patientCaseHistoryList;
    }

    public void setPatientCaseHistoryList(List<PatientCaseHistoryList> patientCaseHistoryList) {
        this.patientCaseHistoryList = patientCaseHistoryList;
    }

    public List<TroubleDetailListBean> getTroubleDetailList() {
        return troubleDetailList;
    }

    public void setTroubleDetailList(List<TroubleDetailListBean> troubleDetailList) {
        this.troubleDetailList = troubleDetailList;
    }

    public static class DiagnoseDetailsListBean implements Serializable {
        private int doctorId;
        private int patientId;
        private int status;
        private String content;
        private String relName;
        private String checkDateTime;
        private String diagnoseTime;

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public void setPatientId(int patientId) {
            this.patientId = patientId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRelName() {
            return relName;
        }

        public void setRelName(String relName) {
            this.relName = relName;
        }

        public void setCheckDateTime(String checkDateTime) {
            this.checkDateTime = checkDateTime;
        }

        public void setDiagnoseTime(String diagnoseTime) {
            this.diagnoseTime = diagnoseTime;
        }
    }

    public static class InspectionEventsListBean implements Serializable {
        private int doctorId;
        private int patientId;
        private String eventDesc;
        private String eventTime;

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public void setPatientId(int patientId) {
            this.patientId = patientId;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }
    }

    public static class PharmacyRecordsListBean implements Serializable {
        private String editTime;
        private String eidtMessage;

        public void setEditTime(String editTime) {
            this.editTime = editTime;
        }

        public String getEidtMessage() {
            return eidtMessage;
        }

        public void setEidtMessage(String eidtMessage) {
            this.eidtMessage = eidtMessage;
        }
    }

    public static class PatientCaseHistoryList implements Serializable {
        private String title;
        private String description;
        private String logTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setLogTime(String logTime) {
            this.logTime = logTime;
        }
    }

    public static class TroubleDetailListBean implements Serializable {
        private String troubleName;
        private String description;
        private String logTime;

        public String getTroubleName() {
            return troubleName;
        }

        public void setTroubleName(String troubleName) {
            this.troubleName = troubleName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setLogTime(String logTime) {
            this.logTime = logTime;
        }
    }
}
