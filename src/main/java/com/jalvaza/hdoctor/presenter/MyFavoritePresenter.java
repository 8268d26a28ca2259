/*
 * Loads the collection entries for one patient. LXT_GetCollectionInfo passes the patient id to an
 * UpdateModel built in the constructor, and the listener hands either the AnotherResult of
 * GetCollection or the failure message to MyFavoriteView.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetCollection;
import com.jalvaza.hdoctor.view.viewinterface.MyFavoriteView;

public class MyFavoritePresenter {
    private UpdateModel updateModel;
    private MyFavoriteView myFavoriteView;
    public MyFavoritePresenter(MyFavoriteView myFavoriteView){
        this.myFavoriteView=myFavoriteView;
        updateModel=new UpdateModel();
    }
    /**
     * PatientId is passed on as given, with no null or empty check made here.
     */
    public  void LXT_GetCollectionInfo(String PatientId){
        updateModel.LXT_GetCollectionInfo(PatientId, new OnDataHeadResultListener<AnotherResult<GetCollection>>() {
            @Override
            public void OnSuccess(AnotherResult<GetCollection> data) {
                myFavoriteView.OnSuccessCollectionInfo(data);
            }

            @Override
            public void onDefeated(String message) {
                       myFavoriteView.OnDefeated(message);
            }
        });
    }
}
