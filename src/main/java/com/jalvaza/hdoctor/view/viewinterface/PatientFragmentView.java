/*
 * Callback contract in which PatientData and PatinentListUpdate arrive wrapped in AnotherResult,
 * OnpatientListinfo receives a PatientinfoList directly, and OnPatientNum and both defeated
 * callbacks receive strings.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.PatientinfoList;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.PatinentListUpdate;

public interface PatientFragmentView {
    void OnPatientNum(String ticket);
    void OnPatientListDefeated(String ticket);
    void OnpatientListinfo(PatientinfoList ticket);

    void OnPatientList(AnotherResult<PatientData> ticket);
    void OnPatientListUpdate(AnotherResult<PatinentListUpdate> ticket);
    void OnDefeated(String ticket);

}
