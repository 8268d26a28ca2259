/*
 * Drives an inspection-record screen through an UpdateModel, sending results to a TestrecordView.
 * It loads colour-scale values, item data, templates and photos, submits a test record, and
 * fetches a day's inspection content or the next or previous day's. After a successful submit it
 * builds a TestCachedb from the submitted values and calls save() on it. The message map and
 * doctor info come from the MainApplication singleton when the presenter is constructed, not on
 * each call. The three list loaders share OnSuccess(List), so the view must know which one it
 * requested.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnAnotherResultListener;
import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.TestCachedb;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;
import com.jalvaza.hdoctor.view.viewinterface.TestrecordView;
import com.vise.log.ViseLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TestrecordsItemPresenter {
    private TestrecordView testrecordView;
    private UpdateModel updateModel;
    /**
     * Captured once when the presenter is constructed. map.get returns null for a code with no
     * entry, and that null is what reaches the view after a submit.
     */
    Map<String, String> map= MainApplication.getInstance().MsgList();
    /**
     * Read once at construction. If getDoctorInfo returned null at that moment, the submit success
     * path throws a NullPointerException at getId().
     */
    DoctorinfoData doctorinfoData =MainApplication.getInstance().getDoctorInfo();
    /**
     * Formats the cache row's update day, for example as four-digit year, month and day joined by
     * hyphens.
     */
    SimpleDateFormat formatTime=new SimpleDateFormat("yyyy-MM-dd");
    public TestrecordsItemPresenter(TestrecordView testrecordView){
        this.testrecordView=testrecordView;
        updateModel=new UpdateModel();

    }

    /**
     * 获取色阶值
     */
    public void GetTestData(){
        // Takes no arguments; the raw, untyped List goes to the same OnSuccess used by AddItemData
        // and Addtemplate.
        updateModel.GetTestData(new OnAnotherResultListener() {
            @Override
            public void OnSuccess(List resultlist) {
                testrecordView.OnSuccess(resultlist);
            }

            @Override
            public void onDefeated(String msgCode) {

            }
        });
    }

    /**
     * 获取item数据
     */

    public void AddItemData(){
        ViseLog.d("AddItemData");
        // Like GetTestData, this delivers its list through OnSuccess, so callers must not have two
        // of these loaders pending at once if the view needs to tell the results apart.
        updateModel.AddItemData(new OnAnotherResultListener() {
            @Override
            public void OnSuccess(List resultlist) {
                testrecordView.OnSuccess(resultlist);
            }

            @Override
            public void onDefeated(String msgCode) {

            }
        });
    }

    /**
     * 添加模板
     */
    public void Addtemplate(){
        updateModel.Addtemplate(new OnAnotherResultListener() {
            @Override
            public void OnSuccess(List msgCode) {
                testrecordView.OnSuccess(msgCode);
            }

            @Override
            public void onDefeated(String msgCode) {

            }
        });
    }

    /**
     * The parameters are final so the anonymous listener can read them after the request
     * completes; remark is sent to the server but not written to the cache row.
     */
    public void SubmitTest(final String patientid, final String list, final String checkTime, final String doctorId, String remark){
        updateModel.SubmitTestRecord(patientid, list, checkTime, doctorId, remark, new OnDataHeadResultListener<DataStateResult>() {

            @Override
            public void OnSuccess(DataStateResult gData) {
                  // The cache row is built only inside the success callback, so a rejected submit
                  // leaves nothing to save.
                  TestCachedb testCachedb=new TestCachedb();
                  testCachedb.setPatientId(patientid);
                  testCachedb.setContent(list);
                  // Drops the last nine characters. For a checkTime laid out as yyyy-MM-dd
                  // HH:mm:ss (19 characters) this keeps the first 10, the day. A string shorter
                  // than nine characters makes substring throw StringIndexOutOfBoundsException.
                  testCachedb.setTestDateTime(checkTime.substring(0,checkTime.length()-9));
                  testCachedb.setType(PublicConstant.test);
                  testCachedb.setVersion(0);
                  // The update day is the device's current date, not checkTime.
                  testCachedb.setUpdateDateTime(formatTime.format(new Date()));
                  // Concatenating with an empty string turns the id into a String whatever its
                  // numeric type.
                  testCachedb.setDoctorId(""+doctorinfoData.getId());
                  testCachedb.save();
                  // The view receives the text that map holds for the returned message code, not
                  // the raw code.
                  testrecordView.onDefeated(map.get(gData.getMsgCode()));
            }

            @Override
            public void onDefeated(String code) {
                testrecordView.GetImageUrls(code);
            }
        });
    }


    /**
     * 获取当日巡检内容
     * @param patientId
     * @param recordData
     */

    public void GetDayInspectionRecordInfo(String patientId,String recordData){
        // recordData is passed through without formatting; the day's records return as
        // AnotherResult<GetDayInspectionRecordInfo> to OnDayRecordsInfo.
        updateModel.GetDayInspectionRecordInfo(patientId, recordData, new OnDataHeadResultListener<AnotherResult<GetDayInspectionRecordInfo>>() {
            @Override
            public void OnSuccess(AnotherResult<GetDayInspectionRecordInfo> anotherResult) {
                testrecordView.OnDayRecordsInfo(anotherResult);
            }

            @Override
            public void onDefeated(String msgCode) {
                testrecordView.onDefeated(msgCode);
            }
        });
    }

    /**
     * 获取图片
     */
    public void GetPhoto(List<String> colors){
        // The colours list goes to the model as is, and the typed List<String> result is handed to
        // OnPhotos.
        updateModel.GetPhoto(colors, new OnAnotherResultListener<String>() {
            @Override
            public void OnSuccess(List<String> resultlist) {
                testrecordView.OnPhotos(resultlist);
            }

            @Override
            public void onDefeated(String msgCode) {

            }
        });
    }

    public void NextDayInspectionContent(String patientId,String currenDate){
        // NextDayInspectionContent, LastDayInspectionContent and GetDayInspectionRecordInfo all
        // share OnDayRecordsInfo and onDefeated, so the view renders whichever day comes back in
        // the same way.
        updateModel.NextDayInspectionContent(patientId, currenDate, new OnDataHeadResultListener<AnotherResult<GetDayInspectionRecordInfo>>() {
            @Override
            public void OnSuccess(AnotherResult<GetDayInspectionRecordInfo> anotherResult) {
                testrecordView.OnDayRecordsInfo(anotherResult);
            }

            @Override
            public void onDefeated(String msgCode) {
                testrecordView.onDefeated(msgCode);
            }
        });
    }

    public void LastDayInspectionContent(String patientId,String currenDate){
        updateModel.LastDayInspectionContent(patientId, currenDate, new OnDataHeadResultListener<AnotherResult<GetDayInspectionRecordInfo>>() {
            @Override
            public void OnSuccess(AnotherResult<GetDayInspectionRecordInfo> anotherResult) {
                testrecordView.OnDayRecordsInfo(anotherResult);
            }

            @Override
            public void onDefeated(String msgCode) {
                testrecordView.onDefeated(msgCode);
            }
        });
    }


    /**
     * 获取上次检验内容
     */

    public void GetRecentDiagnoseServer(String patientId,String testDate){
        // Both paths end in OnDelete with a String. Success passes the DataStateResult's message
        // code and failure the model's string.
        updateModel.GetRecentDiagnoseServer(patientId, testDate, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult gData) {
                testrecordView.OnDelete(gData.getMsgCode());
            }

            @Override
            public void onDefeated(String msgCode) {
                testrecordView.OnDelete(msgCode);
            }
        });
    }
}
