/*
 * Callback contract mixing wrapped and bare values: DailySingleRecord, GetPatientDailyRecords and
 * GetUserDailyRecord_AWeek come inside AnotherResult, while the EveryDatalocalityItem list and the
 * RecordAllBean callbacks receive bare objects.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DailySingleRecord;
import com.jalvaza.hdoctor.model.medicalmodel.EveryDatalocalityItem;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientDailyRecords;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserDailyRecord_AWeek;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;

import java.util.List;

public interface EverydayrecordsView {
    void OnDefeated(String ticket);
    void OnGetDoctorGainPatientDailySingleRecor(AnotherResult<DailySingleRecord> ticket);

    void OnGetGetPatientDailyRecords(AnotherResult<GetPatientDailyRecords> ticket);
    //查询当天的动态
    void OnEveryDataListinfo(List<EveryDatalocalityItem> ticket);
    /**
     * The Now, NextLast and Last callbacks all take RecordAllBean, so an implementer can tell them
     * apart only by which one is called.
     */
    void OnGetNowDailyRecordAllDataBean(RecordAllBean ticket);
    void OnGetNextLastRecordAllDataBean(RecordAllBean ticket);
    void OnGetLastRecordAllDataBean(RecordAllBean ticket);
    void GetUserOneDayDailyRecord(AnotherResult<GetUserDailyRecord_AWeek> ticket);
}
