package com.jalvaza.hdoctor.model;

import com.jalvaza.hdoctor.Listener.OnAnotherResultListener;
import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.model.NetworkData.BaseInfoVersionData;
import com.jalvaza.hdoctor.model.NetworkData.DoctorxIndoData;
import com.jalvaza.hdoctor.model.NetworkData.GetAmendVisitInfo;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.httpmodel.HttpResult;
import com.jalvaza.hdoctor.model.medicalmodel.DiscomfortData;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.PatinentListUpdate;
import com.jalvaza.hdoctor.model.medicalmodel.UserLatestMessage;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.NewWorkUtils;
import com.vise.log.ViseLog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Network model for the doctor side: each method starts one Retrofit request, runs it on the
 * RxJava io scheduler and calls the listener on the Android main thread. No Disposable is kept, so
 * a request cannot be cancelled from here.
 */
public class UpdateModel {
    /**
     * These fields are read once when the model is built; later changes to the user or doctor in
     * MainApplication are not seen by an existing instance.
     */
    String userCode = MainApplication.getInstance().getUserCode();//获取医生userCode
    /**
     * Must be non-null before calling any method that uses doctorinfo.getId(), or the call throws
     * before any request is made.
     */
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    /**
     * Turns a server msgCode into display text; a code missing from it gives null.
     */
    Map<String, String> map = MainApplication.getInstance().MsgList();
    /**
     * Written only by notNetwork; the int default 0 counts as connected in isNetConnect, so
     * isNetConnect() returns true before any check.
     */
    private int netType;
    String msg;

