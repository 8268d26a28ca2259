/*
 * Loads a dynamic list through UpdateModel and hands the asynchronous outcome to the
 * DynamicListView given at construction. The wrapped result goes to OnSuccess and the failure text
 * to OnDefeated.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DynamicListBean;
import com.jalvaza.hdoctor.view.viewinterface.DynamicListView;

public class DynamicListPresenter {
    private  DynamicListView dynamicListView;
    private UpdateModel updateModel;
     public DynamicListPresenter(DynamicListView dynamicListView){
         this.dynamicListView=dynamicListView;
         updateModel=new UpdateModel();
     }
     /**
      * Takes no parameters, so any inputs this request needs are decided inside UpdateModel rather
      * than by the caller.
      */
     public void GetDoctorDynamicList(){
         updateModel.GetDoctorDynamicList(new OnDataHeadResultListener<AnotherResult<DynamicListBean>>() {
             @Override
             public void OnSuccess(AnotherResult<DynamicListBean> data) {
                    dynamicListView.OnSuccess(data);
             }

             @Override
             public void onDefeated(String result) {
                dynamicListView.OnDefeated(result);
             }
         });
     }
}
