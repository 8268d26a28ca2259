package com.jalvaza.hdoctor.model;

import com.jalvaza.hdoctor.Listener.OnAnotherResultListener;
import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.Listener.OnPublicListenter;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientInspectionPortfolio;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientInspectionRecords;
import com.jalvaza.hdoctor.model.medicalmodel.SevenDayInspectionData;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.vise.log.ViseLog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/*
 * Sends patient inspection, diagnosis, event, and archive requests to the network API
 * and passes the results on to the supplied listeners.
 */
public class UpdateModel {
    /**
     * These three fields are read once, when the model is constructed, so a user code or doctor
     * profile that changes later is not seen by an existing instance.
     */
    String userCode=MainApplication.getInstance().getUserCode();
    /**
     * Methods that send the doctor id or name dereference this, so the doctor profile must be
     * loaded before the model is created.
     */
    DoctorinfoData doctorinfo =MainApplication.getInstance().getDoctorInfo();
    /**
     * This lookup table turns a server message code into the text given to listeners. A code
     * missing from it yields null.
     */
    Map<String, String> map= MainApplication.getInstance().MsgList();

    /**
     * Fetches a patient's inspection records between the two dates. Only a response whose code is
     * exactly "0x00000000" reaches OnSuccess.
     */
    public void GetPatientInspectionRecords(String patientId, String startdate, String enddate,        OnDataHeadResultListener<AnotherResult<GetPatientInspectionRecords>> onDataHeadResultListener) {
        ViseLog.d("GetPatientInspectionRecords");
        // Requests run on the io scheduler. The code check and all listener callbacks run on the
        // main thread because observeOn comes first.
        RetrofitConnection.getRoutineApi().GetPatientInspectionRecords(userCode,patientId,startdate,enddate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetPatientInspectionRecords>>() {
                    @Override
                    public void accept(AnotherResult<GetPatientInspectionRecords> s) throws Exception {
                        // A null message code makes equals throw here. RxJava routes that
                        // exception, like the one below, to onError rather than onNext.
                        if (!s.getMsgCode().equals("0x00000000")) {
                            // The exception message becomes the text passed to onDefeated, and it
                            // is null when the code has no entry in the map.
                            throw new RuntimeException(map.get(s.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<AnotherResult<GetPatientInspectionRecords>>() {
            // The Disposable is discarded, so the request cannot be cancelled from here and the
            // listener is called whenever the response arrives.
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AnotherResult<GetPatientInspectionRecords> dataStateResult) {
                ViseLog.d("onNext");
                onDataHeadResultListener.OnSuccess(dataStateResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The listener is told about a failure only when notNetwork accepts the message.
                // Otherwise the caller gets no callback at all.
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Adds a diagnosis for the patient on behalf of the current doctor. The numeric doctor id is
     * sent as a string.
     */
    public void AddDiagnoseInfo(String patientId, String diagnoseType, String groupCode, String diagnoseCode,String remark,            OnPublicListenter onPublicListenter) {
        ViseLog.d("AddDiagnoseInfo");
        RetrofitConnection.getRoutineApi().AddDiagnoseInfo(userCode, "" + doctorinfo.getId(),patientId,diagnoseType,groupCode,diagnoseCode,remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult s) throws Exception {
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
                // Success hands the listener the mapped text for the success code rather than the
                // response object. That text is null if the map lacks the code.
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
        ViseLog.d("AddEvent");
        RetrofitConnection.getRoutineApi().AddEvent(userCode, "" + doctorinfo.getId(),patientId,
                PublicConstant.USERTYPE_DOCTOR,diagnoseType ,PublicConstant.STATUS,
                remark,summarize,remarkString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult s) throws Exception {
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

    /**
     * Unlike the other checks, a failing code here is thrown as the raw code, not its mapped text,
     * so onDefeated receives the code itself.
     */
    public void SevenDayInspectionData(String patientId, String userId, String date, String id, OnDataHeadResultListener<SevenDayInspectionData> onDataHeadResultListener) {
        ViseLog.d("SevenDayInspectionData");
        RetrofitConnection.getRoutineApi().SevenDayInspectionData(userCode,patientId,userId,date,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<SevenDayInspectionData>() {
                    @Override
                    public void accept(SevenDayInspectionData s) throws Exception {
                        if (!s.getMsgCode().equals("0x00000000")) {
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
                onDataHeadResultListener.OnSuccess(sevenDayInspectionData);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ViseLog.d("onError");
                if (notNetwork(e.getMessage()))
                    onDataHeadResultListener.onDefeated(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a patient's full profile as a map of RequestBody values. Several arguments go out
     * under different keys: userId as patientId and hospitalname as primaryDiseaseName.
     */
    public void TheTotalBody(String userId, String phone, String name, String birthday, String sex, String hospitalname, String params, String data, String bloodId, String primaryDiseaseId,String id,
                             OnPublicListenter onPublicListenter) {

        // This local map shadows the message-code field, which is why the callbacks below have to
        // reach it through UpdateModel.this.map.
        Map<String, RequestBody> map = new HashMap<>();

        // new String(x) throws NullPointerException for a null argument. A null here fails on the
        // calling thread before any request is made.
        map.put("userCode", RequestBody.create(MediaType.parse("text/plain"), new String(userCode)));
        map.put("patientId", RequestBody.create(MediaType.parse("text/plain"), new String(userId)));
        map.put("doctorId", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getId() + "")));
        map.put("matchType", RequestBody.create(MediaType.parse("text/plain"), new String(PublicConstant.USERTYPE_DOCTOR)));
        map.put("phone", RequestBody.create(MediaType.parse("text/plain"), new String(phone)));
        map.put("name", RequestBody.create(MediaType.parse("text/plain"), new String(name)));
        map.put("birthday", RequestBody.create(MediaType.parse("text/plain"), new String(birthday)));
        map.put("sex", RequestBody.create(MediaType.parse("text/plain"), new String(sex)));
        map.put("primaryDiseaseName", RequestBody.create(MediaType.parse("text/plain"), new String(hospitalname)));
        map.put("params", RequestBody.create(MediaType.parse("text/plain"), new String(params)));
        // Only the value part is typed as UTF-8 JSON. Every other part is plain text.
        map.put("value", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data));
        // These three are passed to RequestBody.create directly rather than copied through new
        // String like the fields above.
        map.put("bloodId", RequestBody.create(MediaType.parse("text/plain"), bloodId));
        map.put("primaryDiseaseId", RequestBody.create(MediaType.parse("text/plain"), primaryDiseaseId));
        map.put("id", RequestBody.create(MediaType.parse("text/plain"), id));

        // The hospital name and doctor name come from the stored doctor profile, not from the
        // arguments. The key is spelled hostpitalName as it stands.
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

        // Uploads a checkup record. The list argument is sent as UTF-8 JSON, servince as userId,
        // noticeContent as checkTime and remark as status.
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
                            // The local map above is out of scope here, but UpdateModel.this makes
                            // the lookup explicit and keeps it on the message-code table.
                            throw new RuntimeException(UpdateModel.this.map.get(s.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult data) {

                anotherResultListener.OnSuccess(data);

            }

            @Override
            public void onError(@NonNull Throwable e) {

                // A null or empty message reports an empty string to the listener. Any other
                // message is looked up in the message-code table before it is reported.
                if (e.getMessage() != null && e.getMessage().length()>0){

                    if (notNetwork(e.getMessage()))

                        anotherResultListener.onDefeated( UpdateModel.this.map.get(e.getMessage()));
                }else {
                    if (notNetwork(e.getMessage()))
                        anotherResultListener.onDefeated( "");
                }

                // This log runs whether or not the listener was told about the failure.
                ViseLog.d("onError" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads one day's inspection record for the user. The created argument selects the day.
     */
    public void GetDayInspectionRecordInfo(String userId, String created,OnDataHeadResultListener<AnotherResult<GetDayInspectionRecordInfo>> onDataHeadResultListener) {
        ViseLog.d("GetDayInspectionRecordInfo");
        RetrofitConnection.getRoutineApi().GetDayInspectionRecordInfo(userCode,userId,created)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetDayInspectionRecordInfo>>() {
                    @Override
                    public void accept(AnotherResult<GetDayInspectionRecordInfo> s) throws Exception {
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

    /**
     * Same request shape as GetDayInspectionRecordInfo but for the following day. It logs under
     * the same tag, so the log alone cannot tell these three calls apart.
     */
    public void NextDayInspectionContent(String userId, String created,OnDataHeadResultListener<AnotherResult<GetDayInspectionRecordInfo>> onDataHeadResultListener) {
        ViseLog.d("GetDayInspectionRecordInfo");
        RetrofitConnection.getRoutineApi().NextDayInspectionContent(userCode,userId,created)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetDayInspectionRecordInfo>>() {
                    @Override
                    public void accept(AnotherResult<GetDayInspectionRecordInfo> s) throws Exception {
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

    /**
     * Same request shape as GetDayInspectionRecordInfo but for the previous day.
     */
    public void LastDayInspectionContent(String userId, String created,OnDataHeadResultListener<AnotherResult<GetDayInspectionRecordInfo>> onDataHeadResultListener) {
        ViseLog.d("GetDayInspectionRecordInfo");
        RetrofitConnection.getRoutineApi().LastDayInspectionContent(userCode,userId,created)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetDayInspectionRecordInfo>>() {
                    @Override
                    public void accept(AnotherResult<GetDayInspectionRecordInfo> s) throws Exception {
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

    /**
     * Accepts a patient's application to this doctor. The full response is handed to the listener,
     * not the mapped text.
     */
    public void AgreePatientApply(String userId, OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        RetrofitConnection.getRoutineApi().AgreePatientApply(userCode,"" + doctorinfo.getId(),userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult s) throws Exception {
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
     * Rejects a patient's application, sending the remark along with the doctor id.
     */
    public void RefusePatientApply(String userId, String remark,OnDataHeadResultListener<DataStateResult> onDataHeadResultListener) {
        RetrofitConnection.getRoutineApi().RefusePatientApply(userCode,"" + doctorinfo.getId(),userId, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult s) throws Exception {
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

    /**
     * No request is made here. The list is passed to the listener synchronously on the caller's
     * thread.
     */
    public void GetPhoto(List<String> data, final OnAnotherResultListener<String> listener) {
        listener.OnSuccess(data);
    }

    //体检获取完图片上传
    public void UpdateInspectionPicData(String servince, String noticeContent, OnDataHeadResultListener<DataStateResult> anotherResultListener) {


        // No user code is sent with this request, unlike the other calls in this class.
        RetrofitConnection.getRoutineApi().UpdateInspectionPicServer(servince, noticeContent)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    // This check is empty, so every response reaches OnSuccess whatever its
                    // message code. The listener must inspect the code itself.
                    @Override
                    public void accept(DataStateResult s) throws Exception {

                    }
                }).subscribe(new Observer<DataStateResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull DataStateResult data) {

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


    /**
     * Fetches a patient's inspection portfolio. As with the picture upload, no code check is
     * applied and any response counts as success.
     */
    public void ArchivesData(String servince, String noticeContent, OnDataHeadResultListener<AnotherResult<GetPatientInspectionPortfolio>> anotherResultListener) {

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
        // Fetches the most recent diagnosis for the outpatient. No code check is applied here, so
        // the listener sees failing codes through OnSuccess.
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

}
