/*
 * Forwards three donor-record actions from the screen to an UpdateModel and hands the replies to
 * the ZygosityView given at construction. The read and the search return typed results to
 * OnSuccess and OnSeachZyGositySuccess, while the save returns plain text. Onmessage receives both
 * failures and the save's success text, so the view gets those only as strings, with no flag
 * telling which is which.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.Listener.OnPublicListenter;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.medicalmodel.DonatorPatientBean;
import com.jalvaza.hdoctor.model.medicalmodel.SelectTheTotaBody;
import com.jalvaza.hdoctor.view.viewinterface.ZygosityView;

/**
 * The patient's donor (consubstantiality) record: reads it, searches donors and saves it. Failures
 * and the save's answer go to the view as messages.
 */
public class ZygosityPresenter {
    private ZygosityView zygosityView;
    private UpdateModel updateModel;

    public ZygosityPresenter(ZygosityView zygosityView) {
        this.zygosityView = zygosityView;
        updateModel = new UpdateModel();
    }

    public void SelectTheTotalBody(String userId) {
        // Calls LXT_SelectTheTotalBody2, the model method whose result wraps a SelectTheTotaBody
        // in a DataHeadResult.
        updateModel.LXT_SelectTheTotalBody2(userId, new OnDataHeadResultListener<DataHeadResult<SelectTheTotaBody>>() {
            @Override
            public void OnSuccess(DataHeadResult<SelectTheTotaBody> result) {
                zygosityView.OnSuccess(result);
            }

            @Override
            public void onDefeated(String message) {
                zygosityView.Onmessage(message);
            }
        });
    }

    /**
     * key, level and page go through as text, and paging and filtering are left to the model.
     */
    public void LXT_SearchPatientsSummaryByKey(String key, String level, String page) {
        updateModel.LXT_SearchPatientsSummaryByKey(key, level, page, new OnDataHeadResultListener<AnotherResult<DonatorPatientBean>>() {
            @Override
            public void OnSuccess(AnotherResult<DonatorPatientBean> result) {
                zygosityView.OnSeachZyGositySuccess(result);
            }

            @Override
            public void onDefeated(String message) {
                zygosityView.Onmessage(message);
            }
        });
    }

    /**
     * Eleven Strings are passed on in order, sex and bloodId included, so the caller must convert
     * them to text and keep the order.
     */
    public void TheTotalBody(String userId, String phone, String name, String birthday, String sex, String hospitalname, String params,
                             String data, String bloodId, String primaryDiseaseId, String id) {
        // Uses OnPublicListenter, whose success value is a String, so no typed result reaches the
        // view.
        updateModel.TheTotalBody(userId, phone, name, birthday, sex, hospitalname, params, data, bloodId, primaryDiseaseId, id, new OnPublicListenter() {
            @Override
            public void OnSuccess(String result) {
                zygosityView.Onmessage(result);
            }

            @Override
            public void onDefeated(String message) {
                zygosityView.Onmessage(message);
            }
        });
    }
}
