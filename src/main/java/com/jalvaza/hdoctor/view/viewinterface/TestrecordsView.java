/*
 * Callback contract delivering GetPatientInspectionRecords or a ListDiagnose directly, without a
 * wrapper, and strings to Onmsg.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.medicalmodel.GetPatientInspectionRecords;
import com.jalvaza.hdoctor.model.medicalmodel.ListDiagnose;

public interface TestrecordsView {
    void OnSuccess(GetPatientInspectionRecords ticket);
    void Onmsg(String ticket);
    void OnIcon(ListDiagnose ticket);

}
