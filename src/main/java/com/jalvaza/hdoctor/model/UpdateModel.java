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

/**
 * Wraps the routine API calls for the signed-in doctor. Each method subscribes at once and reports
 * only through the listener it is given. Results and errors are delivered on the Android main
 * thread.
 */
public class UpdateModel {
    /**
     * Read once when this model is created. Login stores a new user code in MainApplication but
     * does not update this field, so create the model after login for the other calls to send the
     * current code.
     */
    String userCode = MainApplication.getInstance().getUserCode();
    /**
     * Also captured at construction. Every method except Login calls getId() on it, so it must be
     * non-null before any of them runs.
     */
    DoctorinfoData doctorinfo=MainApplication.getInstance().getDoctorInfo();
    String codes,msg;
    private int netType;
    /**
     * Maps message codes to display text, read once at construction. A code missing from the map
     * gives null, so the thrown error's message or the success text can be null.
     */
    Map<String, String> map = MainApplication.getInstance().MsgList();


    /**
     * Logs in, then fetches the doctor's info with the returned user code. Only the four codes
     * checked below lead to the second request. Any other code, or a null user code, ends in
     * onError.
     */
    public void Login(final String name,String password, final OnLoginFinishedListener loginFinishedListener) {
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().Login(name, password)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<DataStateResult, ObservableSource<DataHeadResult<DoctorinfoData>>>() {
            @Override
            public ObservableSource<DataHeadResult<DoctorinfoData>> apply(@NonNull DataStateResult result) throws Exception {
                // Written on the io thread here and read later in onNext on the main thread. It is
                // shared by all Login calls on this instance.
                codes=result.getMsgCode();
                // Each accepted code stores the user code before the null check, so a null user
                // code is stored as well. It then falls through to the error at the end.
                if (result.getMsgCode().equals("0x00000010")) {
                    MainApplication.getInstance().setUserCode(result.getUserCode());
                    if (result.getUserCode() != null) {
                        return RetrofitConnection.getRoutineApi().GetDoctorInfo(name, result.getUserCode());
                    }
                }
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
                // The message code becomes the exception message, and that text is what onDefeated
                // receives.
                return Observable.error(new NullPointerException(result.getMsgCode()));
            }
        }).map(new Function<DataHeadResult, DoctorinfoData>() {
            @Override
            public DoctorinfoData apply(@NonNull DataHeadResult result) throws Exception {
                // Raw-typed result from GetDoctorInfo; the payload is cast to DoctorinfoData
                // before crossing to the main thread.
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
                                   loginFinishedListener.onSuccess(codes,data);

                               }

                               @Override
                               public void onError(@NonNull Throwable e) {
                                   // Errors reach the listener only when notNetwork returns true
                                   // for the message. Otherwise the call ends without any
                                   // callback, and every method here follows the same rule.
                                   if(notNetwork(e.getMessage())) loginFinishedListener.onDefeated(e.getMessage());
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    public void UpdatePhone(String phone,String code,final OnPublicListenter publicListenter){
        ViseLog.d("ls");
        // The doctor id is sent as a string, so id 42 goes out as "42". The code check below runs
        // after observeOn, so on the main thread.
        RetrofitConnection.getRoutineApi().UpdatePhone(userCode,doctorinfo.getId()+"",phone,code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                doOnNext(new Consumer<DataStateResult>() {
                             @Override
                             public void accept(DataStateResult result) throws Exception {
                                 // Any code other than 0x00000000 is rethrown with its mapped text
                                 // and arrives in onError. onNext therefore only ever sees
                                 // 0x00000000, and the same check guards every method below that
                                 // has it.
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
                        // The text comes from the message-code map, so it is null if 0x00000000
                        // has no entry there.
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

    public void UpdatePwd(String oldCode,String newCode,final OnPublicListenter publicListenter){
        // This doOnNext checks nothing, so every response reaches onNext whatever its message
        // code. OnSuccess gets the mapped text of whichever code came back, and onDefeated sees
        // only transport errors.
        RetrofitConnection.getRoutineApi().UpdatePassWord(userCode,doctorinfo.getId()+"",oldCode,newCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
            @Override
            public void accept(DataStateResult result) throws Exception {

            }
        }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DataStateResult result) {
                ViseLog.d("enter");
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

    public void UpdateAmendVisitinfo(String info,final OnPublicListenter publicListenter){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().AmendVisitiInfo(userCode, doctorinfo.getId()+"", info).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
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

    public void GetToDiagnose(String pageNo,String pageSize,final OnDataHeadResultListener<AnotherResult<PatientData>> onDataHeadResultListener){
        ViseLog.d("ls");
        // This calls the api's GetToDiagnosex. The api's GetToDiagnose is the one
        // GetPatientinfoList uses, so the two page queries are not interchangeable.
        RetrofitConnection.getRoutineApi().GetToDiagnosex(userCode,doctorinfo.getId()+"",pageNo,pageSize)
             .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<PatientData>>() {
                 @Override
                 public void accept(AnotherResult<PatientData> patientDataAnotherResult) throws Exception {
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

                    // The listener receives the whole paged result, including its message code.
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
     * Pages by pageNo only; there is no page size argument, unlike GetToDiagnose and
     * GetPatientinfoList.
     */
    public void LXT_GetMyPatientInfoList(String pageNo,final OnDataHeadResultListener<AnotherResult<PatientData>> onToDiagnoserListenter){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().LXT_GetMyPatientInfoList(userCode, doctorinfo.getId()+"",pageNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<PatientData>>() {
            @Override
            public void accept(AnotherResult<PatientData> patientDataAnotherResult) throws Exception {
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
                if(notNetwork(e.getMessage())) onToDiagnoserListenter.onDefeated(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }
    public void GetPatientinfoList(String pageNo, String pageSize, final OnDataHeadResultListener<AnotherResult<PatientData>> onDataHeadResultListener){
        ViseLog.d("ls");
        // Calls the api's GetToDiagnose with the same user code, doctor id and page arguments that
        // GetToDiagnose above passes to GetToDiagnosex.
        RetrofitConnection.getRoutineApi().GetToDiagnose(userCode,doctorinfo.getId()+"",pageNo,pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<PatientData>>() {
            @Override
            public void accept(AnotherResult<PatientData> patientDataAnotherResult) throws Exception {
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

    public void FollowOperation(String id,final OnDataHeadResultListener<DataStateResult> onToDiagnoserListenter){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().FollowOperation(userCode,doctorinfo.getId()+"",id).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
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
                ViseLog.d("onNext");

                // Passes the whole result rather than mapped text. The check above means its code
                // is always 0x00000000 here.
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
    public void DeletePatient(String id,final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener){
        ViseLog.d("ls");
        RetrofitConnection.getRoutineApi().DeletePatient(userCode,doctorinfo.getId()+"",id).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
            @Override
            public void accept(DataStateResult result) throws Exception {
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
                if(notNetwork(e.getMessage()))onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
    public void UpdatePatientRemark(String id,String remark,final OnPublicListenter OnPublicListenter){
        ViseLog.d("ls");
        // This endpoint takes the user type ahead of the doctor id, unlike the friend calls, which
        // send it after.
        RetrofitConnection.getRoutineApi().UpdatePatientRemark(userCode,PublicConstant.USERTYPE_DOCTOR,doctorinfo.getId()+"",id,remark).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
            @Override
            public void accept(DataStateResult result) throws Exception {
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

    public void FriendsListServer(String pageNo,final OnDataHeadResultListener<AnotherResult<FriendsData>> OnPublicListenter){
        ViseLog.d("ls");
        // The user type comes after the doctor id here, the reverse of UpdatePatientRemark.
        RetrofitConnection.getRoutineApi().FriendsListServer(userCode,doctorinfo.getId()+"",PublicConstant.USERTYPE_DOCTOR,pageNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<FriendsData>>() {
            @Override
            public void accept(AnotherResult<FriendsData> friendsDataAnotherResult) throws Exception {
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
                ViseLog.d("onError");

                if(notNetwork(e.getMessage()))OnPublicListenter.onDefeated(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });

    }
    public void GetFriendList(String pageNo,final OnDataHeadResultListener<QueryFriend> onDataHeadResultListener) {
        ViseLog.d("ls");
        // Same argument order as FriendsListServer, with the user type after the doctor id.
        RetrofitConnection.getRoutineApi().GetFriendList(userCode, doctorinfo.getId() + "", PublicConstant.USERTYPE_DOCTOR, pageNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<QueryFriend>() {
            @Override
            public void accept(QueryFriend friend) throws Exception {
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
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void AddFriend(String id,final OnPublicListenter onPublicListenter){
        ViseLog.d("ls");
        // The friend id comes before both the user type and PublicConstant.STATUS.
        RetrofitConnection.getRoutineApi().AddFriend(userCode,doctorinfo.getId()+"",id
        ,PublicConstant.USERTYPE_DOCTOR,PublicConstant.STATUS).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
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
                ViseLog.d("onNext");
                onPublicListenter.OnSuccess(map.get(result.getMsgCode()));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if(notNetwork(e.getMessage()))onPublicListenter.onDefeated(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });

    }
    public void GetDoctorDynamicList(final OnDataHeadResultListener<AnotherResult<DynamicListBean>> onDataHeadResultListener) {
        ViseLog.d("ls");
        // Sends only the user code and doctor id, with no page argument.
        RetrofitConnection.getRoutineApi().GetDoctorDynamicList(userCode,doctorinfo.getId()+"").
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<DynamicListBean>>() {
            @Override
            public void accept(AnotherResult<DynamicListBean> dynamicListBeanAnotherResult) throws Exception {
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

}
