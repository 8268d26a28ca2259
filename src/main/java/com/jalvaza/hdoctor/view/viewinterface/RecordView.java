/*
 * Callback contract in which the diagnosis, trouble detail and inspection event beans arrive bare,
 * while day inspection info and recent trouble data arrive wrapped in AnotherResult.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DiscomfortData;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleInspectionEvent;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleTroubleDetail;

public interface RecordView {
    void OnDiagnosis(GetPatientSingleDiagnoseDetail ticket);
    void OnTroubleDetail(GetPatientSingleTroubleDetail ticket);
    void OnEventList(GetPatientSingleInspectionEvent ticket);
    /**
     * OnDiagnose, OnEvent and Onmsg all take a string, so an implementer can tell them apart only
     * by which one is called.
     */
    void OnDiagnose(String ticket);
    void OnEvent(String ticket);
    void Onmsg(String ticket);
    void OnDayRecordsInfo(AnotherResult<GetDayInspectionRecordInfo> ticket);
    void OnGetRecentTroubleData(AnotherResult<DiscomfortData> ticket);
}