    /**
     * Fetches counts for the current doctor; only responses with the success code reach OnSuccess.
     */
    public void LXT_GET_DiagnoseCountAndPrescriptionEditHistoryCount(final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        // Appending "" turns the numeric doctor id into the string the API takes.
        RetrofitConnection.getRoutineApi().LXT_GET_DiagnoseCountAndPrescriptionEditHistoryCount(userCode, doctorinfo.getId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {
                        // Only "0x00000000" counts as success; any other code becomes onError with
                        // the mapped text as message, so onNext never sees a failed response. An
                        // unmapped code gives an exception with a null message.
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
                        // The error is passed on only when notNetwork returns true; a null message
                        // or a connect/timeout error while offline is dropped here, the latter
                        // after a toast.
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
        // Paging values are passed to the server as given, with no range check.
        RetrofitConnection.getRoutineApi().LXT_GetMyPatientInfoList2(userCode, doctorinfo.getId() + "", pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<PatientinfoList>() {
                    @Override
                    public void accept(PatientinfoList data) throws Exception {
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

    /**
     * Same success-code filter and error handling as the first method.
     */
    public void LXT_GetDoctorPatientRelative(final OnDataHeadResultListener<AnotherResult<PatinentListUpdate>> onDataHeadResultListener) {
        RetrofitConnection.getRoutineApi().LXT_GetDoctorPatientRelative(userCode,doctorinfo.getId()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<PatinentListUpdate>>() {
                    @Override
                    public void accept(AnotherResult<PatinentListUpdate>  data) throws Exception {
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

    /**
     * Same success-code filter; the caller chooses only IsHistory, the other arguments are fixed.
     */
    public void LXT_GetUserLatestMessageEx(String IsHistory, final OnDataHeadResultListener<AnotherResult<UserLatestMessage>> onDataHeadResultListener) {
        RetrofitConnection.getRoutineApi().LXT_GetUserLatestMessageEx(userCode, IsHistory, "0", "14", doctorinfo.getId()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<UserLatestMessage>>() {
                    @Override
                    public void accept(AnotherResult<UserLatestMessage>  data) throws Exception {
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

    /**
     * Same success-code filter and error handling as the first method.
     */
    public void GetAmendVisitinfo(final OnDataHeadResultListener<GetAmendVisitInfo> onDataHeadResultListener) {
        RetrofitConnection.getRoutineApi().SelectAmendVisitiInfo(userCode, doctorinfo.getId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetAmendVisitInfo>() {
                    @Override
                    public void accept(GetAmendVisitInfo data) throws Exception {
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

    /**
     * No msgCode check: any parsed response, with any code, goes to OnSuccess, so the listener
     * must check the code itself.
     */
    public void CommonBaseInfoVersion(final OnDataHeadResultListener<AnotherResult<BaseInfoVersionData>> ResultListener) {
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
                        // Errors are not filtered through notNetwork: no toast is shown and the
                        // message may be null.
                        ResultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * As CommonBaseInfoVersion, every parsed response goes to OnSuccess and every error message is
     * passed on unfiltered.
     */
    public void GetQueryAllFromInformationServer(String VersionTime, String IDVersion, final OnDataHeadResultListener<AnotherResult<Object>> ResultListener) {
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
                        ResultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Returns false (after a toast) when a connect/timeout error comes with no network, or when there is no message
    public boolean notNetwork(String msg) {
        // Starts true, so any non-null message without either keyword is reported.
        boolean isNetConnect = true;
        if(msg != null){
            // Plain case-sensitive substring match on the exception message.
            if (msg.contains("connect")) {
                // The network state is read only when the message points to a connection problem,
                // and is stored for isNetConnect.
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
            // Runs after the connect check and can only change a true result to false.
            if (msg.contains("timeout")) {
                netType = NewWorkUtils.getNetWorkState(MainApplication.getInstance());
                if (!isNetConnect()) {
                    isNetConnect = false;
                    LogAndToastUtil.toast(MainApplication.getInstance(), "网络异常，请检查网络");
                }
            }
        }else {
            // A null message is never reported and shows no toast.
            isNetConnect = false;
        }
        return isNetConnect;
    }

    /**
     * netType 1 and 0 count as connected; -1 and any other value count as not connected.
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

    /**
     * No msgCode check; every parsed response goes to OnSuccess and every error message goes to
     * onDefeated unfiltered.
     */
    public void SelectGetDoctorInfo(String DoctorId,final OnDataHeadResultListener<HttpResult<DoctorxIndoData>> resultListener) {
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
                        resultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * No msgCode check; a failed delete still arrives through OnSuccess with its code.
     */
    public void DeleteInspectionPicServer(String Ids, final OnDataHeadResultListener<DataStateResult> resultListener) {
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
                        resultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * No msgCode check on success, but errors pass through notNetwork, so null-message and offline
     * errors are dropped.
     */
    public void DiscomfortData(String ID, String TIME, String TYPE, final OnDataHeadResultListener<AnotherResult<DiscomfortData>> anotherResultListener){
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

    /**
     * No msgCode check; errors are passed on unfiltered.
     */
    public void AmmTroubleDetailServer(String TROUBLETYPE, String CONTENT, String HAPPEN, String DISAPPER, String ISWARNING, String Id, final OnDataHeadResultListener<DataStateResult> ResultListener) {
        // "" + Id gives a string even when Id is null: it sends "null".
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
                        ResultListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * No msgCode check; every parsed response goes to OnSuccess.
     */
    public void DeleteEvent(String id, String Userid, final OnDataHeadResultListener<DataStateResult> ResultListener) {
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
                        ResultListener.onDefeated(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the trouble record as a multipart map. Every String argument except medical goes
     * through new String(...), which throws NullPointerException on null, so those must be
     * non-null.
     */
    public void AddTroubleDetailData(String troubleTimeId, String Content, String medical, String troubleLikeDescription, String troubleScore, String PatientId, final OnDataHeadResultListener<DataStateResult> anotherResultListener){
        // This local map hides the field of the same name, hence the UpdateModel.this.map lookups
        // below.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userCode", RequestBody.create(MediaType.parse("text/plain"), new String(userCode)));
        map.put("userId", RequestBody.create(MediaType.parse("text/plain"), new String(PatientId)));
        map.put("durationId", RequestBody.create(MediaType.parse("text/plain"), new String(troubleTimeId)));
        // medical must already be a JSON text; it is the only part sent as JSON, all others as
        // plain text.
        map.put("list", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), medical));
        map.put("description", RequestBody.create(MediaType.parse("text/plain"), new String(Content)));
        map.put("longTime", RequestBody.create(MediaType.parse("text/plain"), new String(troubleLikeDescription)));
        map.put("durationLength", RequestBody.create(MediaType.parse("text/plain"), new String(troubleScore)));

        // doOnNext sits before subscribeOn and observeOn here, so the code check runs on the io
        // thread; subscribeOn applies upstream wherever it is placed.
        RetrofitConnection.getRoutineApi().AddTroubleDetailServer(map)
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {
                        if (!data.getMsgCode().equals("0x00000000")) {
                            // The field map is used, not the local request map.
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
                        if(notNetwork(e.getMessage())){
                            // notNetwork has already rejected a null message, so this only
                            // separates the empty message, which is reported as "".
                            if(e.getMessage() != null && e.getMessage().length()>0){
                                anotherResultListener.onDefeated(UpdateModel.this.map.get(e.getMessage()));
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
