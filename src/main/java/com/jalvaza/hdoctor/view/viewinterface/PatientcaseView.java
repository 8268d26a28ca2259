/*
 * Callback contract delivering a PatientCaseHistory wrapped in AnotherResult, or a string to
 * onDefeated.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientCaseHistory;

public interface PatientcaseView {
    void OnsuccessPatientcaseinfo(AnotherResult<PatientCaseHistory> ticket);
    void onDefeated(String ticket);
}
