/*
 * A submitted record cached through LitePal: the patient and doctor ids, the record's content, its
 * test and update times as text, a type and a version. It has only setters and the default
 * constructor, so each field is set one by one before the row is saved.
 */
package com.jalvaza.hdoctor.model.BasicData;

import org.litepal.crud.DataSupport;

/**
 * 检验记录缓存 (a submitted inspection record kept on the device)
 */
public class TestCachedb extends DataSupport {
    private String patientId;
    private String doctorId;
    private String content;
    private String testDateTime;
    private String updateDateTime;
    /**
     * PublicConstant.test is the type given to cached test sheets.
     */
    private String type;
    private int version;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTestDateTime(String testDateTime) {
        this.testDateTime = testDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
