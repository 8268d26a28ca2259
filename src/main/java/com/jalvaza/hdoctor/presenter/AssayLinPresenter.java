/*
 * Requests a patient's paged inspection data through UpdateModel and hands it to an AssayLinView.
 * The view is typed to SevenDayInspectionData.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.medicalmodel.SevenDayInspectionData;
import com.jalvaza.hdoctor.view.viewinterface.AssayLinView;

public class AssayLinPresenter {
    private UpdateModel updateModel;
    private AssayLinView<SevenDayInspectionData> assayLinView;
    public AssayLinPresenter(AssayLinView<SevenDayInspectionData> assayLinView){
        this.assayLinView = assayLinView;
        updateModel = new UpdateModel();
    }

    /*
    *
    * 医生端查看数据内容
    * */
    public void SevenDayInspectionData(String  token,String  type , String patientid, String  pagenodedata){
        // The four strings go to the model in the same order. pagenodedata selects the page.
        updateModel.SevenDayInspectionData(token, type, patientid, pagenodedata, new OnDataHeadResultListener<SevenDayInspectionData>() {
            @Override
            public void OnSuccess(SevenDayInspectionData mUserInfoBean) {
                assayLinView.OnSuccess(mUserInfoBean);
            }

            @Override
            public void onDefeated(String msg) {
                // The model's onDefeated is mapped to the view's OnDefeated, which is capitalised
                // differently.
                assayLinView.OnDefeated(msg);
            }
        });
    }



}
