/*
 * Passes patient-record reads and writes from one RecordView to an UpdateModel. The reads cover
 * inspection events by date range, diagnosis details, recent trouble data and one trouble's
 * details; the writes add diagnoses and events. Each method forwards its arguments unchanged and
 * routes the model's typed result to a view method named for that query. Every read failure lands
 * in Onmsg. The write methods report both outcomes as plain strings, so the view learns whether a
 * write succeeded only from the string's content.
 */
package com.jalvaza.hdoctor.presenter;

import android.content.Context;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.Listener.OnPublicListenter;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DiscomfortData;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleInspectionEvent;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleTroubleDetail;
import com.jalvaza.hdoctor.view.viewinterface.RecordView;

public class RecordListPresenter {
    private RecordView recordView;
    /**
     * Created fresh in the constructor, so each presenter talks to its own model instance.
     */
    private UpdateModel updateModel;
    private Context mcontext;

    public RecordListPresenter(RecordView recordView,Context mcontext){
        this.recordView=recordView;
        updateModel=new UpdateModel();
        this.mcontext=mcontext;

    }

    /**
     * 根据开始结束时间查询巡检事件
     */
    public void GetEventList(String patientId, String doctorId, String startDate, String endDate){
        // startDate and endDate are passed on as strings without parsing or an order check here,
        // so an end before the start reaches the model as given.
        updateModel.GetPatientSingleInspectionEvent(patientId, doctorId, startDate, endDate, new OnDataHeadResultListener<GetPatientSingleInspectionEvent>() {
            @Override
            public void OnSuccess(GetPatientSingleInspectionEvent getPatientSingleInspectionEvent) {
                recordView.OnEventList(getPatientSingleInspectionEvent);
            }

            @Override
            public void onDefeated(String msgCode) {
                recordView.Onmsg(msgCode);
            }
        });
    }

    /**
     * 根据患者id查询巡检诊断
     */
    public void GetDiagnosisList(String patientid, String doctorId){
        // Takes only the patient and doctor ids; the whole GetPatientSingleDiagnoseDetail object
        // goes to OnDiagnosis without unpacking.
        updateModel.GetPatientSingleDiagnoseDetail(patientid, doctorId, new OnDataHeadResultListener<GetPatientSingleDiagnoseDetail>() {
            @Override
            public void OnSuccess(GetPatientSingleDiagnoseDetail getPatientSingleDiagnoseDetail) {
                recordView.OnDiagnosis(getPatientSingleDiagnoseDetail);
            }

            @Override
            public void onDefeated(String msgCode) {
                recordView.Onmsg(msgCode);
            }
        });
    }

    public void GetRecentTroubleData(String patientid, String doctorId){
        // The AnotherResult<DiscomfortData> wrapper is handed to the view whole, so any unpacking
        // of its list happens in OnGetRecentTroubleData.
        updateModel.GetRecentTroubleData(patientid, doctorId, new OnDataHeadResultListener<AnotherResult<DiscomfortData>>() {
            @Override
            public void OnSuccess(AnotherResult<DiscomfortData> anotherResult) {
                recordView.OnGetRecentTroubleData(anotherResult);
            }

            @Override
            public void onDefeated(String msgCode) {
                recordView.Onmsg(msgCode);
            }
        });
    }

    public void GetTroubleDetail(String patientId,String troubleId,String doctorId){
        // The argument order is patientId, troubleId, doctorId, and it matches the model call.
        // Swapping the two ids would still compile because all three are Strings.
        updateModel.GetPatientSingleTroubleDetail(patientId, troubleId, doctorId, new OnDataHeadResultListener<GetPatientSingleTroubleDetail>() {
            @Override
            public void OnSuccess(GetPatientSingleTroubleDetail getPatientSingleTroubleDetail) {
                recordView.OnTroubleDetail(getPatientSingleTroubleDetail);
            }

            @Override
            public void onDefeated(String msgCode) {
                recordView.Onmsg(msgCode);
            }
        });
    }


    /**
     * 添加诊断信息
     */
    public void AddDiagnoseInfo(String patientid, String doctorId, String diagnoseName, String diagnoseDate, String diagnoseId){
        // OnPublicListenter supplies a string on both paths, and both go to OnDiagnose, so the
        // view must read msgCode to know whether the diagnosis was added.
        updateModel.AddDiagnoseInfo(patientid, doctorId, diagnoseName, diagnoseDate, diagnoseId, new OnPublicListenter() {
            @Override
            public void OnSuccess(String msgCode) {
                recordView.OnDiagnose(msgCode);
            }

            @Override
            public void onDefeated(String msgCode) {
                recordView.OnDiagnose(msgCode);

            }
        });
    }

    /**
     * 添加巡检数据
     */

    public void AddEvent(String patientid, String doctorId, String eventName, String eventDate,String comment){
        // comment is forwarded with the other event fields unchanged; success reaches the view as
        // a plain message string through OnEvent.
        updateModel.AddEvent(patientid, doctorId, eventName, eventDate,comment, new OnPublicListenter() {
            @Override
            public void OnSuccess(String msgCode) {
                recordView.OnEvent(msgCode);
            }

            @Override
            public void onDefeated(String msgCode) {
                recordView.OnDiagnose(msgCode);
            }
        });
    }

    public void LXT_AddMoreDiagnoseInfo(String doctorid,String patid,String  names){
        // names is one string passed as is. On success only the DataStateResult's message code is
        // kept, so OnDiagnose receives a String on both paths, as with AddDiagnoseInfo.
        updateModel.LXT_AddMoreDiagnoseInfo(doctorid, patid, names, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult dataStateResult) {
                recordView.OnDiagnose(dataStateResult.getMsgCode());
            }

            @Override
            public void onDefeated(String msgCode) {
                recordView.OnDiagnose(msgCode);

            }
        });
    }
}
