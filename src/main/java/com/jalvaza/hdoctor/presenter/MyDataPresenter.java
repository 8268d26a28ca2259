/*
 * Fetches several patient statistics for a data screen: GetMaleFeMaleRatio, GetPatientSickLong,
 * GetPatientsAge, and patient counts by month and by year. Each method starts one UpdateModel
 * request whose listener passes a typed result to its own success callback on MyDataView, so the
 * view can fill each part separately. All five requests report failure through the single
 * OnDefeated callback, which carries only a message and not which request failed. The presenter
 * keeps no per-request state beyond the model and view references.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.medicalmodel.GetMaleFeMaleRatio;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSickLong;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientsAge;
import com.jalvaza.hdoctor.model.medicalmodel.MonthBean;
import com.jalvaza.hdoctor.model.medicalmodel.YearBean;
import com.jalvaza.hdoctor.view.viewinterface.MyDataView;

public class MyDataPresenter {
    private UpdateModel updateModel;
    private MyDataView myDataView;
    /**
     * The view is stored before the model is created, and every listener below reads this field
     * when its result arrives.
     */
    public MyDataPresenter(MyDataView myDataView){
        this.myDataView=myDataView;
        updateModel=new UpdateModel();
    }

    public void GetMaleFeMaleRatio(){
        updateModel.GetMaleFeMaleRatio(new OnDataHeadResultListener<GetMaleFeMaleRatio>() {
            @Override
            public void OnSuccess(GetMaleFeMaleRatio data) {
                myDataView.OnSuccessMaleFeMaleRatio(data);
            }

            @Override
            public void onDefeated(String message) {
                myDataView.OnDefeated(message);
            }
        });
    }
    public void GetPatientSickLong(){
        updateModel.GetPatientSickLong(new OnDataHeadResultListener<GetPatientSickLong>() {
            @Override
            public void OnSuccess(GetPatientSickLong data) {
                myDataView.OnSuccessPatientSickLong(data);
            }

            @Override
            public void onDefeated(String message) {
                myDataView.OnDefeated(message);
            }
        });
    }

    public void GetPatientsAge(){
        updateModel.GetPatientsAge(new OnDataHeadResultListener<GetPatientsAge>() {
            @Override
            public void OnSuccess(GetPatientsAge data) {
                myDataView.OnSuccessPatientsAge(data);
            }

            @Override
            public void onDefeated(String message) {
                myDataView.OnDefeated(message);
            }
        });
    }

    /**
     * Date is forwarded unchanged. Its expected format is left to UpdateModel and is not checked
     * here, so an empty or null value goes through as is.
     */
    public void LXT_GetPatientsByMonth(String Date){
        updateModel.LXT_GetPatientsByMonth(Date, new OnDataHeadResultListener<MonthBean>() {
            @Override
            public void OnSuccess(MonthBean data) {
                myDataView.OnSuccessMonth(data);
            }

            @Override
            public void onDefeated(String message) {
                myDataView.OnDefeated(message);
            }
        });
    }

    /**
     * Unlike the monthly query, this takes no argument, so the period it covers is chosen inside
     * UpdateModel.
     */
    public void LXT_GetPatientsByYear(){
        updateModel.LXT_GetPatientsByYear(new OnDataHeadResultListener<YearBean>() {
            @Override
            public void OnSuccess(YearBean data) {
                myDataView.OnSuccessYear(data);
            }

            @Override
            public void onDefeated(String message) {
                myDataView.OnDefeated(message);
            }
        });
    }
}
