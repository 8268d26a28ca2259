/*
 * Sends the app's server requests through RetrofitConnection and hands each parsed response to a
 * listener that the caller passes in. A few methods instead build lists from MainApplication's
 * local tables and make no request. The usual request path subscribes on the io scheduler and
 * switches to the Android main thread. In doOnNext it throws a RuntimeException carrying the map
 * text for any msgCode other than 0x00000000; it then calls OnSuccess from onNext, or onDefeated
 * from onError if notNetwork lets the message through. The session values userCode and doctorinfo
 * are read from MainApplication once, when the object is built, and go into most requests, so the
 * model should be created after they are stored; notNetwork and isNetConnect share netType, while
 * Login and one profile-submit overload pass a value from the worker step to the main-thread
 * callback through the codes and msg fields.
 */
package com.jalvaza.hdoctor.model;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.Listener.OnLoginFinishedListener;
import com.jalvaza.hdoctor.Listener.OnPublicListenter;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.NetworkData.GetAmendVisitInfo;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.DynamicListBean;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.QueryFriend;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.vise.log.ViseLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.Map;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.jalvaza.hdoctor.Listener.OnAnotherResultListener;
import com.jalvaza.hdoctor.model.BasicData.DailyItemInfodb;
import com.jalvaza.hdoctor.model.BasicData.InspectionDetailInfodb;
import com.jalvaza.hdoctor.model.BasicData.InspectionInfodb;
import com.jalvaza.hdoctor.model.BasicData.InspectionItemInfodb;
import com.jalvaza.hdoctor.model.NetworkData.BaseInfoVersionData;
import com.jalvaza.hdoctor.model.NetworkData.DoctorxIndoData;
import com.jalvaza.hdoctor.model.httpmodel.HttpResult;
import com.jalvaza.hdoctor.model.medicalmodel.CarouselInfo;
import com.jalvaza.hdoctor.model.medicalmodel.ClonePrescriptionData;
import com.jalvaza.hdoctor.model.medicalmodel.DailySingleRecord;
import com.jalvaza.hdoctor.model.medicalmodel.DiagnoseList;
import com.jalvaza.hdoctor.model.medicalmodel.DiscomfortData;
import com.jalvaza.hdoctor.model.medicalmodel.DonatorPatientBean;
import com.jalvaza.hdoctor.model.medicalmodel.DrugsAdjustmentData;
import com.jalvaza.hdoctor.model.medicalmodel.EveryDatalocalityItem;
import com.jalvaza.hdoctor.model.medicalmodel.FriendNotification;
import com.jalvaza.hdoctor.model.medicalmodel.GetCollection;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;
import com.jalvaza.hdoctor.model.medicalmodel.GetMaleFeMaleRatio;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientDailyRecords;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientInspectionPortfolio;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientInspectionRecords;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientPrescriptionList;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSickLong;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleInspectionEvent;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleTroubleDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientsAge;
import com.jalvaza.hdoctor.model.medicalmodel.GetSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetTeamListBean;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserDailyRecord_AWeek;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserLatestMessage;
import com.jalvaza.hdoctor.model.medicalmodel.HealthRecordsBean;
import com.jalvaza.hdoctor.model.medicalmodel.ListDiagnose;
import com.jalvaza.hdoctor.model.medicalmodel.MedicalInformationsList;
import com.jalvaza.hdoctor.model.medicalmodel.MonthBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientCaseHistory;
import com.jalvaza.hdoctor.model.medicalmodel.PatientDoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.PatientDoseIndex;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;
import com.jalvaza.hdoctor.model.medicalmodel.PatinentListUpdate;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;
import com.jalvaza.hdoctor.model.medicalmodel.SelectTheTotaBody;
import com.jalvaza.hdoctor.model.medicalmodel.SevenDayInspectionData;
import com.jalvaza.hdoctor.model.medicalmodel.TeamBean;
import com.jalvaza.hdoctor.model.medicalmodel.UserLatestMessage;
import com.jalvaza.hdoctor.model.medicalmodel.YearBean;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.NewWorkUtils;
import io.reactivex.subjects.Subject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UpdateModel {
    /**
     * Read from MainApplication once, when this model is constructed. Login later calls
     * setUserCode on MainApplication but does not update this field, so a model built before login
     * keeps the value it saw then. Most requests send this value as their first argument.
     */
    String userCode = MainApplication.getInstance().getUserCode();
    /**
     * Also captured at construction. Many methods call doctorinfo.getId() while they build the
     * request, so a null doctorinfo throws NullPointerException on the caller's thread before any
     * request is sent. Real name, phone and hospital name are read from it by the prescription,
     * body-data and profile methods.
     */
    DoctorinfoData doctorinfo=MainApplication.getInstance().getDoctorInfo();
    /**
     * These fields carry a value from the io-thread flatMap step to the main-thread onNext
     * callback: codes in Login, and msg in the twelve-field LXT_User_SubmitAllUserInformation
     * overload. Because they are instance fields, two overlapping calls on the same model
     * overwrite each other's value before either callback runs.
     */
    String codes,msg;
    /**
     * Written by notNetwork from NewWorkUtils.getNetWorkState and read right after that by
     * isNetConnect. Between calls it keeps the last value measured. Nothing else in this class
     * reads it.
     */
    private int netType;
    /**
     * Lookup from server msgCode to display text, taken from MainApplication.MsgList(). A code
     * with no entry gives null. The RuntimeException thrown with that null message then fails the
     * null check in notNetwork, so listeners that are guarded by notNetwork are not called for
     * that failure.
     */
    Map<String, String> map = MainApplication.getInstance().MsgList();


    /**
     * Chains two requests. Login runs first. If it returns one of the four codes 0x00000010,
     * 0x00000017, 0x00000016 or 0x00000015 together with a non-null user code, GetDoctorInfo is
     * called with the same name. The doctor record is unwrapped and passed to onSuccess along with
     * the first call's code. Every other outcome ends in onError, and there the message is the raw
     * msgCode, not map text.
     */
    public void Login(final String name,String password, final OnLoginFinishedListener loginFinishedListener) {
        ViseLog.d("ls");
        // subscribeOn and the first observeOn both use the io scheduler, so the flatMap and map
        // steps run off the main thread. Only the final observeOn moves delivery to the main
        // thread, where the listener is called.
        RetrofitConnection.getRoutineApi().Login(name, password)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<DataStateResult, ObservableSource<DataHeadResult<DoctorinfoData>>>() {
            @Override
            public ObservableSource<DataHeadResult<DoctorinfoData>> apply(@NonNull DataStateResult result) throws Exception {
                // The code is stored before branching so that onNext can report which of the
                // accepted codes the login returned. The code reaches the listener only through
                // this field, because the doctor record replaces the login result further down the
                // chain.
                codes=result.getMsgCode();
                if (result.getMsgCode().equals("0x00000010")) {
                    // The user code is saved into MainApplication even when it is null. The null
                    // check below decides only whether the second request is made. This model's
                    // own userCode field is not changed here.
                    MainApplication.getInstance().setUserCode(result.getUserCode());
                    if (result.getUserCode() != null) {
                        return RetrofitConnection.getRoutineApi().GetDoctorInfo(name, result.getUserCode());
                    }
                }
                // This block and the two that follow repeat the first one for other codes. All
                // four lead to the same second request, so accepting one more code needs one more
                // block of the same shape placed before the error return.
                if (result.getMsgCode().equals("0x00000017")) {
                    MainApplication.getInstance().setUserCode(result.getUserCode());
                    if (result.getUserCode() != null) {
                        return RetrofitConnection.getRoutineApi().GetDoctorInfo(name, result.getUserCode());
                    }
                }
                if (result.getMsgCode().equals("0x00000016")) {
                    MainApplication.getInstance().setUserCode(result.getUserCode());
                    if (result.getUserCode() != null) {
                        return RetrofitConnection.getRoutineApi().GetDoctorInfo(name, result.getUserCode());
                    }
                }
                if (result.getMsgCode().equals("0x00000015")) {
                    MainApplication.getInstance().setUserCode(result.getUserCode());
                    if (result.getUserCode() != null) {
                        return RetrofitConnection.getRoutineApi().GetDoctorInfo(name, result.getUserCode());
                    }
                }
                // Reached for any code outside the four, or for an accepted code that came with a
                // null user code. The error's message is the code text itself. That text contains
                // neither connect nor timeout, so notNetwork passes it and onDefeated receives the
                // code string unchanged.
                return Observable.error(new NullPointerException(result.getMsgCode()));
            }
        }).map(new Function<DataHeadResult, DoctorinfoData>() {
            @Override
            public DoctorinfoData apply(@NonNull DataHeadResult result) throws Exception {
                // GetDoctorInfo yields DataHeadResult<DoctorinfoData>, and this raw-typed function
                // casts the payload back. If the payload is null this map returns null. RxJava 2
                // turns a null from map into a NullPointerException, which arrives in onError with
                // a non-null library message.
                return (DoctorinfoData) result.getData();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorinfoData>() {
                               @Override
                               public void onSubscribe(@NonNull Disposable d) {

                               }

                               @Override
                               public void onNext(@NonNull DoctorinfoData data) {
                                   ViseLog.d("onNext: "+data);
                                   // codes was written on an io thread in the flatMap step before
                                   // this main-thread callback runs. The listener receives it
                                   // together with the doctor record.
                                   loginFinishedListener.onSuccess(codes,data);

                               }

                               @Override
                               public void onError(@NonNull Throwable e) {
                                   // An error whose message is null fails notNetwork, so the
                                   // listener hears nothing about it. A connect or timeout failure
                                   // while the network is down shows a toast instead of reaching
                                   // onDefeated.
                                   if(notNetwork(e.getMessage())) loginFinishedListener.onDefeated(e.getMessage());
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * Sends the session user code, the doctor id, the new phone and the code to UpdatePhone. Only
     * msgCode 0x00000000 reaches onNext. The listener then gets that code's text from map, not the
     * result object.
     */
    public void UpdatePhone(String phone,String code,final OnPublicListenter publicListenter){
        ViseLog.d("ls");
        // doOnNext comes after observeOn(main), so the code check runs on the main thread. Its
        // exception skips onNext and goes straight to onError below.
        RetrofitConnection.getRoutineApi().UpdatePhone(userCode,doctorinfo.getId()+"",phone,code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                doOnNext(new Consumer<DataStateResult>() {
                             @Override
                             public void accept(DataStateResult result) throws Exception {
                                 // equals is called on the returned code. A response without a
                                 // msgCode therefore throws NullPointerException here, which also
                                 // ends in onError, usually with a null message.
                                 if(!result.getMsgCode().equals("0x00000000")){
                                     throw new RuntimeException(map.get(result.getMsgCode()));
                                 }
                             }
                         })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult result) {
                        ViseLog.d("ls");
                        // The listener receives the text of the success code from map. That text
                        // is null if MsgList has no entry for 0x00000000.
                        publicListenter.OnSuccess(map.get(result.getMsgCode()));

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure code with map text reaches onDefeated as that text. An unknown
                        // code produces a null message and is dropped by notNetwork.
                        if(notNetwork(e.getMessage())) publicListenter.onDefeated(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the old and new values to UpdatePassWord together with the session user code and the
     * doctor id.
     */
    public void UpdatePwd(String oldCode,String newCode,final OnPublicListenter publicListenter){
        // Any code other than 0x00000000 is rethrown with its mapped text and arrives in onError,
        // so OnSuccess only gets the mapped text of the success code.
        RetrofitConnection.getRoutineApi().UpdatePassWord(userCode,doctorinfo.getId()+"",oldCode,newCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
            @Override
            public void accept(DataStateResult result) throws Exception {
                if(!result.getMsgCode().equals("0x00000000")){
                    throw new RuntimeException(map.get(result.getMsgCode()));
                }
            }
        }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DataStateResult result) {
                ViseLog.d("enter");
                // The argument passed on is the same success text that the other OnPublicListenter
                // methods report.
                publicListenter.OnSuccess(map.get(result.getMsgCode()));

            }

            @Override
            public void onError(@NonNull Throwable e) {
                if(notNetwork(e.getMessage())) publicListenter.onDefeated(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts one info string to AmendVisitiInfo for this doctor. The listener gets the map text for
     * the success code; any other code arrives as onDefeated with its own text.
     */
    public void UpdateAmendVisitinfo(String info,final OnPublicListenter publicListenter){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().AmendVisitiInfo(userCode, doctorinfo.getId()+"", info).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
            @Override
            public void accept(DataStateResult result) throws Exception {
                 // Example: a response carrying a code whose MsgList entry is some error text ends
                 // here as a RuntimeException with that text. onError then reports the text
                 // unchanged, because it holds neither connect nor timeout.
                 if(!result.getMsgCode().equals("0x00000000")){
                     throw new RuntimeException(map.get(result.getMsgCode()));
                 }
            }
        }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DataStateResult result) {
                publicListenter.OnSuccess(map.get(result.getMsgCode()));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Guarded by notNetwork like the other calls, so a lost connection shows a toast
                // instead of calling onDefeated.
                if(notNetwork(e.getMessage())) publicListenter.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
    public void GetAmendVisitinfo(final OnPublicListenter listenter){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().SelectAmendVisitiInfo(userCode,doctorinfo.getId()+"").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetAmendVisitInfo>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull GetAmendVisitInfo dataStateResult) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests one page from GetToDiagnosex; the page number and page size are sent as the
     * caller's strings without parsing. The whole AnotherResult goes to the listener, so the
     * caller reads the list and any paging data from it.
     */
    public void GetToDiagnose(String pageNo,String pageSize,final OnDataHeadResultListener<AnotherResult<PatientData>> onDataHeadResultListener){
        ViseLog.d("ls");
        // The endpoint called here is GetToDiagnosex. GetPatientinfoList, with the same
        // parameters, calls GetToDiagnose instead.
        RetrofitConnection.getRoutineApi().GetToDiagnosex(userCode,doctorinfo.getId()+"",pageNo,pageSize)
             .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<PatientData>>() {
                 @Override
                 public void accept(AnotherResult<PatientData> patientDataAnotherResult) throws Exception {
                     // Only 0x00000000 lets a page through. For any other code the page is
                     // discarded, and the caller gets the mapped text through onDefeated, or
                     // nothing if the code is not in map.
                     if(!patientDataAnotherResult.getMsgCode().equals("0x00000000")){
                         throw  new RuntimeException(map.get(patientDataAnotherResult.getMsgCode()));
                     }
                 }
             }).subscribe(new Observer<AnotherResult<PatientData>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<PatientData> dataHeadResult) {

                    // Called on the main thread because of the observeOn earlier in the chain, so
                    // the listener can update views directly.
                    onDataHeadResultListener.OnSuccess(dataHeadResult);

            }

            @Override
            public void onError(@NonNull Throwable e) {
                if(notNetwork(e.getMessage())) onDataHeadResultListener.onDefeated(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same shape as GetToDiagnose, but only a page number is sent to LXT_GetMyPatientInfoList,
     * with no page size. The page length is therefore decided by the endpoint.
     */
    public void LXT_GetMyPatientInfoList(String pageNo,final OnDataHeadResultListener<AnotherResult<PatientData>> onToDiagnoserListenter){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().LXT_GetMyPatientInfoList(userCode, doctorinfo.getId()+"",pageNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<PatientData>>() {
            @Override
            public void accept(AnotherResult<PatientData> patientDataAnotherResult) throws Exception {
                // The check reads the response's own msgCode before the data is handed on, so a
                // failed page never reaches OnSuccess.
                if(!patientDataAnotherResult.getMsgCode().equals("0x00000000")){
                    throw  new RuntimeException(map.get(patientDataAnotherResult.getMsgCode()));
                }
            }
        }).subscribe(new Observer<AnotherResult<PatientData>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<PatientData> dataHeadResult) {
                onToDiagnoserListenter.OnSuccess(dataHeadResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Screened by notNetwork: a message containing connect or timeout triggers a
                // connectivity probe, and when the probe finds no network a toast replaces the
                // callback.
                if(notNetwork(e.getMessage())) onToDiagnoserListenter.onDefeated(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Requests a page of patients from GetToDiagnose with the session user code, the doctor id,
     * the page number and the page size. Parameters and result type match GetToDiagnose above,
     * which calls GetToDiagnosex.
     */
    public void GetPatientinfoList(String pageNo, String pageSize, final OnDataHeadResultListener<AnotherResult<PatientData>> onDataHeadResultListener){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().GetToDiagnose(userCode,doctorinfo.getId()+"",pageNo,pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<PatientData>>() {
            @Override
            public void accept(AnotherResult<PatientData> patientDataAnotherResult) throws Exception {
                // A non-success code is rethrown with its map text, so the listener sees text
                // rather than the numeric code.
                if(!patientDataAnotherResult.getMsgCode().equals("0x00000000")){
                    throw  new RuntimeException(map.get(patientDataAnotherResult.getMsgCode()));
                }
            }
        }).subscribe(new Observer<AnotherResult<PatientData>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<PatientData> dataHeadResult) {
                // The unmodified AnotherResult is passed on, with its msgCode known to be
                // 0x00000000 at this point.
                onDataHeadResultListener.OnSuccess(dataHeadResult);

            }

            @Override
            public void onError(@NonNull Throwable e) {
                if(notNetwork(e.getMessage())) onDataHeadResultListener.onDefeated(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the patient id to FollowOperation. On success the whole DataStateResult goes to the
     * listener, unlike the OnPublicListenter methods, which pass only map text.
     */
    public void FollowOperation(String id,final OnDataHeadResultListener<DataStateResult> onToDiagnoserListenter){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().FollowOperation(userCode,doctorinfo.getId()+"",id).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
            @Override
            public void accept(DataStateResult result) throws Exception {
               // Gate before onNext: the listener's OnSuccess is reached only with code
               // 0x00000000.
               if(!result.getMsgCode().equals("0x00000000")){
                   throw new RuntimeException(map.get(result.getMsgCode()));
               }
            }
        }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DataStateResult result) {
                ViseLog.d("onNext");

                // The result object is passed on unchanged, so the caller can read any extra
                // fields it carries.
                onToDiagnoserListenter.OnSuccess(result);

            }

            @Override
            public void onError(@NonNull Throwable e) {
                if(notNetwork(e.getMessage()))onToDiagnoserListenter.onDefeated(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * Sends the patient id to DeletePatient together with the session user code and the doctor id.
     * The listener gets the DataStateResult on success.
     */
    public void DeletePatient(String id,final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().DeletePatient(userCode,doctorinfo.getId()+"",id).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
            @Override
            public void accept(DataStateResult result) throws Exception {
                // A failure code stops the stream here, so OnSuccess does not run for a patient
                // that was not deleted.
                if(!result.getMsgCode().equals("0x00000000")){
                    throw new RuntimeException(map.get(result.getMsgCode()));
                }
            }
        }) .subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DataStateResult result) {
                ViseLog.d("onNext");

                onDataHeadResultListener.OnSuccess(result);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // An error with a null message, for example an unknown failure code, is not passed
                // to the listener.
                if(notNetwork(e.getMessage()))onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * Sends PublicConstant.USERTYPE_DOCTOR between the user code and the doctor id, then the
     * patient id and the remark. The parameter is named OnPublicListenter like its type, so the
     * calls below go to the instance passed in.
     */
    public void UpdatePatientRemark(String id,String remark,final OnPublicListenter OnPublicListenter){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().UpdatePatientRemark(userCode,PublicConstant.USERTYPE_DOCTOR,doctorinfo.getId()+"",id,remark).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
            @Override
            public void accept(DataStateResult result) throws Exception {
                // A code other than 0x00000000 is rethrown with its map text and ends in onError,
                // not onNext.
                if(!result.getMsgCode().equals("0x00000000")){
                    throw new RuntimeException(map.get(result.getMsgCode()));
                }
            }
        }) .subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DataStateResult result) {
                ViseLog.d("onNext");
                // The remark result reaches the caller only as the success code's map text.
                OnPublicListenter.OnSuccess(map.get(result.getMsgCode()));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if(notNetwork(e.getMessage()))OnPublicListenter.onDefeated(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Requests a page of friends from FriendsListServer. The arguments are sent in the order user
     * code, doctor id, USERTYPE_DOCTOR, page number. The listener gets the whole
     * AnotherResult<FriendsData>.
     */
    public void FriendsListServer(String pageNo,final OnDataHeadResultListener<AnotherResult<FriendsData>> OnPublicListenter){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().FriendsListServer(userCode,doctorinfo.getId()+"",PublicConstant.USERTYPE_DOCTOR,pageNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<FriendsData>>() {
            @Override
            public void accept(AnotherResult<FriendsData> friendsDataAnotherResult) throws Exception {
                // The response's msgCode must be 0x00000000, or the page is replaced by an error
                // carrying map text.
                if(!friendsDataAnotherResult.getMsgCode().equals("0x00000000")){
                    throw new RuntimeException(map.get(friendsDataAnotherResult.getMsgCode()));
                }
            }
        }).subscribe(new Observer<AnotherResult<FriendsData>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<FriendsData> DataHeadResult) {
                ViseLog.d("onNext");
                OnPublicListenter.OnSuccess(DataHeadResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // This log line is written for every error, before notNetwork decides whether the
                // listener is told.
                ViseLog.d("onError");

                if(notNetwork(e.getMessage()))OnPublicListenter.onDefeated(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * Sends the same argument order as FriendsListServer to GetFriendList, but the response type
     * is QueryFriend, which carries its own msgCode.
     */
    public void GetFriendList(String pageNo,final OnDataHeadResultListener<QueryFriend> onDataHeadResultListener) {
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().GetFriendList(userCode, doctorinfo.getId() + "", PublicConstant.USERTYPE_DOCTOR, pageNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<QueryFriend>() {
            @Override
            public void accept(QueryFriend friend) throws Exception {
                // The check reads QueryFriend's own msgCode in the same way as the AnotherResult
                // checks.
                if (!friend.getMsgCode().equals("0x00000000")) {
                    throw new RuntimeException(map.get(friend.getMsgCode()));
                }
            }
        }).subscribe(new Observer<QueryFriend>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull QueryFriend queryFriend) {
                ViseLog.d("onNext");
                onDataHeadResultListener.OnSuccess(queryFriend);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A single statement under the if, so onDefeated runs only when notNetwork returns
                // true.
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the friend's id to AddFriend, followed by PublicConstant.USERTYPE_DOCTOR and
     * PublicConstant.STATUS as they stand. The listener gets only the map text of the success
     * code.
     */
    public void AddFriend(String id,final OnPublicListenter onPublicListenter){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().AddFriend(userCode,doctorinfo.getId()+"",id
        ,PublicConstant.USERTYPE_DOCTOR,PublicConstant.STATUS).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
            @Override
            public void accept(DataStateResult result) throws Exception {
                // An unknown failure code becomes an exception with a null message, which
                // notNetwork drops.
                if(!result.getMsgCode().equals("0x00000000")){
                    throw new RuntimeException(map.get(result.getMsgCode()));
                }
            }
        }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DataStateResult result) {
                ViseLog.d("onNext");
                onPublicListenter.OnSuccess(map.get(result.getMsgCode()));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A connect failure while offline shows the network toast instead of calling
                // onDefeated.
                if(notNetwork(e.getMessage()))onPublicListenter.onDefeated(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * Fetches the doctor's posts from GetDoctorDynamicList using only the session user code and
     * the doctor id, with no paging arguments.
     */
    public void GetDoctorDynamicList(final OnDataHeadResultListener<AnotherResult<DynamicListBean>> onDataHeadResultListener) {
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().GetDoctorDynamicList(userCode,doctorinfo.getId()+"").
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<DynamicListBean>>() {
            @Override
            public void accept(AnotherResult<DynamicListBean> dynamicListBeanAnotherResult) throws Exception {
                // The list reaches the caller only when the code is 0x00000000.
                if(!dynamicListBeanAnotherResult.getMsgCode().equals("0x00000000")){
                    throw  new RuntimeException(map.get(dynamicListBeanAnotherResult.getMsgCode()));
                }
            }
        }).subscribe(new Observer<AnotherResult<DynamicListBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<DynamicListBean> dataResultAnotherResult) {
                ViseLog.d("onNext");
                // The wrapper is passed on whole; the caller unwraps the list.
                onDataHeadResultListener.OnSuccess(dataResultAnotherResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if(notNetwork(e.getMessage()))onDataHeadResultListener.onDefeated(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /*
     * 服务器请求
     */
    //更新医生动态
    public void UpdateDoctorDynamic(String title, String content, String attachment, final OnPublicListenter onPublic) {
        // Posts the title, content and attachment strings to UpdateDoctorDynamic as given, with
        // the session user code and the doctor id in front.
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().UpdateDoctorDynamic(userCode, doctorinfo.getId() + "", title, content, attachment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {
                        // Any other code is turned into an error with its map text, and OnSuccess
                        // is skipped.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        ViseLog.d("onNext");
                        // Like the other OnPublicListenter methods, the caller gets text for the
                        // success code, not the result object.
                        onPublic.OnSuccess(map.get(data.getMsgCode()));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onPublic.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //男女比例统计
    public void GetMaleFeMaleRatio(final OnDataHeadResultListener<GetMaleFeMaleRatio> onPublic) {
        // Requests the gender ratio statistics for this doctor. The doctor id is turned into a
        // string by putting an empty string in front of it, which gives the same text as appending
        // one.
        RetrofitConnection.getRoutineApi().GetMaleFeMaleRatio(userCode, "" + doctorinfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetMaleFeMaleRatio>() {
                    @Override
                    public void accept(GetMaleFeMaleRatio data) throws Exception {
                        // The statistics object must carry 0x00000000 to be passed on.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<GetMaleFeMaleRatio>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetMaleFeMaleRatio data) {
                        ViseLog.d("onNext");
                        // The whole GetMaleFeMaleRatio object is handed to the listener on the
                        // main thread.
                        onPublic.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onPublic.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //疾病时长统计
    public void GetPatientSickLong(final OnDataHeadResultListener<GetPatientSickLong> onPublic) {
        // Requests the illness-duration statistics with the same two arguments and the same
        // handling as GetMaleFeMaleRatio.
        RetrofitConnection.getRoutineApi().GetPatientSickLong(userCode, "" + doctorinfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetPatientSickLong>() {
                    @Override
                    public void accept(GetPatientSickLong data) throws Exception {
                        // A failed statistics response ends in onError with map text instead of
                        // reaching OnSuccess.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<GetPatientSickLong>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetPatientSickLong data) {
                        ViseLog.d("onNext");
                        // The response is passed on unchanged once its code has passed the check.
                        onPublic.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onPublic.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void GetPatientsAge(final OnDataHeadResultListener<GetPatientsAge> onPublic) {
        // Requests the patient age statistics with the session user code and the doctor id. The
        // success and failure handling is the same as for the other statistics calls.
        RetrofitConnection.getRoutineApi().GetPatientsAge(userCode, "" + doctorinfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetPatientsAge>() {
                    @Override
                    public void accept(GetPatientsAge data) throws Exception {
                        // Rejects any code other than 0x00000000 before the listener sees the
                        // data.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<GetPatientsAge>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetPatientsAge data) {
                        ViseLog.d("onNext");
                        onPublic.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors with no message, or connectivity errors while offline, do not
                        // reach onDefeated.
                        if (notNetwork(e.getMessage()))
                            onPublic.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //医生消息接口
    public void FriendNotification(final OnDataHeadResultListener<AnotherResult<FriendNotification>> onAnotherResult) {
        // The argument order differs from most calls here: the doctor id is sent first, then the
        // session user code, then USERTYPE_DOCTOR.
        RetrofitConnection.getRoutineApi().FriendNotification(doctorinfo.getId()+"", userCode, PublicConstant.USERTYPE_DOCTOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<FriendNotification>>() {
                    @Override
                    public void accept(AnotherResult<FriendNotification> data) throws Exception {
                        // Only the success code lets the notification list through.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<FriendNotification>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<FriendNotification> data) {
                        ViseLog.d("onNext");
                        // The listener receives the full AnotherResult<FriendNotification>.
                        onAnotherResult.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onAnotherResult.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //添加好友的同意拒绝操作
    public void AddFriendConsentRejection(String notificationId, String type, final OnPublicListenter onPublic) {
        ViseLog.d("ls");
        // Sends the notification id and the type to AddFriendConsentRejection, with
        // USERTYPE_DOCTOR last. The type string is passed as given, so its values are set by the
        // caller.
        RetrofitConnection.getRoutineApi().AddFriendConsentRejection(userCode, doctorinfo.getId() + "", notificationId, type, PublicConstant.USERTYPE_DOCTOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {
                        // A rejected answer ends in onError with map text.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        ViseLog.d("onNext");
                        // The caller gets the map text of the success code.
                        onPublic.OnSuccess(map.get(data.getMsgCode()));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onPublic.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    //检验测试获取检验项
    public void GetTestData(final OnAnotherResultListener listener) {

        // Builds the inspection entry list from local tables without any request. For each
        // inspection group from MainApplication.getInspectionlist() it adds a type 1 entry with
        // the group name, one entry per detail row, then a type 3 entry with true. The whole flat
        // list goes to OnSuccess synchronously on the caller's thread.
        List<InspactionBean> realList=new ArrayList<>();

        // One title bean holds the current group name and is overwritten for each group. Each list
        // entry is a new InspactionBean built from the name string, so overwriting title later
        // does not change entries already added.
        InspactionBean title=new InspactionBean();
        List<InspectionInfodb> templist= MainApplication.getInstance().getInspectionlist();
        for (int j = 0; j < templist.size(); j++) {
            title.setInspactionName(templist.get(j).getName());
            realList.add(new InspactionBean(1,title.getInspactionName()));
            // Detail rows for the group are looked up by the group's primary id turned into a
            // string.
            List<InspectionDetailInfodb> temp_detaillist= MainApplication.getInstance().getInspectionDetailInfodb("" + templist.get(j).getPrimaryid());
            for (int i = 0; i < temp_detaillist.size(); i++) {
                //处理数据
                InspactionitemBean chindbean=new InspactionitemBean();
                // Each detail's item id is looked up again through GetTestitemlist for every field
                // read below, and only element 0 is used. The lookup must return at least one
                // item, or get(0) throws IndexOutOfBoundsException and the whole list build fails
                // with no callback.
                chindbean.setItemName(GetTestitemlist(""+temp_detaillist.get(i).getItemid()).get(0).getName());//获取名称
                // The stored standard text uses the &lt; and &gt; entities. Both are replaced, so
                // a stored &lt;5.0 is shown as <5.0.
                chindbean.setStandardValue(GetTestitemlist(""+temp_detaillist.get(i).getItemid()).get(0).getStandard().replaceAll("&lt;","<").replaceAll("&gt;",">"));//获取参考值
                // The dimension id is stored in the dose-name field as a string. It is not
                // resolved to a name here.
                chindbean.setDoseName(""+GetTestitemlist(""+temp_detaillist.get(i).getItemid()).get(0).getDimensionId());//获取剂量名称
                // Five item names, matched exactly, skip the table's default: each gets attribute
                // 0 and the marker "10" in isHide. The attribute check below turns that marker
                // into an empty isHide.
                if (GetTestitemlist(""+temp_detaillist.get(i).getItemid()).get(0).getName().equals("他克莫司")){//这几个按固定上传剂量值
                    chindbean.setAttribute(0);//剂量性状
                    chindbean.setIsHide("10");
                }else  if (GetTestitemlist(""+temp_detaillist.get(i).getItemid()).get(0).getName().equals("环孢素谷浓度")){
                    chindbean.setAttribute(0);//剂量性状
                    chindbean.setIsHide("10");
                }else  if (GetTestitemlist(""+temp_detaillist.get(i).getItemid()).get(0).getName().equals("环孢素峰浓度")){
                    chindbean.setAttribute(0);//剂量性状
                    chindbean.setIsHide("10");
                }else  if (GetTestitemlist(""+temp_detaillist.get(i).getItemid()).get(0).getName().equals("西罗莫司")){
                    chindbean.setAttribute(0);//剂量性状
                    chindbean.setIsHide("10");
                }else  if (GetTestitemlist(""+temp_detaillist.get(i).getItemid()).get(0).getName().equals("霉酚酸酯")){
                    chindbean.setAttribute(0);//剂量性状
                    chindbean.setIsHide("10");
                }
                else {
                    // All other items take their attribute from the detail row's default selection
                    // and leave isHide as the new bean holds it.
                    chindbean.setAttribute(temp_detaillist.get(i).getDefaultSelect());//剂量性状
                }
                chindbean.setOuterLayerItem(title.getInspactionName());
                // The value fields start empty, the id is empty and editing is off. The group name
                // is stored twice, as outer item and as inspection name.
                chindbean.setParamValue("");
                chindbean.setItemValue("");
                chindbean.setCriticalValue(""+GetTestitemlist(""+temp_detaillist.get(i).getItemid()).get(0).getCritical());
                chindbean.setId("");
                chindbean.setEdite(false);
                chindbean.setInspectionName(title.getInspactionName());
                //处理数据
                if (chindbean.getAttribute()!=1){
                    if (chindbean.getIsHide() == null || chindbean.getIsHide().length() <= 0) {
                        chindbean.setIsHide("隐藏");
                    } else {
                        if (chindbean.getIsHide().equals("10")) {
                            chindbean.setIsHide("");
                        } else {
                            chindbean.setIsHide("隐藏");
                        }
                    }
                }

                // The entry type is 7 when the item name equals the one checked name or contains
                // the substring 定性; otherwise it is 2.
                if (chindbean.getItemName().equals("尿蛋白")){
                    realList.add(new InspactionBean(7,chindbean));
                }else {
                    if (chindbean.getItemName().contains("定性")){
                        realList.add(new InspactionBean(7,chindbean));
                    }else {
                        realList.add(new InspactionBean(2,chindbean));
                    }
                }
            }
            // This entry is added after every group's items, even when the group has no detail
            // rows, so an empty group gives a type 1 entry followed directly by this one.
            realList.add(new InspactionBean(3,true));//添加底部
        }
        // The table reads above also run on the caller's thread, so calling this from the main
        // thread does the reads there.
        listener.OnSuccess(realList);
    }

    public List<InspectionItemInfodb> GetTestitemlist(String itemid) {
        // Pass-through to MainApplication.getinspectionItemInfodbs. GetTestData calls it several
        // times per detail row with the same id.
        return MainApplication.getInstance().getinspectionItemInfodbs(itemid);
    }


    //提交患者信息
    public void SubmitUserInformation(String patientCode, String sex, String age, String phone, String weight, String height, String occupation, String nation, String otherDiseases, String freeDrug, String remark, final OnPublicListenter onPublic) {
        // Sends the patient's code, sex, age, phone, weight, height, occupation, nation, other
        // diseases, free drug and remark to SubmitUserInformation, with the session user code and
        // the doctor id in front. All values are strings passed unchanged.
        RetrofitConnection.getRoutineApi().SubmitUserInformation(userCode, doctorinfo.getId() + "", patientCode, sex, age, phone, weight, height, occupation, nation, otherDiseases, freeDrug, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {
                        // A failed submit ends in onError with the map text for its code.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        ViseLog.d("onNext");
                        // The listener receives the success code's map text, not the submitted
                        // data.
                        onPublic.OnSuccess(map.get(data.getMsgCode()));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onPublic.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    //依照条件获取病例类型单人详情
    public void GetPatientByConditionSingleDiagnoseDetail(String DiagnoseId, String paramValue, String startTime, String endTime, final OnAnotherResultListener<GetSingleDiagnoseDetail> onAnotherResult) {
        // Sends the diagnose id, the doctor id, the param value and the time range. The argument
        // order puts the diagnose id before the doctor id.
        RetrofitConnection.getRoutineApi().GetPatientByConditionSingleDiagnoseDetail(userCode, DiagnoseId, doctorinfo.getId() + "", paramValue, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetSingleDiagnoseDetail>>() {
                    @Override
                    public void accept(AnotherResult<GetSingleDiagnoseDetail> data) throws Exception {
                        // Only 0x00000000 lets the list through to the listener.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<GetSingleDiagnoseDetail>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<GetSingleDiagnoseDetail> data) {
                        // Unlike most methods here, the wrapper is unwrapped: only data.getList()
                        // reaches OnSuccess, so any other fields of AnotherResult are not passed
                        // on.
                        onAnotherResult.OnSuccess(data.getList());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onAnotherResult.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //获取单个患者诊断详情
    public void GetPatientSingleDiagnoseDetail(String patientId, String caseId, final OnDataHeadResultListener<GetPatientSingleDiagnoseDetail> onAnotherResult) {
        ViseLog.d("ls");
        // The request goes to LXT_QueryGetPatientDiagnoseLsit, not to an endpoint named after this
        // method. It sends the session user code, the patient id and the case id.
        RetrofitConnection.getRoutineApi().LXT_QueryGetPatientDiagnoseLsit(userCode, patientId, caseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetPatientSingleDiagnoseDetail>() {
                    @Override
                    public void accept(GetPatientSingleDiagnoseDetail data) throws Exception {
                        // 此接口不校验返回码
                    }
                })
                .subscribe(new Observer<GetPatientSingleDiagnoseDetail>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetPatientSingleDiagnoseDetail data) {
                        // With no code check, any response the endpoint returns, failed or not, is
                        // handed to the listener, and the caller must read its msgCode.
                        onAnotherResult.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onAnotherResult.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //获取检查事件单人详情
    public void GetPatientSingleInspectionEvent(String patientId, String eventId, String name, String time, final OnDataHeadResultListener<GetPatientSingleInspectionEvent> onAnotherResult) {
        ViseLog.d("ls");
        // Sends the patient id, event id, name and time to GetPatientSingleInspectionEvent, in
        // that order after the session user code.
        RetrofitConnection.getRoutineApi().GetPatientSingleInspectionEvent(userCode, patientId, eventId, name, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetPatientSingleInspectionEvent>() {
                    @Override
                    public void accept(GetPatientSingleInspectionEvent data) throws Exception {
                        // The event detail is passed on only with code 0x00000000.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<GetPatientSingleInspectionEvent>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetPatientSingleInspectionEvent data) {
                        ViseLog.d("onNext");
                        // The listener gets the GetPatientSingleInspectionEvent object itself.
                        onAnotherResult.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onAnotherResult.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //不良事件详情
    public void GetPatientSingleTroubleDetail(String patientId, String boolId, String frontName, final OnDataHeadResultListener<GetPatientSingleTroubleDetail> onAnotherResult) {
        ViseLog.d("ls");
        // Appending an empty string to patientId leaves it unchanged except that a null becomes
        // the text null, so a null id is sent rather than throwing here.
        RetrofitConnection.getRoutineApi().GetPatientSingleTroubleDetail(userCode, patientId + "", boolId, frontName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetPatientSingleTroubleDetail>() {
                    @Override
                    public void accept(GetPatientSingleTroubleDetail data) throws Exception {
                        // A failed lookup becomes onError with the mapped text.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<GetPatientSingleTroubleDetail>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetPatientSingleTroubleDetail data) {
                        ViseLog.d("onNext");
                        onAnotherResult.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onAnotherResult.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /*
     * Sends patient inspection, diagnosis, event, and archive requests to the network API
     * and passes the results on to the supplied listeners.
     */
    public void GetPatientInspectionRecords(String patientId, String startdate, String enddate,        OnDataHeadResultListener<AnotherResult<GetPatientInspectionRecords>> onDataHeadResultListener) {
        // Requests the patient's inspection records between the start and end dates. The dates are
        // strings in whatever format the caller passes.
        ViseLog.d("GetPatientInspectionRecords");
        RetrofitConnection.getRoutineApi().GetPatientInspectionRecords(userCode,patientId,startdate,enddate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetPatientInspectionRecords>>() {
                    @Override
                    public void accept(AnotherResult<GetPatientInspectionRecords> s) throws Exception {
                        // Records with a code other than 0x00000000 are replaced by an error.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<AnotherResult<GetPatientInspectionRecords>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AnotherResult<GetPatientInspectionRecords> dataStateResult) {
                ViseLog.d("onNext");
                // The full AnotherResult goes to the listener.
                onDataHeadResultListener.OnSuccess(dataStateResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the diagnose type, group code, diagnose code and remark for the patient to
     * AddDiagnoseInfo, after the session user code and the doctor id.
     */
    public void AddDiagnoseInfo(String patientId, String diagnoseType, String groupCode, String diagnoseCode,String remark,            OnPublicListenter onPublicListenter) {
        ViseLog.d("AddDiagnoseInfo");
        RetrofitConnection.getRoutineApi().AddDiagnoseInfo(userCode, "" + doctorinfo.getId(),patientId,diagnoseType,groupCode,diagnoseCode,remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult s) throws Exception {
                        // A rejected diagnosis ends in onError with map text.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult dataStateResult) {

                ViseLog.d("onNext");
                // The caller gets only the success code's text.
                onPublicListenter.OnSuccess(map.get(dataStateResult.getMsgCode()));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onPublicListenter.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    //AddEvent
    public void AddEvent(String patientId, String diagnoseType,String remark,String summarize,String remarkString,            OnPublicListenter onPublicListenter) {
        // Sends USERTYPE_DOCTOR before diagnoseType and PublicConstant.STATUS after it, then the
        // remark, summary and second remark string, in that order.
        ViseLog.d("AddEvent");
        RetrofitConnection.getRoutineApi().AddEvent(userCode, "" + doctorinfo.getId(),patientId,
                PublicConstant.USERTYPE_DOCTOR,diagnoseType ,PublicConstant.STATUS,
                remark,summarize,remarkString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult s) throws Exception {
                        // Only the success code lets the event result through.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult dataStateResult) {

                ViseLog.d("onNext");
                // The listener receives text from map for the success code.
                onPublicListenter.OnSuccess(map.get(dataStateResult.getMsgCode()));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onPublicListenter.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void SevenDayInspectionData(String patientId, String userId, String date, String id, OnDataHeadResultListener<SevenDayInspectionData> onDataHeadResultListener) {
        ViseLog.d("SevenDayInspectionData");
        // Sends patientId and userId as two separate arguments, followed by the date and the id,
        // to SevenDayInspectionData.
        RetrofitConnection.getRoutineApi().SevenDayInspectionData(userCode,patientId,userId,date,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<SevenDayInspectionData>() {
                    @Override
                    public void accept(SevenDayInspectionData s) throws Exception {
                        if (!s.getMsgCode().equals("0x00000000")) {
                            // Unlike the other checks, the exception carries the raw msgCode
                            // rather than map text, so onDefeated receives the code string itself;
                            // no code is dropped for lacking a map entry.
                            throw new RuntimeException(s.getMsgCode());
                        }
                    }
                }).subscribe(new Observer<SevenDayInspectionData>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull SevenDayInspectionData sevenDayInspectionData) {
                ViseLog.d("onNext");
                // The whole SevenDayInspectionData object is passed on.
                onDataHeadResultListener.OnSuccess(sevenDayInspectionData);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Logged before notNetwork runs, so dropped errors still leave a log line.
                ViseLog.d("onError");
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void TheTotalBody(String userId, String phone, String name, String birthday, String sex, String hospitalname, String params, String data, String bloodId, String primaryDiseaseId,String id,
                             OnPublicListenter onPublicListenter) {

        // This local map of multipart parts shadows the field map. The callbacks below reach the
        // message lookup through UpdateModel.this.map.
        Map<String, RequestBody> map = new HashMap<>();

        // new String needs a non-null argument, so a null userCode, userId, phone, name, birthday,
        // sex, hospitalname or params throws NullPointerException here, before any request is
        // made.
        map.put("userCode", RequestBody.create(MediaType.parse("text/plain"), new String(userCode)));
        map.put("patientId", RequestBody.create(MediaType.parse("text/plain"), new String(userId)));
        map.put("doctorId", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getId() + "")));
        map.put("matchType", RequestBody.create(MediaType.parse("text/plain"), new String(PublicConstant.USERTYPE_DOCTOR)));
        map.put("phone", RequestBody.create(MediaType.parse("text/plain"), new String(phone)));
        map.put("name", RequestBody.create(MediaType.parse("text/plain"), new String(name)));
        map.put("birthday", RequestBody.create(MediaType.parse("text/plain"), new String(birthday)));
        map.put("sex", RequestBody.create(MediaType.parse("text/plain"), new String(sex)));
        // The hospitalname argument is sent under primaryDiseaseName. The doctor's own hospital
        // name goes under hostpitalName further down, and both keys are sent as spelled.
        map.put("primaryDiseaseName", RequestBody.create(MediaType.parse("text/plain"), new String(hospitalname)));
        map.put("params", RequestBody.create(MediaType.parse("text/plain"), new String(params)));
        // Only the value part is sent as JSON; every other part is text/plain.
        map.put("value", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data));
        map.put("bloodId", RequestBody.create(MediaType.parse("text/plain"), bloodId));
        map.put("primaryDiseaseId", RequestBody.create(MediaType.parse("text/plain"), primaryDiseaseId));
        map.put("id", RequestBody.create(MediaType.parse("text/plain"), id));

        // The hospital name and the real name in this request come from doctorinfo, not from the
        // arguments.
        RequestBody requestBody =RequestBody.create(MediaType.parse("text/plain"), doctorinfo.getHospitalname());
        map.put("hostpitalName", requestBody);
        map.put("doctorName", RequestBody.create(MediaType.parse("text/plain"), doctorinfo.getRealName()));
        RetrofitConnection.getRoutineApi().TheTotalBody(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult s) throws Exception {
                        if (!s.getMsgCode().equals("0x00000000")) {
                            // The field map is named explicitly because the local multipart map
                            // has the same name in this method.
                            throw new RuntimeException(UpdateModel.this.map.get(s.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DataStateResult sevenDayInspectionData) {
                ViseLog.d("onNext");
                // Again the field map, through UpdateModel.this, gives the text for the success
                // code.
                onPublicListenter.OnSuccess(UpdateModel.this.map.get(sevenDayInspectionData.getMsgCode()));
            }

            @Override
            public void onError(@NonNull Throwable e) {

                ViseLog.d("onError");
                if (notNetwork(e.getMessage()))
                    onPublicListenter.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });



    }

    //SubmitTestRecord上传体检记录
    public void SubmitTestRecord(String list, String servince, String noticeContent, String cover, String remark, OnDataHeadResultListener<DataStateResult> anotherResultListener) {

        // Parameter names differ from the part keys: servince is sent as userId, noticeContent as
        // checkTime, remark as status and list as JSON. No doctor id is included.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("list", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), list));
        map.put("userCode", RequestBody.create(MediaType.parse("text/plain"), new String(userCode)));
        map.put("userId", RequestBody.create(MediaType.parse("text/plain"), new String(servince)));
        map.put("checkTime", RequestBody.create(MediaType.parse("text/plain"), new String(noticeContent)));
        map.put("cover", RequestBody.create(MediaType.parse("text/plain"), new String(cover)));
        map.put("status", RequestBody.create(MediaType.parse("text/plain"), new String(remark)));
        RetrofitConnection.getRoutineApi().AddInspectionContentServer(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult s) throws Exception {
                        if (!s.getMsgCode().equals("0x00000000")) {
                            // UpdateModel.this.map is needed because the local part map hides the
                            // field.
                            throw new RuntimeException(UpdateModel.this.map.get(s.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult data) {

                // The whole DataStateResult reaches the listener once the check has passed.
                anotherResultListener.OnSuccess(data);

            }

            @Override
            public void onError(@NonNull Throwable e) {

                // A null or empty message reports an empty string to the listener. Any other
                // message is reported as it is.
                if (e.getMessage() != null && e.getMessage().length()>0){

                    if (notNetwork(e.getMessage()))

                        anotherResultListener.onDefeated( e.getMessage());
                }else {
                    // notNetwork returns false for a null message, so in this branch only an empty
                    // message reaches onDefeated, as an empty string.
                    if (notNetwork(e.getMessage()))
                        anotherResultListener.onDefeated( "");
                }

                // Written for every error, whether or not the listener was told.
                ViseLog.d("onError" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void GetDayInspectionRecordInfo(String userId, String created,OnDataHeadResultListener<AnotherResult<GetDayInspectionRecordInfo>> onDataHeadResultListener) {
        ViseLog.d("GetDayInspectionRecordInfo");
        // Requests one day's inspection record for the user, with created as the day string.
        RetrofitConnection.getRoutineApi().GetDayInspectionRecordInfo(userCode,userId,created)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetDayInspectionRecordInfo>>() {
                    @Override
                    public void accept(AnotherResult<GetDayInspectionRecordInfo> s) throws Exception {
                        // A day with a code other than 0x00000000 is turned into an error.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<AnotherResult<GetDayInspectionRecordInfo>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<GetDayInspectionRecordInfo> sevenDayInspectionData) {
                // The day's AnotherResult is passed on whole.
                onDataHeadResultListener.OnSuccess(sevenDayInspectionData);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void NextDayInspectionContent(String userId, String created,OnDataHeadResultListener<AnotherResult<GetDayInspectionRecordInfo>> onDataHeadResultListener) {
        ViseLog.d("GetDayInspectionRecordInfo");
        // Same arguments, listener type and check as GetDayInspectionRecordInfo, but sent to
        // NextDayInspectionContent. The log tag is the same, so log lines do not tell the calls
        // apart.
        RetrofitConnection.getRoutineApi().NextDayInspectionContent(userCode,userId,created)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetDayInspectionRecordInfo>>() {
                    @Override
                    public void accept(AnotherResult<GetDayInspectionRecordInfo> s) throws Exception {
                        // Failure handling is the same as for the current-day request.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<AnotherResult<GetDayInspectionRecordInfo>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<GetDayInspectionRecordInfo> sevenDayInspectionData) {
                // The next day's result reaches the listener in the same wrapper type.
                onDataHeadResultListener.OnSuccess(sevenDayInspectionData);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void LastDayInspectionContent(String userId, String created,OnDataHeadResultListener<AnotherResult<GetDayInspectionRecordInfo>> onDataHeadResultListener) {
        ViseLog.d("GetDayInspectionRecordInfo");
        // The counterpart of NextDayInspectionContent, sent to LastDayInspectionContent with the
        // same arguments and the same log tag.
        RetrofitConnection.getRoutineApi().LastDayInspectionContent(userCode,userId,created)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetDayInspectionRecordInfo>>() {
                    @Override
                    public void accept(AnotherResult<GetDayInspectionRecordInfo> s) throws Exception {
                        // Only a successful previous-day response is passed on.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<AnotherResult<GetDayInspectionRecordInfo>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<GetDayInspectionRecordInfo> sevenDayInspectionData) {
                // Delivered on the main thread, like the other two day requests.
                onDataHeadResultListener.OnSuccess(sevenDayInspectionData);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void AgreePatientApply(String userId, OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Sends the applicant's user id to AgreePatientApply with the session user code and the
        // doctor id.
        RetrofitConnection.getRoutineApi().AgreePatientApply(userCode,"" + doctorinfo.getId(),userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult s) throws Exception {
                        // A rejected approval ends in onError with map text.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult dataStateResult) {
                // The listener receives the DataStateResult itself.
                onDataHeadResultListener.OnSuccess(dataStateResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void RefusePatientApply(String userId, String remark,OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Sends the applicant's id and the refusal remark to RefusePatientApply.
        RetrofitConnection.getRoutineApi().RefusePatientApply(userCode,"" + doctorinfo.getId(),userId, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult s) throws Exception {
                        // Failure codes become errors carrying map text.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult dataStateResult) {
                // The debug tags here differ from the other methods' onNext and onError tags.
                ViseLog.d("lslslslslsonNext");
                onDataHeadResultListener.OnSuccess(dataStateResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ViseLog.d("lslslslslsonError");
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void GetPhoto(List<String> data, final OnAnotherResultListener<String> listener) {
        // No request is made: the given list is handed straight to OnSuccess on the caller's
        // thread.
        listener.OnSuccess(data);
    }

    //体检获取完图片上传
    public void UpdateInspectionPicData(String servince, String noticeContent, OnDataHeadResultListener<DataStateResult> anotherResultListener) {


        // Sends servince and noticeContent as the only two arguments, with no user code. doOnNext
        // checks nothing, so any msgCode, failed or not, reaches OnSuccess and the caller must
        // inspect it.
        RetrofitConnection.getRoutineApi().UpdateInspectionPicServer(servince, noticeContent)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult s) throws Exception {

                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult data) {

                // The raw DataStateResult is passed on whatever its code.
                anotherResultListener.OnSuccess(data);

            }

            @Override
            public void onError(@NonNull Throwable e) {

                // Only transport errors, such as a failed connection or a parse error, arrive
                // here, because no code check throws in this chain.
                if (notNetwork(e.getMessage()))
                    anotherResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }


    public void ArchivesData(String servince, String noticeContent, OnDataHeadResultListener<AnotherResult<GetPatientInspectionPortfolio>> anotherResultListener) {

        // Sends the session user code followed by the two strings to ArchivesDataServer. There is
        // no code check, so failed responses also reach OnSuccess.
        RetrofitConnection.getRoutineApi().ArchivesDataServer(userCode, servince, noticeContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetPatientInspectionPortfolio>>() {
                    @Override
                    public void accept(AnotherResult<GetPatientInspectionPortfolio> s) throws Exception {

                    }
                }).subscribe(new Observer<AnotherResult<GetPatientInspectionPortfolio>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AnotherResult<GetPatientInspectionPortfolio> data) {

                // The caller receives the AnotherResult with whatever msgCode the server set.
                anotherResultListener.OnSuccess(data);

            }

            @Override
            public void onError(@NonNull Throwable e) {

                if (notNetwork(e.getMessage()))
                    anotherResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    //GetRecentDiagnoseServer
    public void GetRecentDiagnoseServer(String userId, String outpatientId, OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Sends the user id and the outpatient id to GetRecentDiagnoseServer. The result is not
        // checked before it reaches the listener.
        RetrofitConnection.getRoutineApi().GetRecentDiagnoseServer(userCode, userId, outpatientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult s) throws Exception {

                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult dataStateResult) {
                // Any response object goes to OnSuccess, including ones with failure codes.
                onDataHeadResultListener.OnSuccess(dataStateResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {

                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void GetDiagnoseList(String patientId, String time1, String time2, final OnDataHeadResultListener<AnotherResult<DiagnoseList>> onDataHeadResultListener) {

        // The argument order puts patientId before the session user code, followed by the two time
        // strings.
        RetrofitConnection.getRoutineApi().GetDiagnoseList(patientId, userCode, time1, time2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<DiagnoseList>>() {
                    @Override
                    public void accept(AnotherResult<DiagnoseList> result) throws Exception {

                    }
                })
                .subscribe(new Observer<AnotherResult<DiagnoseList>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<DiagnoseList> result) {
                        // No msgCode check precedes this, so the caller must read the code from
                        // the result.
                        onDataHeadResultListener.OnSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The braces make the guard explicit: onDefeated runs only when notNetwork
                        // returns true.
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void DownImage(String url, final OnDataHeadResultListener<Bitmap> publicListenter) {
        // Downloads from the basic-data API rather than the routine API used elsewhere, and
        // decodes the body into a Bitmap before it reaches the listener.
        RetrofitConnection.getBasicDataUrls().downloadPicFromNet(url)
                .subscribeOn(Schedulers.newThread())
                    .map(new Function<ResponseBody, Bitmap>() {
                        @Override
                        public Bitmap apply(@io.reactivex.annotations.NonNull ResponseBody responseBody) throws Exception {
                            // BitmapFactory.decodeStream returns null for data it cannot decode.
                            // RxJava 2 rejects a null from map with a NullPointerException, so an
                            // undecodable image ends in onError instead of onNext.
                            return BitmapFactory.decodeStream(responseBody.byteStream());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subject<Bitmap>() {
                            @Override
                            public boolean hasObservers() {
                                return false;
                            }

                            @Override
                            public boolean hasThrowable() {
                                return false;
                            }

                            @Override
                            public boolean hasComplete() {
                                return false;
                            }

                            @Override
                            public Throwable getThrowable() {
                                return null;
                            }

                            @Override
                            protected void subscribeActual(Observer<? super Bitmap> observer) {

                            }

                            @Override
                            public void onSubscribe(@NonNull Disposable disposable) {

                            }

                            @Override
                            public void onNext(@NonNull Bitmap bitmap) {
                                // The decoded Bitmap is delivered on the main thread, after
                                // observeOn.
                                publicListenter.OnSuccess(bitmap);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                if(notNetwork(e.getMessage())) {
                                    publicListenter.onDefeated(e.getMessage());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    public void GetRecentTroubleData(String patientId, String number, final OnDataHeadResultListener<AnotherResult<DiscomfortData>> onDataHeadResultListener) {

        // Appending an empty string to patientId turns a null into the text null. number is passed
        // through as given.
        RetrofitConnection.getRoutineApi().GetRecentTroubleDetailServer(userCode, patientId + "", number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<DiscomfortData>>() {
                    @Override
                    public void accept(AnotherResult<DiscomfortData> result) throws Exception {

                    }
                })
                .subscribe(new Observer<AnotherResult<DiscomfortData>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<DiscomfortData> result) {
                        // There is no code check, so the listener gets every parsed response.
                        onDataHeadResultListener.OnSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GetPatientPrescrptionDetail(String pdId, final OnDataHeadResultListener<PatientSinglePrescrption> onDataHeadResultListener) {

        // Requests one prescription detail by its pd id with the session user code.
        RetrofitConnection.getRoutineApi().GetPatientPrescrptionDetail(userCode, pdId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<PatientSinglePrescrption>() {
                    @Override
                    public void accept(PatientSinglePrescrption prescrption) throws Exception {
                        // A detail with a code other than 0x00000000 is replaced by an error
                        // carrying map text.
                        if (!prescrption.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(prescrption.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<PatientSinglePrescrption>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull PatientSinglePrescrption prescrption) {
                        // The whole PatientSinglePrescrption object is delivered.
                        onDataHeadResultListener.OnSuccess(prescrption);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GetPatientSinglePrescrptionDetail(String patientId, String number, String time, String medicineId, final OnDataHeadResultListener<PatientSinglePrescrption> onDataHeadResultListener) {

        // Looks up a single prescription by patient, number, time and medicine id, and returns the
        // same type as GetPatientPrescrptionDetail.
        RetrofitConnection.getRoutineApi().GetPatientSinglePrescrptionDetail(userCode, patientId, number, time, medicineId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<PatientSinglePrescrption>() {
                    @Override
                    public void accept(PatientSinglePrescrption prescrption) throws Exception {
                        // The same success gate as the other prescription lookups.
                        if (!prescrption.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(prescrption.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<PatientSinglePrescrption>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull PatientSinglePrescrption prescrption) {
                        onDataHeadResultListener.OnSuccess(prescrption);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GetPatientPrescriptionList(String patientId, String time1, String time2, final OnDataHeadResultListener<AnotherResult<GetPatientPrescriptionList>> onDataHeadResultListener) {

        // Requests the patient's prescription list for the range from time1 to time2.
        RetrofitConnection.getRoutineApi().GetPatientPrescriptionList(userCode, patientId, time1, time2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetPatientPrescriptionList>>() {
                    @Override
                    public void accept(AnotherResult<GetPatientPrescriptionList> result) throws Exception {
                        // Only a successful list reaches the caller.
                        if (!result.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(result.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<GetPatientPrescriptionList>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<GetPatientPrescriptionList> result) {
                        onDataHeadResultListener.OnSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GetPatientSinglePrescrptionDetail3(String patientId, String number, final OnDataHeadResultListener<PatientSinglePrescrption> onDataHeadResultListener) {

        // Takes only the patient id and the number, with no time or medicine id, and returns the
        // same single-prescription type.
        RetrofitConnection.getRoutineApi().GetPatientSinglePrescrptionDetail3(userCode, patientId, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<PatientSinglePrescrption>() {
                    @Override
                    public void accept(PatientSinglePrescrption prescrption) throws Exception {
                        // Failure codes turn into errors with map text.
                        if (!prescrption.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(prescrption.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<PatientSinglePrescrption>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull PatientSinglePrescrption prescrption) {
                        onDataHeadResultListener.OnSuccess(prescrption);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GetPatientDoseRecords(String patientId, String time1, String time2, final OnDataHeadResultListener<AnotherResult<PatientDoseIndex>> onDataHeadResultListener) {

        // Requests the patient's dose records between time1 and time2.
        RetrofitConnection.getRoutineApi().GetPatientDoseRecords(userCode, patientId, time1, time2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<PatientDoseIndex>>() {
                    @Override
                    public void accept(AnotherResult<PatientDoseIndex> result) throws Exception {
                        // The records are passed on only with code 0x00000000.
                        if (!result.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(result.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<PatientDoseIndex>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<PatientDoseIndex> result) {
                        onDataHeadResultListener.OnSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GetPatientSingleDoseDetail(String doseId, String time1, final OnDataHeadResultListener<AnotherResult<PatientDoseDetail>> onDataHeadResultListener) {

        // Requests one dose's detail by dose id at time1.
        RetrofitConnection.getRoutineApi().GetPatientSingleDoseDetail(userCode, doseId, time1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<PatientDoseDetail>>() {
                    @Override
                    public void accept(AnotherResult<PatientDoseDetail> result) throws Exception {
                        // A failed detail becomes an error instead of data.
                        if (!result.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(result.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<PatientDoseDetail>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<PatientDoseDetail> result) {
                        onDataHeadResultListener.OnSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void updatePrescriptionData(String patientId, String pdid, String mid, String editType, String startTime, String howtoUse, String howLong,
                                       String list, String editMessage, String patientCode, String periodEnd, String mName, String doseName, String packages,
                                       String useInterval,String timeLen, String patientName, String prescription, final OnDataHeadResultListener<DataStateResult> anotherResultListener) {
        // Builds multipart parts for updatePrescription. new String needs a non-null argument, so
        // a null in any argument wrapped that way, or a null hospital name in doctorinfo, throws
        // NullPointerException before any request is made.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userCode", RequestBody.create(MediaType.parse("text/plain"), new String(userCode)));
        map.put("patientId", RequestBody.create(MediaType.parse("text/plain"), new String(patientId)));
        map.put("doctorId", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getId() + "")));
        map.put("pdid", RequestBody.create(MediaType.parse("text/plain"), new String(pdid)));
        map.put("mid", RequestBody.create(MediaType.parse("text/plain"), new String(mid)));
        map.put("editType", RequestBody.create(MediaType.parse("text/plain"), new String(editType)));
        map.put("startTime", RequestBody.create(MediaType.parse("text/plain"), new String(startTime)));
        map.put("howtoUse", RequestBody.create(MediaType.parse("text/plain"), new String(howtoUse)));
        map.put("howLong", RequestBody.create(MediaType.parse("text/plain"), new String(howLong)));
        // list is the only JSON part; the rest are text/plain.
        map.put("list", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), list));
        map.put("editMessage", RequestBody.create(MediaType.parse("text/plain"), new String(editMessage)));
        // patientCode is sent under the key id.
        map.put("id", RequestBody.create(MediaType.parse("text/plain"), new String(patientCode)));
        map.put("periodEnd", RequestBody.create(MediaType.parse("text/plain"), new String(periodEnd)));
        map.put("mName", RequestBody.create(MediaType.parse("text/plain"), new String(mName)));
        map.put("doseName", RequestBody.create(MediaType.parse("text/plain"), new String(doseName)));
        map.put("packages", RequestBody.create(MediaType.parse("text/plain"), new String(packages)));
        map.put("useInterval", RequestBody.create(MediaType.parse("text/plain"), new String(useInterval)));
        map.put("timeLen", RequestBody.create(MediaType.parse("text/plain"), new String(timeLen)));
        map.put("patientName", RequestBody.create(MediaType.parse("text/plain"), new String(patientName)));
        // Concatenating with an empty string means a null real name is sent as the text null
        // instead of throwing, unlike the hospital name on the next line.
        map.put("doctorName", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getRealName() + "")));
        map.put("hospitalName", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getHospitalname())));
        map.put("prescription", RequestBody.create(MediaType.parse("text/plain"), new String(prescription)));
        // There is no code check in this chain, so the caller gets any DataStateResult and must
        // read its code.
        RetrofitConnection.getRoutineApi().updatePrescription(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {

                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        anotherResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            anotherResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void DeletePrescriptionData(String patientId, String pdid, String mid, String editType, String patientCode, final OnDataHeadResultListener<DataStateResult> anotherResultListener) {

        // Sends the removal with the doctor's real name and hospital name taken from doctorinfo
        // and patientCode last. The result is not checked before delivery.
        RetrofitConnection.getRoutineApi().DeletePrescriptionServer(userCode, patientId, doctorinfo.getId() + "", pdid, mid, editType, "",
                doctorinfo.getRealName(), doctorinfo.getHospitalname(), patientCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult result) throws Exception {

                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult result) {
                        // Any response, failed or not, reaches OnSuccess.
                        anotherResultListener.OnSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            anotherResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void ClonePrescriptionData(String patientId, String pdid, String mid, String patientCode, final OnDataHeadResultListener<ClonePrescriptionData> anotherResultListener) {

        // Sends the prescription ids and the patient code to ClonePrescriptionServer. The
        // ClonePrescriptionData result goes to the listener without a code check.
        RetrofitConnection.getRoutineApi().ClonePrescriptionServer(userCode, patientId, doctorinfo.getId() + "", pdid, mid, patientCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ClonePrescriptionData>() {
                    @Override
                    public void accept(ClonePrescriptionData data) throws Exception {

                    }
                })
                .subscribe(new Observer<ClonePrescriptionData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull ClonePrescriptionData data) {
                        // The caller must inspect the returned object's code itself.
                        anotherResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            anotherResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void AddPrescriptionData(String patientId, String id, String startTime, String howtoUse, String howLong,
                                    String list, String editMessage, String patientCode, String periodEnd, String mName, String doseName,
                                    String packages, String useInterval, String timeLen, String editType, String patientName, String prescription, final OnDataHeadResultListener<DataStateResult> anotherResultListener) {
        // Multipart parts for AddPrescriptionServer. The id argument is sent as medicineId and
        // patientCode as id, so the key named id carries different arguments here and in
        // updatePrescriptionData.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userCode", RequestBody.create(MediaType.parse("text/plain"), new String(userCode)));
        map.put("patientId", RequestBody.create(MediaType.parse("text/plain"), new String(patientId)));
        map.put("medicineId", RequestBody.create(MediaType.parse("text/plain"), new String(id)));
        map.put("startTime", RequestBody.create(MediaType.parse("text/plain"), new String(startTime)));
        map.put("howtoUse", RequestBody.create(MediaType.parse("text/plain"), new String(howtoUse)));
        map.put("howLong", RequestBody.create(MediaType.parse("text/plain"), new String(howLong)));
        // list goes as the JSON part, like the other prescription requests.
        map.put("list", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), list));
        map.put("editMessage", RequestBody.create(MediaType.parse("text/plain"), new String(editMessage)));
        map.put("doctorId", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getId() + "")));
        map.put("id", RequestBody.create(MediaType.parse("text/plain"), new String(patientCode)));
        map.put("periodEnd", RequestBody.create(MediaType.parse("text/plain"), new String(periodEnd)));
        map.put("mName", RequestBody.create(MediaType.parse("text/plain"), new String(mName)));
        map.put("doseName", RequestBody.create(MediaType.parse("text/plain"), new String(doseName)));
        map.put("packages", RequestBody.create(MediaType.parse("text/plain"), new String(packages)));
        map.put("useInterval", RequestBody.create(MediaType.parse("text/plain"), new String(useInterval)));
        map.put("timeLen", RequestBody.create(MediaType.parse("text/plain"), new String(timeLen)));
        map.put("editType", RequestBody.create(MediaType.parse("text/plain"), new String(editType)));
        map.put("patientName", RequestBody.create(MediaType.parse("text/plain"), new String(patientName)));
        // A null real name becomes the text null through concatenation. A null hospital name still
        // throws inside new String on the next line.
        map.put("doctorName", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getRealName() + "")));
        map.put("hospitalName", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getHospitalname())));
        map.put("prescription", RequestBody.create(MediaType.parse("text/plain"), new String(prescription)));
        // No code check follows, so the full DataStateResult reaches the listener as returned.
        RetrofitConnection.getRoutineApi().AddPrescriptionServer(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {

                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        anotherResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            anotherResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取患者所有当前处方
     *
     * @param patientId
     * @param onDataHeadResultListener
     */
    public void QueryAllPrescription(String patientId, String id, final OnDataHeadResultListener<AnotherResult<DrugsAdjustmentData>> onDataHeadResultListener) {
        // Sends the session user code, patientId and id in that order to QueryAllPrescription.
        RetrofitConnection.getRoutineApi().QueryAllPrescription(userCode, patientId, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<DrugsAdjustmentData>>() {
                    @Override
                    public void accept(AnotherResult<DrugsAdjustmentData> drugsAdjustmentDataResultHead) throws Exception {
                        // The list reaches the caller only with the success code.
                        if (!drugsAdjustmentDataResultHead.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(drugsAdjustmentDataResultHead.getMsgCode()));
                        }

                    }
                })
                .subscribe(new Observer<AnotherResult<DrugsAdjustmentData>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<DrugsAdjustmentData> drugsAdjustmentDataResultHead) {
                        // The wrapper is handed over whole.
                        onDataHeadResultListener.OnSuccess(drugsAdjustmentDataResultHead);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onDataHeadResultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 调用获取检功\\检验结果接口
     *
     * @param userId
     * @param age
     * @param startDatte
     * @param form
     * @param num
     * @param onDataHeadResultListener
     */
    public void LXT_HealthRecords(String userId, String age, String startDatte, String form, String num, final OnDataHeadResultListener<HealthRecordsBean> onDataHeadResultListener) {
        // Forwards userId, age, the start date, form and num unchanged to LXT_HealthRecords.
        RetrofitConnection.getRoutineApi().LXT_HealthRecords(userCode, userId, age, startDatte, form, num).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HealthRecordsBean>() {
                    @Override
                    public void accept(HealthRecordsBean healthRecordsBean) throws Exception {
                        // A failure code ends the stream with map text.
                        if (!healthRecordsBean.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(healthRecordsBean.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<HealthRecordsBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HealthRecordsBean healthRecordsBean) {
                        onDataHeadResultListener.OnSuccess(healthRecordsBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Logs the raw message, which may be null, before notNetwork decides
                        // whether to report it.
                        ViseLog.d(e.getMessage());
                        if (notNetwork(e.getMessage()))
                            onDataHeadResultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
    获取检测项目配置
     */
    public void GetEveryDayDataBasic(final OnDataHeadResultListener<List<EveryDatalocalityItem>> listener) {
        // Builds one EveryDatalocalityItem per row of MainApplication.QueryDailtItemListInfo(),
        // copying name, dimension id and standard, with an empty second argument. The list is
        // returned synchronously through OnSuccess on the caller's thread.
        List<EveryDatalocalityItem> list = new ArrayList<>();
        List<DailyItemInfodb> list1 = MainApplication.getInstance().QueryDailtItemListInfo();
        // An empty table gives an empty list, which is still delivered to OnSuccess, not reported
        // as a failure.
        for (int i = 0; i < list1.size(); i++) {
            EveryDatalocalityItem d = new EveryDatalocalityItem(list1.get(i).getName(), "", list1.get(i).getDimensionid(),
                    list1.get(i).getStandard());
            list.add(d);
        }
        listener.OnSuccess(list);
    }

    /*
    获得检测某一项详细数据
     */
    public void DoctorGainPatientDailySingleRecor(String userCode, String userId, String itemName, final OnDataHeadResultListener<AnotherResult<DailySingleRecord>> onDataHeadResultListener) {
        // The userCode parameter shadows the field: this.userCode, the session value, is sent
        // first and the parameter second, followed by userId and itemName.
        RetrofitConnection.getRoutineApi().DoctorGainPatientDailySingleRecor(this.userCode, userCode, userId, itemName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<DailySingleRecord>>() {
                    @Override
                    public void accept(AnotherResult<DailySingleRecord> dailySingleRecordDataHeadResult) throws Exception {
                        // An if without braces: only the throw depends on the check.
                        if (!dailySingleRecordDataHeadResult.getMsgCode().equals("0x00000000"))
                            throw new RuntimeException(map.get(dailySingleRecordDataHeadResult.getMsgCode()));
                    }
                })
                .subscribe(new Observer<AnotherResult<DailySingleRecord>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<DailySingleRecord> data) {
                        // The single-item records are passed on whole.
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onDataHeadResultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /*
        获取患者所有检测项目录
         */
    public void LXT_GetPatientDailyRecords(String userId, String startDatte, String endDate, final OnDataHeadResultListener<AnotherResult<GetPatientDailyRecords>> onDataHeadResultListener) {
        // Requests every daily record for the user between the two dates.
        RetrofitConnection.getRoutineApi().LXT_GetPatientDailyRecords(userCode, userId, startDatte, endDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetPatientDailyRecords>>() {
                    @Override
                    public void accept(AnotherResult<GetPatientDailyRecords> getPatientDailyRecordsDataHeadResult) throws Exception {
                        // Records with a code other than 0x00000000 become an error with map text.
                        if (!getPatientDailyRecordsDataHeadResult.getMsgCode().equals("0x00000000"))
                            throw new RuntimeException(map.get(getPatientDailyRecordsDataHeadResult.getMsgCode()));
                    }
                }).subscribe(new Observer<AnotherResult<GetPatientDailyRecords>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<GetPatientDailyRecords> data) {
                onDataHeadResultListener.OnSuccess(data);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
     获取检测某一项
     */
    public void LXT_User_GetUserDailyRecord_AWeek2(String userCode, String userId, String itemName, String startDate, final OnDataHeadResultListener<AnotherResult<GetUserDailyRecord_AWeek>> onDataHeadResultListener) {
        // As in DoctorGainPatientDailySingleRecor, the parameter named userCode is sent second,
        // after the session this.userCode, then userId, itemName and startDate.
        RetrofitConnection.getRoutineApi().LXT_User_GetUserDailyRecord_AWeek2(this.userCode, userCode, userId, itemName, startDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void accept(AnotherResult<GetUserDailyRecord_AWeek> getUserDailyRecord_aWeekDataHeadResult) throws Exception {
                // The same success gate and map-text error as the other daily-record requests.
                if (!getUserDailyRecord_aWeekDataHeadResult.getMsgCode().equals("0x00000000"))
                    throw new RuntimeException(map.get(getUserDailyRecord_aWeekDataHeadResult.getMsgCode()));
            }
        }).subscribe(new Observer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<GetUserDailyRecord_AWeek> data) {
                // The week's records go to the listener in the AnotherResult wrapper.
                onDataHeadResultListener.OnSuccess(data);

            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
    获取检测某一项
     */
    public void LXT_User_GetUserAloneItemDailyRecord_AWeek(String userCode, String userId, String itemName, String startDate, final OnDataHeadResultListener<AnotherResult<GetUserDailyRecord_AWeek>> onDataHeadResultListener) {
        // Same arguments and result type as LXT_User_GetUserDailyRecord_AWeek2, sent to
        // LXT_User_GetUserAloneItemDailyRecord_AWeek instead.
        RetrofitConnection.getRoutineApi().LXT_User_GetUserAloneItemDailyRecord_AWeek(this.userCode, userCode, userId, itemName, startDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void accept(AnotherResult<GetUserDailyRecord_AWeek> getUserDailyRecord_aWeekDataHeadResult) throws Exception {
                // A failed response never reaches OnSuccess.
                if (!getUserDailyRecord_aWeekDataHeadResult.getMsgCode().equals("0x00000000"))
                    throw new RuntimeException(map.get(getUserDailyRecord_aWeekDataHeadResult.getMsgCode()));
            }
        }).subscribe(new Observer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<GetUserDailyRecord_AWeek> data) {
                onDataHeadResultListener.OnSuccess(data);

            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询患者某一天单项记录（不校验返回码）
     *
     * @param userId
     * @param itemName
     * @param date
     * @param dateFormat
     * @param anotherResultListener
     */
    public void GetUserOneDayDailyRecordData(String userId, String itemName, String date, String dateFormat, final OnDataHeadResultListener<AnotherResult<GetUserDailyRecord_AWeek>> anotherResultListener) {
        // The endpoint takes date before itemName, while the method takes itemName first, so
        // arguments go out in a different order from the parameters. dateFormat is sent last.
        RetrofitConnection.getRoutineApi().GetUserOneDayDailyRecordServer(userCode, userId, date, itemName, dateFormat).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void accept(AnotherResult<GetUserDailyRecord_AWeek> getUserDailyRecord_aWeekDataHeadResult) throws Exception {
            }
        }).subscribe(new Observer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<GetUserDailyRecord_AWeek> anotherResult) {
                // With no code check, failed responses are delivered here too.
                anotherResultListener.OnSuccess(anotherResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    anotherResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询患者某一天单项记录
     *
     * @param userId
     * @param itemName                 检测项目名称
     * @param date
     * @param onDataHeadResultListener
     */
    public void LXT_GetUserOneDayDailyRecord(String userId, String itemName, String date, final OnDataHeadResultListener<AnotherResult<GetUserDailyRecord_AWeek>> onDataHeadResultListener) {
        // Sends userId, itemName and date, in the method's own order, to
        // LXT_GetUserOneDayDailyRecord.
        RetrofitConnection.getRoutineApi().LXT_GetUserOneDayDailyRecord(userCode, userId, itemName, date).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void accept(AnotherResult<GetUserDailyRecord_AWeek> getUserDailyRecord_aWeekDataHeadResult) throws Exception {
                // Unlike GetUserOneDayDailyRecordData, this request does check the code.
                if (!getUserDailyRecord_aWeekDataHeadResult.getMsgCode().equals("0x00000000"))
                    throw new RuntimeException(map.get(getUserDailyRecord_aWeekDataHeadResult.getMsgCode()));
            }
        }).subscribe(new Observer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<GetUserDailyRecord_AWeek> anotherResult) {
                onDataHeadResultListener.OnSuccess(anotherResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
    获取全身综合数据
     */
    public void LXT_SelectTheTotalBody2(String userId, final OnDataHeadResultListener<DataHeadResult<SelectTheTotaBody>> onDataHeadResultListener) {
        // Requests the whole-body summary for the user, with the doctor id last.
        RetrofitConnection.getRoutineApi().LXT_SelectTheTotalBody2(userCode, userId, doctorinfo.getId()+"").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataHeadResult<SelectTheTotaBody>>() {

                    @Override
                    public void accept(DataHeadResult<SelectTheTotaBody> selectTheTotaBody) throws Exception {
                        // The summary is delivered only with the success code.
                        if (!selectTheTotaBody.getMsgCode().equals("0x00000000"))
                            throw new RuntimeException(map.get(selectTheTotaBody.getMsgCode()));
                    }
                }).subscribe(new Observer<DataHeadResult<SelectTheTotaBody>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DataHeadResult<SelectTheTotaBody> selectTheTotaBody) {
                // The listener receives the DataHeadResult wrapper.
                onDataHeadResultListener.OnSuccess(selectTheTotaBody);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
    提交信息成功后重新获取医生信息
     */
    public void LXT_User_SubmitAllUserInformation(String userid, String allergy, String health,
                                                  String pregnant, String digestive, String medical, String allergy1,
                                                  String Chronic, String sick, String diet,
                                                  String body1, String Smoking, final OnLoginFinishedListener onDataHeadResultListener) {
        // Submits twelve health fields for the user. If the server accepts them, it fetches the
        // doctor record again with doctorinfo's phone and the session user code. The listener's
        // onSuccess gets the success text and the new record.
        RetrofitConnection.getRoutineApi().SubmitInfomation(userCode, "" + doctorinfo.getId(), userid, allergy, health, pregnant, digestive, medical, allergy1, Chronic, sick, diet, body1, Smoking).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<DataStateResult, ObservableSource<DataHeadResult<DoctorinfoData>>>() {
                    @Override
                    public ObservableSource<DataHeadResult<DoctorinfoData>> apply(@NonNull DataStateResult doctorinfoDataDataHeadResult) throws Exception {
                        // A null code skips the lookup and falls through to the error return below
                        // with a null message, which notNetwork then drops.
                        if (doctorinfoDataDataHeadResult.getMsgCode() != null){
                            // msg is set for every non-null code, success or not, and is read
                            // later in onNext.
                            msg = map.get(doctorinfoDataDataHeadResult.getMsgCode());
                            // Only 0x00000000 leads to GetDoctorInfo. Any other non-null code goes
                            // to the error below.
                            if (doctorinfoDataDataHeadResult.getMsgCode().equals("0x00000000"))
                                return RetrofitConnection.getRoutineApi().GetDoctorInfo(doctorinfo.getPhone(), userCode);
                        }
                        // The error carries the raw code. It reaches onDefeated as that string
                        // unless the string contains connect or timeout.
                        return Observable.error(new NullPointerException(doctorinfoDataDataHeadResult.getMsgCode()));
                    }
                })
                .map(new Function<DataHeadResult, DoctorinfoData>() {
                    @Override
                    public DoctorinfoData apply(@NonNull DataHeadResult doctorinfoDataDataHeadResult) throws Exception {
                        // The cast unwraps the doctor record. A null payload makes RxJava 2 raise
                        // an error here instead of emitting null.
                        return (DoctorinfoData) doctorinfoDataDataHeadResult.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorinfoData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DoctorinfoData data) {
                        ViseLog.d("onNext: "+data);
                        // At this point msg holds the map text of the success code, written on the
                        // io thread before this callback.
                        onDataHeadResultListener.onSuccess(msg, data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage()))
                            onDataHeadResultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /*
    填加检验单
     */
    public void LXT_AddInspection(String patientid, String inspectionid, String inspectionitem, final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Sends the patient id, the doctor id, the inspection id and the inspection item, in that
        // order after the session user code.
        RetrofitConnection.getRoutineApi().LXT_AddInspection(userCode,patientid,doctorinfo.getId()+"",inspectionid,inspectionitem).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult dataReusltResult) throws Exception {
                        // A failed addition becomes an error with map text.
                        if (!dataReusltResult.getMsgCode().equals("0x00000000"))
                            throw new RuntimeException(map.get(dataReusltResult.getMsgCode()));

                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DataStateResult dataStatereult) {
                onDataHeadResultListener.OnSuccess(dataStatereult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    // Logged only when the error is also passed to the listener.
                    ViseLog.d("e.getMessage()"+e.getMessage());
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
    查找患者/病意信息
     */
    public void LXT_SearchPatientsSummaryByKey(String key, String level, String page, final OnDataHeadResultListener<AnotherResult<DonatorPatientBean>> onDataHeadResultListener) {
        // Searches by key with a level and a page string, without sending the doctor id.
        RetrofitConnection.getRoutineApi().LXT_SearchPatientsSummaryByKey(userCode, key, level, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<DonatorPatientBean>>() {
            @Override
            public void accept(AnotherResult<DonatorPatientBean> donatorPatientBeanAnotherResult) throws Exception {
                // The results are passed on only with the success code.
                if (!donatorPatientBeanAnotherResult.getMsgCode().equals("0x00000000"))
                    throw new RuntimeException(map.get(donatorPatientBeanAnotherResult.getMsgCode()));
            }
        }).subscribe(new Observer<AnotherResult<DonatorPatientBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<DonatorPatientBean> anotherResult) {
                onDataHeadResultListener.OnSuccess(anotherResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
    给患者添加常用语
     */
    public void LXT_SetPatientCommon(String usercode, String levelcode, String content, final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // The field userCode and the parameter usercode differ only in case: the session value is
        // sent first and the caller's value second, then levelcode and content.
        RetrofitConnection.getRoutineApi().LXT_SetPatientCommon(userCode, usercode, levelcode, content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
            @Override
            public void accept(DataStateResult dataReusltResult) throws Exception {
                // A failed save ends in onError with map text.
                if (!dataReusltResult.getMsgCode().equals("0x00000000"))
                    throw new RuntimeException(map.get(dataReusltResult.getMsgCode()));
            }
        }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DataStateResult dataStateResult) {
                onDataHeadResultListener.OnSuccess(dataStateResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 切换驳点显示患者基本信息简述
     *
     * @param userId
     * @param onDataHeadResultListener
     */
    public void ChatUserNameQuerypatientinfo(String userId, final OnDataHeadResultListener<AnotherResult<PatientData>> onDataHeadResultListener) {
        // Requests the patient summary from LXT_User_ChangeBomNamePateintInfo with the session
        // user code and the user id.
        RetrofitConnection.getRoutineApi().LXT_User_ChangeBomNamePateintInfo(userCode, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<PatientData>>() {
            @Override
            public void accept(AnotherResult<PatientData> patientDataAnotherResult) throws Exception {
                // Only a successful summary reaches the listener.
                if (!patientDataAnotherResult.getMsgCode().equals("0x00000000"))
                    throw new RuntimeException(map.get(patientDataAnotherResult.getMsgCode()));
            }
        }).subscribe(new Observer<AnotherResult<PatientData>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<PatientData> patientDataAnotherResult) {
                // The AnotherResult<PatientData> is passed on whole.
                onDataHeadResultListener.OnSuccess(patientDataAnotherResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
     * Request methods that send doctor, team, patient and medical-information calls and
     * pass their results to a listener.
     */
    //获取病人问诊信息，病患信息以及诊断结果
    public void LXT_GetPatientInspectionListAndDiagnoseList(
            String patientCode, String inspectionCode,
            String diagnoseCode,
            final OnDataHeadResultListener<ListDiagnose> onDataHeadResultListener
    ) {
        // Sends the patient, inspection and diagnose codes after the session user code, with no
        // doctor id.
        RetrofitConnection.getRoutineApi()
                .LXT_GetPatientInspectionListAndDiagnoseList(userCode, patientCode,
                        inspectionCode, diagnoseCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ListDiagnose>() {
                    @Override
                    public void accept(ListDiagnose answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // map supplies the error text, so an unlisted code gives a null
                            // message and no callback.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<ListDiagnose>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ListDiagnose answerResult) {
                        // The combined ListDiagnose object goes to the listener.
                        onDataHeadResultListener.OnSuccess(answerResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void LXT_AddTeamInfo(String teamName, String now, String remark, String module,
                                final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener
    ) {
        // Sends the team name, the now string, the remark and the module after the user code and
        // the doctor id. now is whatever string the caller formats.
        RetrofitConnection.getRoutineApi()
                .LXT_AddTeamInfo(userCode, doctorinfo.getId() + "", teamName, now, remark, module)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // A failed creation does not reach OnSuccess.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull DataStateResult answerResult) {
                        onDataHeadResultListener.OnSuccess(answerResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //查询团队信息
    public void LXT_SelectTeamMemberInfo(String teamID,
                                         final OnDataHeadResultListener<AnotherResult<TeamBean>> onDataHeadResultListener) {
        // Requests one team's details by team id for this doctor.
        RetrofitConnection.getRoutineApi().LXT_SelectTeamMemberInfo(userCode, doctorinfo.getId() + "", teamID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<TeamBean>>() {
                    @Override
                    public void accept(AnotherResult<TeamBean> answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // The team details are passed on only with code 0x00000000.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<AnotherResult<TeamBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AnotherResult<TeamBean> answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //查询团队成员
    public void LXT_ViewTeamMembers(String teamID, String pageSize,
                                    final OnDataHeadResultListener<AnotherResult<GetTeamListBean>> onDataHeadResultListener) {
        // Requests the team's member list. pageSize is the only paging value sent.
        RetrofitConnection.getRoutineApi().LXT_ViewTeamMembers(userCode, doctorinfo.getId() + "", teamID, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetTeamListBean>>() {
                    @Override
                    public void accept(AnotherResult<GetTeamListBean> answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // A failed member list ends in onError with map text.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<AnotherResult<GetTeamListBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AnotherResult<GetTeamListBean> answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //移出团队成员
    public void LXT_KickOutTeamMember(String accountCode, String teamCode,
                                      final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Sends accountCode before teamCode, the reverse of LXT_AddTeamMemberInfo, which sends
        // teamCode first.
        RetrofitConnection.getRoutineApi().LXT_KickOutTeamMember(userCode, doctorinfo.getId() + "", accountCode, teamCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // The removal is confirmed to the listener only with the success code.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //添加团队成员
    public void LXT_AddTeamMemberInfo(String teamCode, String accountCode,
                                      final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Sends teamCode, then accountCode, after the user code and the doctor id.
        RetrofitConnection.getRoutineApi().LXT_AddTeamMemberInfo(userCode, doctorinfo.getId() + "", teamCode, accountCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // A failed addition becomes an error instead of success.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 分配病患给团队成员
     */
    public void LXT_DistributionOfPatient(String patientCode, String accountCode,
                                          final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Sends only the session user code, the patient code and the account code, without the
        // doctor id.
        RetrofitConnection.getRoutineApi().LXT_DistributionOfPatient(userCode, patientCode, accountCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // Only the success code reaches OnSuccess.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //查询用户最后一次留言
    public void LXT_GetUserLatestMessage(String doctorCode,
                                         final OnDataHeadResultListener<AnotherResult<GetUserLatestMessage>> onDataHeadResultListener) {
        // Sends USERTYPE_DOCTOR before doctorCode, which is given by the caller separately from
        // this model's own doctor id.
        RetrofitConnection.getRoutineApi().LXT_GetUserLatestMessage(userCode, doctorinfo.getId() + "", PublicConstant.USERTYPE_DOCTOR,
                doctorCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetUserLatestMessage>>() {
                    @Override
                    public void accept(AnotherResult<GetUserLatestMessage> answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // The latest message is delivered only if the code is 0x00000000.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<AnotherResult<GetUserLatestMessage>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AnotherResult<GetUserLatestMessage> answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //注册病友
    public void LXT_User_DoctorRegisterPatient(String phone, String code, String password, String name,
                                               String gender, String age, String weight, String height,
                                               String type, String region,
                                               final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Forwards ten registration fields unchanged, from phone through region, after the user
        // code and the doctor id.
        RetrofitConnection.getRoutineApi().LXT_User_DoctorRegisterPatient(userCode, doctorinfo.getId() + "", phone, code,
                password, name, gender, age, weight, height, type, region)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // A failed registration ends in onError with the mapped text.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //回复病患信息
    public void LXT_sendMessageOfPatient(String json,
                                         final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // The reply is sent as one json string argument, not as a multipart JSON part.
        RetrofitConnection.getRoutineApi().LXT_sendMessageOfPatient(userCode, doctorinfo.getId() + "", json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // Success is confirmed only with code 0x00000000.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //获取月签约病人
    public void LXT_GetPatientsByMonth(String month,
                                       final OnDataHeadResultListener<MonthBean> onDataHeadResultListener) {
        // Requests the patients signed in the given month string.
        RetrofitConnection.getRoutineApi().LXT_GetPatientsByMonth(userCode, doctorinfo.getId() + "", month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<MonthBean>() {
                    @Override
                    public void accept(MonthBean answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // A failed month query becomes an error with map text.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<MonthBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull MonthBean answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //获取年签约病人
    public void LXT_GetPatientsByYear(final OnDataHeadResultListener<YearBean> onDataHeadResultListener) {
        // Takes no arguments beyond the session user code and the doctor id.
        RetrofitConnection.getRoutineApi().LXT_GetPatientsByYear(userCode, doctorinfo.getId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<YearBean>() {
                    @Override
                    public void accept(YearBean answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // The year data reaches the listener only on success.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<YearBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull YearBean answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //获取轮播图
    public void LXT_GetCarouselInformations(String title, String content,
                                            final OnDataHeadResultListener<AnotherResult<CarouselInfo>> onDataHeadResultListener) {
        // Sends title and content after the user code and the doctor id, and logs each call.
        ViseLog.d("LXT_GetCarouselInformations");
        RetrofitConnection.getRoutineApi().LXT_GetCarouselInformations(userCode, doctorinfo.getId() + "", title, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<CarouselInfo>>() {
                    @Override
                    public void accept(AnotherResult<CarouselInfo> answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // A failed request never reaches OnSuccess.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<AnotherResult<CarouselInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AnotherResult<CarouselInfo> answerResult) {
                ViseLog.d("onNext");
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //医疗资讯列表
    public void LXT_GetMedicalInformationsList(String count,
                                               final OnDataHeadResultListener<AnotherResult<MedicalInformationsList>> onDataHeadResultListener) {
        // Requests count items with no doctor id. count is passed as the caller's string.
        RetrofitConnection.getRoutineApi().LXT_GetMedicalInformationsList(userCode, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<MedicalInformationsList>>() {
                    @Override
                    public void accept(AnotherResult<MedicalInformationsList> answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // The list goes through only with the success code.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<AnotherResult<MedicalInformationsList>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AnotherResult<MedicalInformationsList> answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 收藏医疗资讯
     */
    public void LXT_UpdateMedicalInformationCollect(String code,
                                                    final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Sends the item code with USERTYPE_DOCTOR as the last argument.
        RetrofitConnection.getRoutineApi().LXT_UpdateMedicalInformationCollect(userCode, doctorinfo.getId() + "", code, PublicConstant.USERTYPE_DOCTOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // A rejected collect ends in onError with map text.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取收藏信息
     */
    public void LXT_GetCollectionInfo(String code,
                                      final OnDataHeadResultListener<AnotherResult<GetCollection>> onDataHeadResultListener) {
        // Same arguments as the collect update, sent to LXT_GetCollectionInfo.
        RetrofitConnection.getRoutineApi().LXT_GetCollectionInfo(userCode, doctorinfo.getId() + "", code, PublicConstant.USERTYPE_DOCTOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetCollection>>() {
                    @Override
                    public void accept(AnotherResult<GetCollection> answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            // Only a successful collection list reaches the listener.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<AnotherResult<GetCollection>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AnotherResult<GetCollection> answerResult) {
                onDataHeadResultListener.OnSuccess(answerResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (notNetwork(e.getMessage())) {
                    onDataHeadResultListener.onDefeated(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /*
     * 跟新数据的常用调用
     */
    /**
     * 更新意见反馈信息
     *
     * @param imoId              意见ID
     * @param imoTitle           反馈标题
     * @param imocontent         反馈内容
     * @param replayContent      回复内容
     * @param onDataHeadResultListener <p/>
     *                           数据:相关意见信息
     */

    public void LXT_UpdateFeedBackInfo(String imoId, final String imoTitle, String imocontent, String replayContent, final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // USERTYPE_DOCTOR is sent between the content and the reply content. The title and content
        // are passed through as given.
        RetrofitConnection.getRoutineApi().LXT_UpdateFeedBackInfo(userCode, "" + doctorinfo.getId(), imoId, imoTitle, imocontent, PublicConstant.USERTYPE_DOCTOR, replayContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult dataStateResult) throws Exception {
                        // A failed update becomes an error with map text.
                        if (!dataStateResult.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(dataStateResult.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult dataHeadResult) {
                        onDataHeadResultListener.OnSuccess(dataHeadResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查看是否已收藏
     *
     * @param imoid              收藏id
     * @param onDataHeadResultListener <p/>
     */
    public void LXT_GetCollectionInfoExist(String imoid, final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Asks whether imoid is collected by this doctor. The answer comes in the DataStateResult,
        // and any code other than 0x00000000 is turned into onError, not a negative answer.
        RetrofitConnection.getRoutineApi().LXT_GetCollectionInfoExist(userCode, "" + doctorinfo.getId(), imoid, PublicConstant.USERTYPE_DOCTOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult o) throws Exception {
                        // Failure codes end up in onError, where an unlisted code is dropped.
                        if (!o.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(o.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult dataHeadResult) {
                        onDataHeadResultListener.OnSuccess(dataHeadResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询病例回顾
     *
     * @param patientId          病例id
     * @param startTime          开始时间
     * @param endTime            结束时间
     * @param onDataHeadResultListener <p/>
     *                           返回病例回顾
     */
    public void LXT_GetPatientCaseHistory(String patientId, String startTime, String endTime, final OnDataHeadResultListener<AnotherResult<PatientCaseHistory>> onDataHeadResultListener) {
        // Requests the case history between the start and end time strings.
        RetrofitConnection.getRoutineApi().LXT_GetPatientCaseHistory(userCode, patientId, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<PatientCaseHistory>>() {
                    @Override
                    public void accept(@NonNull AnotherResult<PatientCaseHistory> s) throws Exception {
                        // The history reaches the caller only with the success code.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<PatientCaseHistory>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<PatientCaseHistory> dataHeadResult) {
                        onDataHeadResultListener.OnSuccess(dataHeadResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交所有个人信息
     *
     * @param userType           用户类型 0=医生 1=医院 2=患者 3未定义
     * @param realName           本人真实姓名
     * @param gender             性别 0=男 1=女
     * @param birthDate          生日
     * @param contractNumber     联系电话
     * @param weChatNumber       微信
     * @param qqNumber           QQ
     * @param email              e-mail
     * @param address            地址
     * @param doctorTitule       头衔
     * @param hospitalId         所属医院id
     * @param departmentId       所属科室id
     * @param selfEncouragement  自我介绍
     * @param expertiseFieid     医学擅长领域
     * @param experience         从医经历
     * @param academicAchievemen 学术成就
     * @param onDataHeadResultListener <p/>
     */
    public void LXT_User_SubmitAllUserInformation(String userType, String realName, String gender, String birthDate, String contractNumber, String weChatNumber, String qqNumber, String email, String address, String doctorTitule, String hospitalId, String departmentId, String selfEncouragement, String expertiseFieid, String experience, String academicAchievemen, final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // An overload with seventeen parameters that sends the caller's userType and no doctor id.
        // It passes the DataStateResult on, without the doctor refresh done by the twelve-field
        // overload.
        RetrofitConnection.getRoutineApi().LXT_User_SubmitAllUserInformation(userCode, userType, realName, gender, birthDate, contractNumber, weChatNumber, qqNumber, email, address, doctorTitule, hospitalId, departmentId, selfEncouragement, expertiseFieid, experience, academicAchievemen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult dataStateResult) throws Exception {
                        // A rejected submission ends in onError with map text.
                        if (!dataStateResult.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(dataStateResult.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult dataHeadResult) {
                        onDataHeadResultListener.OnSuccess(dataHeadResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * id获取患者信息，泡沫
     *
     * @param patientId          患者id
     * @param onDataHeadResultListener <p/>
     */
    public void LXT_QueryByIdOfPatientInfo(String patientId, final OnDataHeadResultListener<DataHeadResult<PatientData>> onDataHeadResultListener) {
        // Sends the patient id before the doctor id. There is no code check, so failed lookups
        // also reach OnSuccess.
        RetrofitConnection.getRoutineApi().LXT_QueryByIdOfPatientInfo(userCode, patientId, "" + doctorinfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataHeadResult<PatientData>>() {
                    @Override
                    public void accept(@NonNull DataHeadResult<PatientData> s) throws Exception {

                    }
                })
                .subscribe(new Observer<DataHeadResult<PatientData>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataHeadResult<PatientData> dataHeadResult) {
                        // The caller must read the DataHeadResult's code itself.
                        onDataHeadResultListener.OnSuccess(dataHeadResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 患者信息添加诊断信息
     *
     * @param patientId          患者id
     * @param checkTime
     * @param ds
     * @param onDataHeadResultListener <p/>
     */
    public void LXT_AddMoreDiagnoseInfo(String patientId, String checkTime, String ds, final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Builds multipart parts. new String needs non-null text, so a null userCode, patientId or
        // checkTime throws before any request is made.
        Map<String, RequestBody> params = new HashMap<>();

        params.put("userCode", RequestBody.create(MediaType.parse("text/plain"), new String(userCode)));
        params.put("doctorId", RequestBody.create(MediaType.parse("text/plain"), new String("" + doctorinfo.getId())));
        params.put("patientId", RequestBody.create(MediaType.parse("text/plain"), new String(patientId)));
        params.put("checkTime", RequestBody.create(MediaType.parse("text/plain"), new String(checkTime)));
        // ds is sent as the JSON list part.
        params.put("list", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ds));

        RetrofitConnection.getRoutineApi().LXT_AddMoreDiagnoseInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult s) throws Exception {

                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        // No code check precedes this, so any response is delivered.
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 更新用户信息
     *
     * @param userMessage
     * @param onDataHeadResultListener <p/>
     */
    public void LXT_UpdateUserMessage(String userMessage, final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Sends the userMessage string as it is, with no code check on the result.
        RetrofitConnection.getRoutineApi().LXT_UpdateUserMessage(userCode, userMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult s) throws Exception {

                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        // Failed updates reach OnSuccess as well.
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取最新的一个病历，三日的血糖,及糖面板参数
     *
     * @param treatmentId        患者id
     * @param startDate          开始时间
     * @param endDate            结束时间
     * @param onDataHeadResultListener <p/>
     */
    public void GetLastRecordAllDataBean(String treatmentId, String startDate, String endDate, final OnDataHeadResultListener<RecordAllBean> onDataHeadResultListener) {
        // Requests the latest record bundle for the treatment id between the two dates.
        RetrofitConnection.getRoutineApi().GetLastRecordAllDataBean(userCode, treatmentId, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<RecordAllBean>() {
                    @Override
                    public void accept(@NonNull RecordAllBean s) throws Exception {
                        // The bundle is delivered only with the success code.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<RecordAllBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull RecordAllBean data) {
                        ViseLog.d("onNext");
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 第一次获取后通过接口，获取第二次，第三次……
     *
     * @param treatmentId        患者id
     * @param startDate          开始时间
     * @param endDate            结束时间
     * @param onDataHeadResultListener <p/>
     */
    public void GetNextLastRecordAllDataBean(String treatmentId, String startDate, String endDate, final OnDataHeadResultListener<RecordAllBean> onDataHeadResultListener) {
        // Same arguments and result type as GetLastRecordAllDataBean, sent to
        // GetNextLastRecordAllDataBean; the caller supplies the dates for each further step.
        RetrofitConnection.getRoutineApi().GetNextLastRecordAllDataBean(userCode, treatmentId, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<RecordAllBean>() {
                    @Override
                    public void accept(@NonNull RecordAllBean s) throws Exception {
                        // A failed step ends in onError with map text.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<RecordAllBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull RecordAllBean data) {
                        ViseLog.d("onNext");
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取日程表
     *
     * @param treatmentId        患者id
     * @param datetime           开始时间
     * @param onDataHeadResultListener <p/>
     */
    public void GetNowDailyRecord(String treatmentId, String datetime, final OnDataHeadResultListener<RecordAllBean> onDataHeadResultListener) {
        // Requests the records for one datetime string.
        RetrofitConnection.getRoutineApi().GetNowDailyRecord(userCode, treatmentId, datetime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<RecordAllBean>() {
                    @Override
                    public void accept(@NonNull RecordAllBean s) throws Exception {
                        if (!s.getMsgCode().equals("0x00000000")) {
                            // Only a successful response reaches the listener.
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<RecordAllBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull RecordAllBean data) {
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            // Logged only when the error is also reported.
                            ViseLog.d( e.getMessage());
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 发送信息给病患
     *
     * @param patientId          病患id
     * @param message
     * @param onDataHeadResultListener <p/>
     */
    public void LXT_SendMessage(String patientId, String message, final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Sends the message to the patient, with the doctor id before the patient id.
        RetrofitConnection.getRoutineApi().LXT_SendMessage(userCode, "" + doctorinfo.getId(), patientId, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult s) throws Exception {
                        if (!s.getMsgCode().equals("0x00000000")) {
                            // A failed send becomes an error with map text.
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        ViseLog.d("onNext");
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 添加助理
     *
     * @param patientId          api的用户id
     * @param onDataHeadResultListener <p/>
     */
    public void AddSurgeon(String patientId, final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Sends the patientId argument after the doctor id.
        RetrofitConnection.getRoutineApi().AddSurgeon(userCode, "" + doctorinfo.getId(), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult s) throws Exception {
                        if (!s.getMsgCode().equals("0x00000000")) {
                            // Only the success code confirms the result.
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        ViseLog.d("onNext");
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Logs every error, even those notNetwork then drops.
                        ViseLog.d(  e.getMessage());
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 助理解绑患者
     *
     * @param patientId          api患者id
     * @param reason
     * @param advice
     * @param onDataHeadResultListener <p/>
     */
    public void LXT_FellowStopPatient(String patientId, String reason, String advice, final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Sends the patient id, the reason and the advice after the doctor id.
        RetrofitConnection.getRoutineApi().LXT_FellowStopPatient(userCode, "" + doctorinfo.getId(), patientId, reason, advice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult s) throws Exception {
                        if (!s.getMsgCode().equals("0x00000000")) {
                            // A failed request ends in onError with map text.
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        ViseLog.d("onNext");

                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d(  e.getMessage());

                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取主页面泡沫列表
     *
     * @param onDataHeadResultListener <p/>
     *                           对应实体类列表
     */


    public void LXT_GetMyPatientsBomb(final OnDataHeadResultListener<AnotherResult<PatientData>> onDataHeadResultListener) {
        // Requests the doctor's patient list from LXT_GetMyPatientsBomb with no paging arguments.
        RetrofitConnection.getRoutineApi().LXT_GetMyPatientsBomb(userCode, "" + doctorinfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<PatientData>>() {
                    @Override
                    public void accept(@NonNull AnotherResult<PatientData> s) throws Exception {
                        // The list reaches the listener only with the success code.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<PatientData>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<PatientData> dataHeadResult) {
                        ViseLog.d("onNext");

                        onDataHeadResultListener.OnSuccess(dataHeadResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d(  e.getMessage());

                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取主页面数字列表
     *
     * @param onDataHeadResultListener <p/>
     */

    public void LXT_GetMyPatientsNumber(final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {

        // Requests the counts for this doctor, returned inside a DataStateResult.
        RetrofitConnection.getRoutineApi().LXT_GetMyPatientsNumber(userCode, "" + doctorinfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult s) throws Exception {
                        if (!s.getMsgCode().equals("0x00000000")) {
                            // Failure codes become errors with map text.
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {

                        ViseLog.d("onNext");

                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d(  e.getMessage());

                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 模糊查询患者信息/fellow
     *
     * @param search             搜索内容
     * @param onDataHeadResultListener <p/>
     *                           返回实体类
     */

    public void LXT_GetUserInfoByVague(String search, final OnDataHeadResultListener<AnotherResult<PatientData>> onDataHeadResultListener) {

        // Sends the search text unchanged after the doctor id.
        RetrofitConnection.getRoutineApi().LXT_GetUserInfoByVague(userCode, "" + doctorinfo.getId(), search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<PatientData>>() {
                    @Override
                    public void accept(@NonNull AnotherResult<PatientData> s) throws Exception {
                        // Matches are delivered only on success.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<PatientData>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<PatientData> dataHeadResult) {
                        ViseLog.d("onNext");

                        onDataHeadResultListener.OnSuccess(dataHeadResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d(  e.getMessage());

                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void LXT_GET_DiagnoseCountAndPrescriptionEditHistoryCount(final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Requests both counts for this doctor in one call.
        RetrofitConnection.getRoutineApi().LXT_GET_DiagnoseCountAndPrescriptionEditHistoryCount(userCode, doctorinfo.getId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {
                        // A failed count request never reaches OnSuccess.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        ViseLog.d("onNext");
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d(e.getMessage());
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /*
    * 获取医生下的患者列表
    *
    * */
    public void LXT_GetMyPatientInfoList2(String pageIndex, String pageSize, final OnDataHeadResultListener<PatientinfoList> onDataHeadResultListener) {
        // Requests one page of the doctor's patients with page index and page size strings.
        RetrofitConnection.getRoutineApi().LXT_GetMyPatientInfoList2(userCode, doctorinfo.getId() + "", pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<PatientinfoList>() {
                    @Override
                    public void accept(PatientinfoList data) throws Exception {
                        // Only the success code lets the page through.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<PatientinfoList>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull PatientinfoList data) {
                        ViseLog.d("onNext");
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d(e.getMessage());
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void LXT_GetDoctorPatientRelative(final OnDataHeadResultListener<AnotherResult<PatinentListUpdate>> onDataHeadResultListener) {
        // Requests this doctor's patient relations with no other arguments.
        RetrofitConnection.getRoutineApi().LXT_GetDoctorPatientRelative(userCode,doctorinfo.getId()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<PatinentListUpdate>>() {
                    @Override
                    public void accept(AnotherResult<PatinentListUpdate>  data) throws Exception {
                        // Failure codes become errors with map text.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<PatinentListUpdate>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<PatinentListUpdate>  data) {
                        ViseLog.d("onNext");
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d(e.getMessage());
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void LXT_GetUserLatestMessageEx(String IsHistory, final OnDataHeadResultListener<AnotherResult<UserLatestMessage>> onDataHeadResultListener) {
        // Sends IsHistory, then the two fixed strings "0" and "14", then the doctor id. Changing
        // those literals changes what every caller receives.
        RetrofitConnection.getRoutineApi().LXT_GetUserLatestMessageEx(userCode, IsHistory, "0", "14", doctorinfo.getId()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<UserLatestMessage>>() {
                    @Override
                    public void accept(AnotherResult<UserLatestMessage>  data) throws Exception {
                        // The messages are delivered only on success.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<UserLatestMessage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<UserLatestMessage> data) {
                        ViseLog.d("onNext");
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d(e.getMessage());
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void GetAmendVisitinfo(final OnDataHeadResultListener<GetAmendVisitInfo> onDataHeadResultListener) {
        // Overload of the OnPublicListenter version above that delivers the GetAmendVisitInfo
        // object, after the usual code check.
        RetrofitConnection.getRoutineApi().SelectAmendVisitiInfo(userCode, doctorinfo.getId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetAmendVisitInfo>() {
                    @Override
                    public void accept(GetAmendVisitInfo data) throws Exception {
                        // A failed read ends in onError with map text.
                        if (!data.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<GetAmendVisitInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetAmendVisitInfo data) {
                        ViseLog.d("onNext");
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d(e.getMessage());
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void CommonBaseInfoVersion(final OnDataHeadResultListener<AnotherResult<BaseInfoVersionData>> ResultListener) {
        // Sends no arguments, not even the session user code, and checks no code.
        RetrofitConnection.getRoutineApi().CommonBaseInfoVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<BaseInfoVersionData>>() {
                    @Override
                    public void accept(AnotherResult<BaseInfoVersionData> data) throws Exception {

                    }
                })
                .subscribe(new Observer<AnotherResult<BaseInfoVersionData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AnotherResult<BaseInfoVersionData> data) {
                        ResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onDefeated is called directly, without notNetwork, so errors with null
                        // messages are also reported and no network toast is shown.
                        ResultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GetQueryAllFromInformationServer(String VersionTime, String IDVersion, final OnDataHeadResultListener<AnotherResult<Object>> ResultListener) {
        // Sends the version time and the id version after the user code and the doctor id. The
        // result is not checked.
        RetrofitConnection.getRoutineApi().GetQueryAllFromInformation(userCode,doctorinfo.getId() + "",VersionTime, IDVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<Object>>() {
                    @Override
                    public void accept(AnotherResult<Object> data) throws Exception {

                    }
                })
                .subscribe(new Observer<AnotherResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AnotherResult<Object> data) {
                        ResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with CommonBaseInfoVersion, every error, null message included, goes
                        // straight to onDefeated.
                        ResultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Returns false (after a toast) when a connect/timeout error comes with no network, or when there is no message
    public boolean notNetwork(String msg) {
        // Starts as true, so a message with neither connect nor timeout in it is reported to the
        // caller.
        boolean isNetConnect = true;
        if(msg != null){
            // A case-sensitive substring match on the message text; words that contain connect,
            // such as disconnected, also trigger the network check.
            if (msg.contains("connect")) {
                // The probe result is stored in netType so that isNetConnect can read it on the
                // next line.
                netType = NewWorkUtils.getNetWorkState(MainApplication.getInstance());
                if (!isNetConnect()) {
                    LogAndToastUtil.toast(MainApplication.getInstance(), "网络异常，请检查网络");
                    isNetConnect = false;
                } else {
                    isNetConnect = true;
                }
            } else {
                isNetConnect = true;
            }
            // A timeout while the network is reachable leaves the result as set above, so the
            // error is still reported.
            if (msg.contains("timeout")) {
                netType = NewWorkUtils.getNetWorkState(MainApplication.getInstance());
                if (!isNetConnect()) {
                    isNetConnect = false;
                    LogAndToastUtil.toast(MainApplication.getInstance(), "网络异常，请检查网络");
                }
            }
        }else {
            // A null message always returns false, so every caller that guards onDefeated with
            // this method stays silent for such errors.
            isNetConnect = false;
        }
        return isNetConnect;
    }

    /**
     * Maps the stored netType: 1 and 0 count as connected, -1 and any other value as not
     * connected.
     */
    public boolean isNetConnect() {
        if (netType == 1) {
            return true;
        } else if (netType == 0) {
            return true;
        } else if (netType == -1) {
            return false;
        }
        return false;
    }

    public void SelectGetDoctorInfo(String DoctorId,final OnDataHeadResultListener<HttpResult<DoctorxIndoData>> resultListener) {
        // Looks up a doctor by the given id alone, without the session user code.
        RetrofitConnection.getRoutineApi().GetByIdDoctorInfoServer(DoctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpResult<DoctorxIndoData>>() {
                    @Override
                    public void accept(HttpResult<DoctorxIndoData> doctorxIndoDataHttpResult) throws Exception {

                    }
                })
                .subscribe(new Observer<HttpResult<DoctorxIndoData>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HttpResult<DoctorxIndoData> doctorxIndoDataHttpResult) {
                        resultListener.OnSuccess(doctorxIndoDataHttpResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Reports every error, null message included, with no notNetwork
                        // screening.
                        resultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void DeleteInspectionPicServer(String Ids, final OnDataHeadResultListener<DataStateResult> resultListener) {
        // Sends the ids string after the session user code and an empty second argument. The
        // result is not checked.
        RetrofitConnection.getRoutineApi().DeleteInspectionPicServer(userCode, "", Ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult dataStateResult) throws Exception {


                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult response) {
                        resultListener.OnSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Every error, even one with a null message, goes straight to the
                        // listener.
                        resultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void DiscomfortData(String ID, String TIME, String TYPE, final OnDataHeadResultListener<AnotherResult<DiscomfortData>> anotherResultListener){
        // Arguments go out as TYPE, ID, TIME, not in the declared order ID, TIME, TYPE, with an
        // empty string as the last argument.
        RetrofitConnection.getRoutineApi().DiscomfortDataServer(userCode,TYPE,ID,TIME,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<DiscomfortData>>() {
                    @Override
                    public void accept(AnotherResult<DiscomfortData> discomfortDataAnotherResult) throws Exception {

                    }
                })
                .subscribe(new Observer<AnotherResult<DiscomfortData>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<DiscomfortData> discomfortDataAnotherResult) {

                        // No code check precedes this, so failed responses are delivered too.
                        anotherResultListener.OnSuccess(discomfortDataAnotherResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            anotherResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void AmmTroubleDetailServer(String TROUBLETYPE, String CONTENT, String HAPPEN, String DISAPPER, String ISWARNING, String Id, final OnDataHeadResultListener<DataStateResult> ResultListener) {
        // Appending the empty string leaves Id unchanged except that a null becomes the text null.
        // The trouble fields follow in their declared order.
        RetrofitConnection.getRoutineApi().AmmTroubleDetail(
                userCode, "" + Id, TROUBLETYPE, CONTENT, HAPPEN, DISAPPER, ISWARNING)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult dataStateResult) throws Exception {

                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataStateResult dataStateResult) {
                        ResultListener.OnSuccess(dataStateResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calls onDefeated directly, without notNetwork.
                        ResultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void DeleteEvent(String id, String Userid, final OnDataHeadResultListener<DataStateResult> ResultListener) {
        // Userid is sent before id, the reverse of the parameter order.
        RetrofitConnection.getRoutineApi().DelTroubleDetail(
                userCode, Userid, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult dataStateResult) throws Exception {

                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataStateResult dataStateResult) {
                        ResultListener.OnSuccess(dataStateResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error message, null included, reaches onDefeated unscreened.
                        ResultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void AddTroubleDetailData(String troubleTimeId, String Content, String medical, String troubleLikeDescription, String troubleScore, String PatientId, final OnDataHeadResultListener<DataStateResult> anotherResultListener){
        // Part keys differ from the parameter names: PatientId is sent as userId, troubleTimeId as
        // durationId, Content as description, troubleLikeDescription as longTime and troubleScore
        // as durationLength. medical goes as the JSON list.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userCode", RequestBody.create(MediaType.parse("text/plain"), new String(userCode)));
        map.put("userId", RequestBody.create(MediaType.parse("text/plain"), new String(PatientId)));
        map.put("durationId", RequestBody.create(MediaType.parse("text/plain"), new String(troubleTimeId)));
        map.put("list", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), medical));
        map.put("description", RequestBody.create(MediaType.parse("text/plain"), new String(Content)));
        map.put("longTime", RequestBody.create(MediaType.parse("text/plain"), new String(troubleLikeDescription)));
        map.put("durationLength", RequestBody.create(MediaType.parse("text/plain"), new String(troubleScore)));

        RetrofitConnection.getRoutineApi().AddTroubleDetailServer(map)
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {
                        if (!data.getMsgCode().equals("0x00000000")) {
                            // The field map is named through UpdateModel.this because the local
                            // part map hides it.
                            throw new RuntimeException(UpdateModel.this.map.get(data.getMsgCode()));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        anotherResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // notNetwork runs first, so a null message skips both branches below. An
                        // empty message reaches the else branch and is reported as an empty
                        // string.
                        if(notNetwork(e.getMessage())){
                            if(e.getMessage() != null && e.getMessage().length()>0){
                                anotherResultListener.onDefeated(e.getMessage());
                            }else {
                                anotherResultListener.onDefeated("");
                            }
                            ViseLog.d("onError" + e.getMessage());

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void Addtemplate(OnAnotherResultListener onAnotherResultListener){

    }
    public void AddItemData(OnAnotherResultListener onAnotherResultListener){
    }

}
