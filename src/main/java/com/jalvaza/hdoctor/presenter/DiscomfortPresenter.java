/*
 * Drives the symptom screens through UpdateModel. It loads the first-level discomfort list,
 * second-level symptoms, adds a symptom entry and deletes an event. Every failure goes to
 * onViewError. The last three requests all report success to onSubSymptoms, so a listener using
 * more than one of them must track which request it made.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DiscomfortData;
import com.jalvaza.hdoctor.view.viewinterface.OnDataResultListener;

public class DiscomfortPresenter {
    private UpdateModel updateModel;
    private OnDataResultListener onDataResultListener;
    public DiscomfortPresenter(OnDataResultListener onDataResultListener){
        this.onDataResultListener = onDataResultListener;
        updateModel = new UpdateModel();
    }
    /*
    *
    * 获取不适症状数据
    *
    * */
    public void PostDiscomfortData(String  userId, String  doctorId, String  page){
        // The first-level list alone goes to onViewFirstSuccess, still wrapped in AnotherResult.
        // page picks the page.
        updateModel.DiscomfortData(userId, doctorId, page, new OnDataHeadResultListener<AnotherResult<DiscomfortData>>() {
            @Override
            public void OnSuccess(AnotherResult<DiscomfortData> mTData) {
                onDataResultListener.onViewFirstSuccess(mTData);
            }

            @Override
            public void onDefeated(String mTDatas) {
                onDataResultListener.onViewError(mTDatas);
            }
        });
    }

    /**
     *服务器获取二级问题
     * @param  pageIndex 页码
     */
    public void AmmTroubleDetailServer(String  symptomId, String  id , String  userId, String  doctorId, String  pageIndex, String  pageSize){
        // symptomId and id pick the second-level questions, and pageIndex and pageSize page them.
        // The DataStateResult goes to onSubSymptoms.
        updateModel.AmmTroubleDetailServer(symptomId, id, userId, doctorId, pageIndex, pageSize, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult mTData) {
                onDataResultListener.onSubSymptoms(mTData);
            }

            @Override
            public void onDefeated(String mTDatas) {
                onDataResultListener.onViewError(mTDatas);
            }
        });
    }

    public void AddTroubleDetailPost(String userId,String patientId,String isIllnessId,String createDate,String remark){
        // Callers cannot set the model's first argument here; an empty string is always passed.
        // The other five values go through in order.
        updateModel.AddTroubleDetailData("", userId, patientId, isIllnessId, createDate,remark, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult mTData) {
                onDataResultListener.onSubSymptoms(mTData);
            }

            @Override
            public void onDefeated(String mTDatas) {
                onDataResultListener.onViewError(mTDatas);
            }
        });
    }


    /**
     *删除事件
     * @param  eventId id
     */

    public void DeleteEvent(String doctorId, String eventId){
        // Deleting reports through onSubSymptoms, the same callback used for second-level data, so
        // the listener gets a DataStateResult rather than a separate deletion signal.
        updateModel.DeleteEvent(doctorId, eventId, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult mTData) {
                onDataResultListener.onSubSymptoms(mTData);
            }

            @Override
            public void onDefeated(String mTDatas) {
                onDataResultListener.onViewError(mTDatas);
            }
        });
    }

}
