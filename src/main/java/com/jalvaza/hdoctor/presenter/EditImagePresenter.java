/*
 * Saves edited image data for an inspection picture through UpdateModel and reports back to an
 * AssayLinView. It passes the full DataStateResult on success and the failure text otherwise.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.view.viewinterface.AssayLinView;

public class EditImagePresenter {
    private AssayLinView assayLinView;
    private UpdateModel updateModel;

    public EditImagePresenter(AssayLinView assayLinView) {
        this.assayLinView = assayLinView;
        updateModel=new UpdateModel();
    }
    /**
     * InspectionPicData is forwarded as the caller encoded it; no conversion happens here, so any
     * image encoding must be done before this call.
     */
    public void UpdateInspectionPicData(String InspectionPicId,String InspectionPicData){
        updateModel.UpdateInspectionPicData(InspectionPicId, InspectionPicData, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult data) {
                assayLinView.OnSuccess(data);
            }

            @Override
            public void onDefeated(String result) {
                assayLinView.OnDefeated(result);
            }
        });
    }
}
