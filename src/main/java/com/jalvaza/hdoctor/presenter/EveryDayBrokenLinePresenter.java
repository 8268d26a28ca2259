/*
 * Fetches patient daily-record series for line charts through UpdateModel and forwards them to an
 * EveryDayBrokenLineView. The two methods share one result type but call different model requests
 * and different success callbacks, so the view can tell a full daily query from a single-item
 * history query. Failures from both go to OnMessag.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserDailyRecord_AWeek;
import com.jalvaza.hdoctor.view.viewinterface.EveryDayBrokenLineView;

public class EveryDayBrokenLinePresenter {
     private EveryDayBrokenLineView everyDayBrokenLineView;
     private UpdateModel  updateModel;
     public EveryDayBrokenLinePresenter(EveryDayBrokenLineView everyDayBrokenLineView){
            this.everyDayBrokenLineView=everyDayBrokenLineView;
            updateModel=new UpdateModel();
     }
     /**
      * Uses the model's AWeek2 request; type and both time bounds pass through as strings, and the
      * result arrives at GetEveryDayBrokenLineInfoList.
      */
     public void  GetEveryDayinfoList(String patient_id,String StartTime,String EndTime,String type){
        updateModel.LXT_User_GetUserDailyRecord_AWeek2(patient_id, StartTime, EndTime, type, new OnDataHeadResultListener<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void OnSuccess(AnotherResult<GetUserDailyRecord_AWeek> data) {
                everyDayBrokenLineView.GetEveryDayBrokenLineInfoList(data);
            }

            @Override
            public void onDefeated(String result) {
                everyDayBrokenLineView.OnMessag(result);
            }
        });
     }
    /**
     * Queries one data item, chosen by data_type, over the given range. The result lands in
     * GetHistoryBrokenLineInfoList, not the daily callback, even though both carry
     * AnotherResult<GetUserDailyRecord_AWeek>.
     */
    public void  GetHistoryBrokenLineInfoList(String patient_id,String StartTime,String EndTime,String data_type){
        updateModel.LXT_User_GetUserAloneItemDailyRecord_AWeek(patient_id, StartTime, EndTime, data_type, new OnDataHeadResultListener<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void OnSuccess(AnotherResult<GetUserDailyRecord_AWeek> data) {
               everyDayBrokenLineView.GetHistoryBrokenLineInfoList(data);
            }

            @Override
            public void onDefeated(String result) {
               everyDayBrokenLineView.OnMessag(result);
            }
        });
    }
}
