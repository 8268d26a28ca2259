/*
 * Callbacks a view implements to receive a patient list from a query and string messages after
 * updates, additions and remarks.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

import java.util.List;

public interface UpdateView {
    void QuerySuccess(List<PatientData> list);
    void UpdateSuccess(String s);
    void AddSuccess(String s);
    void UpdateDefeated(String s);
    void AddRemarkSuccess(String s);
}
