/*
 * Callback contract for dose records: the PatientDoseIndex and the PatientDoseDetail arrive
 * wrapped in AnotherResult, and messages arrive as strings.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientDoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.PatientDoseIndex;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;

public interface MedicinerecordView {
    void GetPatientDoseRecords(AnotherResult<PatientDoseIndex> ticket);
    void OnPatientDoseDetail(AnotherResult<PatientDoseDetail> ticket);

    void OnMessage(String ticket);
    /**
     * Three callbacks share RecordAllBean, so only the method that is called tells an implementer
     * which record set arrived.
     */
    void OnGetNowDailyRecordAllDataBean(RecordAllBean ticket);

    void OnGetNextLastRecordAllDataBean(RecordAllBean ticket);

    void OnGetLastRecordAllDataBean(RecordAllBean ticket);

}
