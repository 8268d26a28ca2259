/*
 * Loads a patient's inspection archive through UpdateModel and hands the AnotherResult wrapper to
 * an AssayLinView. The view is typed to that wrapped portfolio type.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientInspectionPortfolio;
import com.jalvaza.hdoctor.view.viewinterface.AssayLinView;

public class BagFilePresenter {
    private UpdateModel updateModel;
    private AssayLinView<AnotherResult<GetPatientInspectionPortfolio>> anotherResultAssayLinView;
    public BagFilePresenter(AssayLinView<AnotherResult<GetPatientInspectionPortfolio>> anotherResultAssayLinView){
        this.anotherResultAssayLinView = anotherResultAssayLinView;
        updateModel = new UpdateModel();
    }
    /**
     * Passes id and lastdate through to the model's ArchivesData. The success result reaches the
     * view unchanged, still wrapped in AnotherResult.
     */
    public void ArchivesDataServer(String id, String lastdate){
        updateModel.ArchivesData(id, lastdate, new OnDataHeadResultListener<AnotherResult<GetPatientInspectionPortfolio>>() {
            @Override
            public void OnSuccess(AnotherResult<GetPatientInspectionPortfolio> mUserInfoBean) {
                anotherResultAssayLinView.OnSuccess(mUserInfoBean);
            }

            @Override
            public void onDefeated(String msg) {
                anotherResultAssayLinView.OnDefeated(msg);
            }
        });
    }
}
