/*
 * Callback contract in which QueryInfo receives the user name with DoctorinfoData, the patients
 * callback receives a wrapped PatientData, and the submit, update and defeated callbacks receive
 * strings.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

public interface PersonalView {
    void Submitinfo(String ticket);
    void UpdateSuccess(String ticket);
    void UpdateDefeated(String ticket);
    void QueryInfo(String userName, DoctorinfoData ticket);

    void OnGetMyPatientsBombSuccess(AnotherResult<PatientData> ticket);
    void OnGetPatientsBombDefeated(String ticket);
}
