/*
 * Groups GetSingleDiagnoseDetail entries under one time string. Unlike the neighbouring beans, it
 * does not implement Serializable, so it cannot go through Java serialization as is.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.util.List;

public class DiagnoseDetailList {

    private String time;
    private List<GetSingleDiagnoseDetail> getSingleDiagnoseDetails;

    public List<GetSingleDiagnoseDetail> getGetSingleDiagnoseDetails() {
        return getSingleDiagnoseDetails;
    }

    public void setGetSingleDiagnoseDetails(List<GetSingleDiagnoseDetail> getSingleDiagnoseDetails) {
        this.getSingleDiagnoseDetails = getSingleDiagnoseDetails;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
