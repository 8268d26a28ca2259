/*
 * Relays record lookups from one of three views to an UpdateModel and hands each result or failure
 * message back to that view. Each constructor stores only its own view, so one instance serves a
 * single view and the other two view fields stay null. Every public method passes the model an
 * OnDataHeadResultListener<RecordAllBean>. Its OnSuccess forwards the RecordAllBean and its
 * onDefeated forwards the message string. The Medicine, Everyday and Test method groups reuse the
 * same model queries and differ only in which view, and which view method, receives the callback.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;
import com.jalvaza.hdoctor.view.viewinterface.EverydayrecordsView;
import com.jalvaza.hdoctor.view.viewinterface.MedicinerecordView;
import com.jalvaza.hdoctor.view.viewinterface.TestrecordView;

public class RecordAllDataBeanPersenter {
    /**
     * Set only by the matching constructor; if a Medicine method is called on an instance built
     * with another view, this field is null and the callback throws a NullPointerException once
     * the model invokes it.
     */
    private MedicinerecordView medicinerecordsView;
    /**
     * Non-null only when the EverydayrecordsView constructor was used; the Everyday methods depend
     * on it.
     */
    private EverydayrecordsView everydayrecordsView;
    /**
     * Every constructor creates its own UpdateModel, so no model instance is shared between
     * presenter objects created here.
     */
    private UpdateModel updateModel;
    /**
     * Non-null only when the TestrecordView constructor was used; only the Test methods read it.
     */
    private TestrecordView testrecordView;

    public RecordAllDataBeanPersenter(MedicinerecordView medicinerecordsView){
        this.medicinerecordsView=medicinerecordsView;
        updateModel = new UpdateModel();
    }
    public RecordAllDataBeanPersenter(EverydayrecordsView everydayrecordsView){
        this.everydayrecordsView=everydayrecordsView;
        updateModel = new UpdateModel();
    }
    public RecordAllDataBeanPersenter(TestrecordView testrecordView){
        this.testrecordView=testrecordView;
        updateModel = new UpdateModel();
    }
    /**
     * 服药
     * @param patientId
     * @param doctorId
     * @param recordDate
     */
    public void MedicineGetLast(String patientId,String doctorId,String recordDate){
        // recordDate goes to the model unchanged; the bean comes back through
        // OnGetLastRecordAllDataBean and any failure string through OnMessage.
        updateModel.GetLastRecordAllDataBean(patientId, doctorId, recordDate, new OnDataHeadResultListener<RecordAllBean>() {
            @Override
            public void OnSuccess(RecordAllBean recordAllBean) {
                medicinerecordsView.OnGetLastRecordAllDataBean(recordAllBean);
            }

            @Override
            public void onDefeated(String msgCode) {
                medicinerecordsView.OnMessage(msgCode);
            }
        });
    }

    public void MedicineGetNextLast(String patientId,String doctorId,String recordDate){
        // Uses the same arguments as MedicineGetLast but calls GetNextLastRecordAllDataBean. Both
        // deliver a RecordAllBean, so the view tells the two apart only by which callback method
        // fires.
        updateModel.GetNextLastRecordAllDataBean(patientId, doctorId, recordDate, new OnDataHeadResultListener<RecordAllBean>() {
            @Override
            public void OnSuccess(RecordAllBean recordAllBean) {
                medicinerecordsView.OnGetNextLastRecordAllDataBean(recordAllBean);
            }

            @Override
            public void onDefeated(String msgCode) {
                medicinerecordsView.OnMessage(msgCode);
            }
        });
    }

    public void MedicineGetNowDailyRecord(String patientId,String doctorId){
        // Only the patient and doctor ids are passed, with no date; the result arrives through
        // OnGetNowDailyRecordAllDataBean.
        updateModel.GetNowDailyRecord(patientId, doctorId, new OnDataHeadResultListener<RecordAllBean>() {
            @Override
            public void OnSuccess(RecordAllBean recordAllBean) {
                medicinerecordsView.OnGetNowDailyRecordAllDataBean(recordAllBean);
            }

            @Override
            public void onDefeated(String msgCode) {
                medicinerecordsView.OnMessage(msgCode);
            }
        });
    }

    /**
     * 测量
     * @param patientId
     * @param doctorId
     * @param recordDate
     */

    public void EverydayGetLast(String patientId,String doctorId,String recordDate){
        // The Everyday group reports failures through OnDefeated rather than OnMessage, passing
        // the model's string unchanged.
        updateModel.GetLastRecordAllDataBean(patientId, doctorId, recordDate, new OnDataHeadResultListener<RecordAllBean>() {
            @Override
            public void OnSuccess(RecordAllBean recordAllBean) {
                everydayrecordsView.OnGetLastRecordAllDataBean(recordAllBean);
            }

            @Override
            public void onDefeated(String msgCode) {
                everydayrecordsView.OnDefeated(msgCode);
            }
        });
    }

    public void EverydayGetNextLast(String patientId,String doctorId,String recordDate){
        // Mirrors MedicineGetNextLast, but success goes to OnGetNextLastRecordAllDataBean on the
        // everyday view.
        updateModel.GetNextLastRecordAllDataBean(patientId, doctorId, recordDate, new OnDataHeadResultListener<RecordAllBean>() {
            @Override
            public void OnSuccess(RecordAllBean recordAllBean) {
                everydayrecordsView.OnGetNextLastRecordAllDataBean(recordAllBean);
            }

            @Override
            public void onDefeated(String msgCode) {
                everydayrecordsView.OnDefeated(msgCode);
            }
        });
    }

    public void EverydayGetNowDailyRecord(String patientId,String doctorId){
        updateModel.GetNowDailyRecord(patientId, doctorId, new OnDataHeadResultListener<RecordAllBean>() {
            @Override
            public void OnSuccess(RecordAllBean recordAllBean) {
                everydayrecordsView.OnGetNowDailyRecordAllDataBean(recordAllBean);
            }

            @Override
            public void onDefeated(String msgCode) {
                // Only this handler drops a null message code. The two date-based Everyday queries
                // forward whatever string they get, so OnDefeated can receive null from them but
                // never from this query.
                if(msgCode!=null){
                    everydayrecordsView.OnDefeated(msgCode);
                }
            }
        });
    }
    /**
     * 检验
     */
    public void TestGetLast(String patientId,String doctorId,String recordDate){
        // The Test group has no counterpart to GetNowDailyRecord and reports failures through the
        // view's lowercase onDefeated.
        updateModel.GetLastRecordAllDataBean(patientId, doctorId, recordDate, new OnDataHeadResultListener<RecordAllBean>() {
            @Override
            public void OnSuccess(RecordAllBean recordAllBean) {
                testrecordView.OnGetNextLastRecordAllDataBean(recordAllBean);
            }

            @Override
            public void onDefeated(String msgCode) {
                testrecordView.onDefeated(msgCode);
            }
        });
    }

    public void TestGetNextLast(String patientId,String doctorId,String recordDate){
        // Same model query as MedicineGetNextLast and EverydayGetNextLast, with both outcomes sent
        // to the test view.
        updateModel.GetNextLastRecordAllDataBean(patientId, doctorId, recordDate, new OnDataHeadResultListener<RecordAllBean>() {
            @Override
            public void OnSuccess(RecordAllBean recordAllBean) {
                testrecordView.OnGetNextLastRecordAllDataBean(recordAllBean);
            }

            @Override
            public void onDefeated(String msgCode) {
                testrecordView.onDefeated(msgCode);
            }
        });
    }
}
