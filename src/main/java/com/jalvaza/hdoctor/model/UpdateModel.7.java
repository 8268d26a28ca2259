package com.jalvaza.hdoctor.model;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.PatientCaseHistory;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;
import com.jalvaza.hdoctor.network.RetrofitConnection;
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
 * 跟新数据的常用调用
 */

public class UpdateModel {
    /**
     * Read once, when this object is built. A later change of user code in MainApplication does
     * not reach this instance, so a new UpdateModel is needed to send the new code.
     */
    String userCode = MainApplication.getInstance().getUserCode();
    /**
     * Also captured once per instance. Every method that sends the doctor id dereferences it on
     * the calling thread, so a null here throws NullPointerException before any request is made.
     */
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    /**
     * Message table keyed by the server msgCode. Its value becomes the exception message that is
     * later handed to onDefeated.
     */
    Map<String, String> map = MainApplication.getInstance().MsgList();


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
        // The doctor id is turned into a string on the caller's thread. The request then runs on
        // the io scheduler, and every callback below runs on the main thread. USERTYPE_DOCTOR is
        // fixed, so this request always goes out with the doctor user type.
        RetrofitConnection.getRoutineApi().LXT_UpdateFeedBackInfo(userCode, "" + doctorinfo.getId(), imoId, imoTitle, imocontent, PublicConstant.USERTYPE_DOCTOR, replayContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult dataStateResult) throws Exception {
                        // This runs after observeOn, so the check happens on the main thread. Any
                        // msgCode other than "0x00000000" is thrown here, so onNext is skipped and
                        // the error goes to onError. A null msgCode also throws, as a
                        // NullPointerException, and takes the same path.
                        if (!dataStateResult.getMsgCode().equals("0x00000000")) {
                            // The exception message is whatever map holds for this code. If the
                            // code has no entry, the message is null, and that null is what
                            // notNetwork and onDefeated receive.
                            throw new RuntimeException(map.get(dataStateResult.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {

                    // The Disposable is not kept, so nothing in this class can cancel the request
                    // once it has started.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult dataHeadResult) {
                        // Only results whose msgCode passed the check above get here.
                        onDataHeadResultListener.OnSuccess(dataHeadResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // onDefeated is called only when notNetwork accepts the message. Otherwise
                        // the listener gets neither OnSuccess nor onDefeated for this request. The
                        // same rule holds in every method of this class.
                        if (notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    // Each call yields one response, so completion carries nothing the listener
                    // needs.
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
        // Same flow as LXT_UpdateFeedBackInfo: the request runs on io, and the msgCode check and
        // callbacks run on the main thread.
        RetrofitConnection.getRoutineApi().LXT_GetCollectionInfoExist(userCode, "" + doctorinfo.getId(), imoid, PublicConstant.USERTYPE_DOCTOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult o) throws Exception {
                        // Only "0x00000000" passes. Any other code becomes onError with the mapped
                        // message.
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
                        // No listener callback when notNetwork rejects the message.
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
        // The doctor id is not sent, so this call does not need doctorinfo to be set.
        RetrofitConnection.getRoutineApi().LXT_GetPatientCaseHistory(userCode, patientId, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<PatientCaseHistory>>() {
                    @Override
                    public void accept(@NonNull AnotherResult<PatientCaseHistory> s) throws Exception {
                        // Only "0x00000000" passes. Other codes reach onError, never OnSuccess.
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
                        // A rejected message leaves the listener without any callback.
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
        // Only userCode comes from the fields, and doctorinfo is not read. userType and gender are
        // passed through as strings, with no check against the codes listed above.
        RetrofitConnection.getRoutineApi().LXT_User_SubmitAllUserInformation(userCode, userType, realName, gender, birthDate, contractNumber, weChatNumber, qqNumber, email, address, doctorTitule, hospitalId, departmentId, selfEncouragement, expertiseFieid, experience, academicAchievemen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult dataStateResult) throws Exception {
                        // Only "0x00000000" passes. Other codes go to onError with the mapped
                        // message.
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
        // This call has no msgCode check because its doOnNext is empty. Every parsed response
        // reaches OnSuccess, so the listener must read the code itself.
        RetrofitConnection.getRoutineApi().LXT_QueryByIdOfPatientInfo(userCode, patientId, "" + doctorinfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataHeadResult<PatientData>>() {
                    // Empty, so no server error code is turned into onError for this request.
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
        // Each entry becomes one multipart part, and each key is the field name the server reads.
        Map<String, RequestBody> params = new HashMap<>();

        // new String on a null argument throws NullPointerException here, before the request
        // starts. The same holds for patientId and checkTime below.
        params.put("userCode", RequestBody.create(MediaType.parse("text/plain"), new String(userCode)));
        params.put("doctorId", RequestBody.create(MediaType.parse("text/plain"), new String("" + doctorinfo.getId())));
        params.put("patientId", RequestBody.create(MediaType.parse("text/plain"), new String(patientId)));
        params.put("checkTime", RequestBody.create(MediaType.parse("text/plain"), new String(checkTime)));
        // ds is sent unchanged with a JSON media type, so it must already be serialized JSON text.
        // A null ds is not caught by new String here.
        params.put("list", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ds));

        // As in LXT_QueryByIdOfPatientInfo, no msgCode check follows. A failure reported inside a
        // parsed response still arrives through OnSuccess.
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
        // No msgCode check here either, so any parsed response reaches OnSuccess. doctorinfo is
        // not read, so this call works while it is null.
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
        // doctorinfo is not read. The date range is sent as given, with no local parsing or
        // ordering check.
        RetrofitConnection.getRoutineApi().GetLastRecordAllDataBean(userCode, treatmentId, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<RecordAllBean>() {
                    @Override
                    public void accept(@NonNull RecordAllBean s) throws Exception {
                        // Only "0x00000000" passes, so a failed lookup never reaches OnSuccess.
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
        // This has the same shape as GetLastRecordAllDataBean but calls a separate endpoint. The
        // caller chooses the date range for each call.
        RetrofitConnection.getRoutineApi().GetNextLastRecordAllDataBean(userCode, treatmentId, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<RecordAllBean>() {
                    @Override
                    public void accept(@NonNull RecordAllBean s) throws Exception {
                        // Same success rule: only "0x00000000" reaches onNext.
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
        // Only a single date is sent, with no end date.
        RetrofitConnection.getRoutineApi().GetNowDailyRecord(userCode, treatmentId, datetime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<RecordAllBean>() {
                    @Override
                    public void accept(@NonNull RecordAllBean s) throws Exception {
                        // Only "0x00000000" passes to onNext.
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
                        onDataHeadResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (notNetwork(e.getMessage())) {
                            // This log runs only when notNetwork accepts the message. Errors it
                            // rejects leave no log entry from this method.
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
        // The message text is sent unchanged along with the doctor id and patient id.
        RetrofitConnection.getRoutineApi().LXT_SendMessage(userCode, "" + doctorinfo.getId(), patientId, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult s) throws Exception {
                        // Only "0x00000000" passes. Other codes go to onError.
                        if (!s.getMsgCode().equals("0x00000000")) {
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
        // This needs doctorinfo to be set, because the doctor id is built here on the caller's
        // thread.
        RetrofitConnection.getRoutineApi().AddSurgeon(userCode, "" + doctorinfo.getId(), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult s) throws Exception {
                        if (!s.getMsgCode().equals("0x00000000")) {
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
                        // This log runs before the notNetwork check, so errors that get no
                        // listener callback still leave a log entry.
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
        // reason and advice are sent unchanged, with no local check for empty text.
        RetrofitConnection.getRoutineApi().LXT_FellowStopPatient(userCode, "" + doctorinfo.getId(), patientId, reason, advice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult s) throws Exception {
                        if (!s.getMsgCode().equals("0x00000000")) {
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
                        // Logged before the notNetwork check, so every error is recorded even when
                        // the listener hears nothing.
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
        // No input apart from the listener. The result depends only on the stored userCode and
        // doctor id.
        RetrofitConnection.getRoutineApi().LXT_GetMyPatientsBomb(userCode, "" + doctorinfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<PatientData>>() {
                    @Override
                    public void accept(@NonNull AnotherResult<PatientData> s) throws Exception {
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
                        // Logged for every error, whether or not onDefeated is called after it.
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

        // Scoped the same way as LXT_GetMyPatientsBomb, by the stored userCode and doctor id.
        RetrofitConnection.getRoutineApi().LXT_GetMyPatientsNumber(userCode, "" + doctorinfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(@NonNull DataStateResult s) throws Exception {
                        if (!s.getMsgCode().equals("0x00000000")) {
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
                        // Logged for every error, before the notNetwork check.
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

        // The search text is sent unchanged. The doctor id is added, so doctorinfo must be set.
        RetrofitConnection.getRoutineApi().LXT_GetUserInfoByVague(userCode, "" + doctorinfo.getId(), search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<PatientData>>() {
                    @Override
                    public void accept(@NonNull AnotherResult<PatientData> s) throws Exception {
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
                        // Logged for every error, before the notNetwork check decides whether the
                        // listener is told.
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


}
