/*
 * Serializable holder with a dynamics text, a release time, a validity window, a doctorId and an
 * id. validBegin, validEnd and releaseTime are plain strings, so the caller must parse them to
 * decide whether an entry is currently valid. Nothing here checks that begin comes before end.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

//患者动态
public class DynamicListBean implements Serializable{

    private String dynamics;
    private String releaseTime;
    private int doctorId;
    private String validBegin;
    private String validEnd;
    private int id;

    public String getDynamics() {
        return dynamics;
    }

    public void setDynamics(String dynamics) {
        this.dynamics = dynamics;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getValidBegin() {
        return validBegin;
    }

    public void setValidBegin(String validBegin) {
        this.validBegin = validBegin;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
