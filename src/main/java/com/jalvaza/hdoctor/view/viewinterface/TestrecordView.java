/*
 * Callback contract mixing a wrapped day inspection record, bare lists of diagnose details and of
 * strings for OnPhotos, and two RecordAllBean callbacks, while the other callbacks take strings.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;
import com.jalvaza.hdoctor.model.medicalmodel.GetSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;

import java.util.List;

public interface TestrecordView {
    /**
     * Takes a raw List, so the element type is not checked at compile time and implementers must
     * cast each element.
     */
    void OnSuccess( List ticket);
    void onDefeated(String ticket);
    void OnGetSingleDiagnoseDetail(List<GetSingleDiagnoseDetail> ticket);
    void OnDayRecordsInfo(AnotherResult<GetDayInspectionRecordInfo> ticket);

    void GetImageUrls(String ticket);
    void OnDelete(String ticket);
    void OnPhotos(List<String> ticket);

    void OnGetNextLastRecordAllDataBean(RecordAllBean ticket);

    void OnGetLastRecordAllDataBean(RecordAllBean ticket);
}
