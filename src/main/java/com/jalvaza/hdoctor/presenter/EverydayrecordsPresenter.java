/*
 * Serves a patient's daily-records screen by starting four independent asynchronous UpdateModel
 * requests and routing each result to its own EverydayrecordsView callback. The methods share no
 * state beyond the model and view fields, so the presenter imposes no order among them; each
 * result arrives whenever the model completes that request. Failures from three of the requests go
 * to OnDefeated.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DailySingleRecord;
import com.jalvaza.hdoctor.model.medicalmodel.EveryDatalocalityItem;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientDailyRecords;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserDailyRecord_AWeek;
import com.jalvaza.hdoctor.view.viewinterface.EverydayrecordsView;

import java.util.List;

public class EverydayrecordsPresenter {
     private EverydayrecordsView everydayrecordsView;
     private UpdateModel updateModel;
     public EverydayrecordsPresenter(EverydayrecordsView everydayrecordsView){
           this.everydayrecordsView=everydayrecordsView;
           updateModel=new UpdateModel();
     }
     /**
      * Asks for a single daily record, picked by DailyId for patient userId at DateTime, and
      * passes the wrapped DailySingleRecord to OnGetDoctorGainPatientDailySingleRecor.
      */
     public void GetDoctorGainPatientDailySingleRecor(String userId,String DailyId,String DateTime){
         updateModel.DoctorGainPatientDailySingleRecor(userId, DailyId, DateTime, new OnDataHeadResultListener<AnotherResult<DailySingleRecord>>() {
             @Override
             public void OnSuccess(AnotherResult<DailySingleRecord> data) {
                  everydayrecordsView.OnGetDoctorGainPatientDailySingleRecor(data);
             }

             @Override
             public void onDefeated(String result) {
                everydayrecordsView.OnDefeated(result);
             }
         });
     }
    /**
     * Fetches the patient's records between StartTime and EndTime. Both bounds are strings that
     * are neither validated nor ordered here, so a reversed range reaches the model as given.
     */
    public  void LXT_GetPatientDailyRecords(String patinetId,String StartTime,String EndTime){
        updateModel.LXT_GetPatientDailyRecords(patinetId, StartTime, EndTime, new OnDataHeadResultListener<AnotherResult<GetPatientDailyRecords>>() {
            @Override
            public void OnSuccess(AnotherResult<GetPatientDailyRecords> data) {
                 everydayrecordsView.OnGetGetPatientDailyRecords(data);
            }

            @Override
            public void onDefeated(String result) {
                everydayrecordsView.OnDefeated(result);
            }
        });
    }
    /**
     * Loads the basic list of daily-data items; unlike the other requests, success delivers a
     * plain List<EveryDatalocalityItem> instead of an AnotherResult wrapper.
     */
    public void GetEveryDayDataBasic(){
        updateModel.GetEveryDayDataBasic(new OnDataHeadResultListener<List<EveryDatalocalityItem>>() {
            @Override
            public void OnSuccess(List<EveryDatalocalityItem> data) {
                 everydayrecordsView.OnEveryDataListinfo(data);
            }

            @Override
            public void onDefeated(String result) {

            }
        });
    }
     /**
      * Requests one day's data for patientId, narrowed by timeStart and timeEnd within Date. It
      * reuses the week-record result type, which arrives at GetUserOneDayDailyRecord.
      */
     public  void  GetUserOneDayDailyRecordData(String patientId,String Date,String timeStart,String timeEnd){
         updateModel.GetUserOneDayDailyRecordData(patientId, Date, timeStart, timeEnd, new OnDataHeadResultListener<AnotherResult<GetUserDailyRecord_AWeek>>() {
             @Override
             public void OnSuccess(AnotherResult<GetUserDailyRecord_AWeek> data) {
                      everydayrecordsView.GetUserOneDayDailyRecord(data);
             }

             @Override
             public void onDefeated(String result) {
                    everydayrecordsView.OnDefeated(result);
             }
         });
     }
}
