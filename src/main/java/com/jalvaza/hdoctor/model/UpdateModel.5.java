package com.jalvaza.hdoctor.model;
import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.Listener.OnLoginFinishedListener;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.model.BasicData.DailyItemInfodb;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DailySingleRecord;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.DonatorPatientBean;
import com.jalvaza.hdoctor.model.medicalmodel.DrugsAdjustmentData;
import com.jalvaza.hdoctor.model.medicalmodel.EveryDatalocalityItem;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientDailyRecords;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserDailyRecord_AWeek;
import com.jalvaza.hdoctor.model.medicalmodel.HealthRecordsBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.SelectTheTotaBody;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends the doctor-side requests. Each method subscribes at once and returns nothing. Results come
 * back through the given listener on the main thread, except GetEveryDayDataBasic, which answers
 * at once on the caller's thread.
 */
public class UpdateModel {
    /**
     * Written on an io thread in LXT_User_SubmitAllUserInformation and read on the main thread in
     * its onNext. Submits running at the same time on one instance share this field.
     */
    String msg;
    /**
     * userCode, doctorinfo and map are read once, when this model is constructed. An instance
     * keeps those values for every later call.
     */
    String userCode = MainApplication.getInstance().getUserCode();
    /**
     * Dereferenced when a call that sends the doctor id is made. A null here throws on the
     * caller's thread before any request starts, not through onError.
     */
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    Map<String, String> map = MainApplication.getInstance().MsgList();
    /**
     * 取患者所有当前处方
     *
     * @param patientId
     * @param onDataHeadResultListener
     */
    public void QueryAllPrescription(String patientId, String id, final OnDataHeadResultListener<AnotherResult<DrugsAdjustmentData>> onDataHeadResultListener) {
        // The logged-in user code is sent first, followed by patientId and id unchanged.
        RetrofitConnection.getRoutineApi().QueryAllPrescription(userCode, patientId, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<DrugsAdjustmentData>>() {
                    @Override
                    public void accept(AnotherResult<DrugsAdjustmentData> drugsAdjustmentDataResultHead) throws Exception {
                        // Runs on the main thread because it follows observeOn. Throwing here
                        // turns a non-success code into onError, so onNext only ever sees code
                        // "0x00000000". A null code throws NullPointerException and also ends in
                        // onError. A code missing from map gives an exception with a null message.
                        if (!drugsAdjustmentDataResultHead.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(drugsAdjustmentDataResultHead.getMsgCode()));
                        }

                    }
                })
                .subscribe(new Observer<AnotherResult<DrugsAdjustmentData>>() {
                    // The Disposable is not kept, so the request cannot be cancelled from this
                    // class. The listener runs whenever the response arrives.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<DrugsAdjustmentData> drugsAdjustmentDataResultHead) {
                        // Reached only after the code check passes. onComplete does nothing, so
                        // OnSuccess is the only signal of success.
                        onDataHeadResultListener.OnSuccess(drugsAdjustmentDataResultHead);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The listener hears about a failure only when notNetwork accepts the
                        // message. Otherwise the error is dropped and neither callback fires.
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
        // age, startDatte, form and num are passed on as strings unchanged, after the logged-in
        // user code and userId.
        RetrofitConnection.getRoutineApi().LXT_HealthRecords(userCode, userId, age, startDatte, form, num).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HealthRecordsBean>() {
                    @Override
                    public void accept(HealthRecordsBean healthRecordsBean) throws Exception {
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
                        // Logs every error before the notNetwork filter. Failures that never reach
                        // the listener still show up in the log.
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
        // Built synchronously on the caller's thread from the locally stored item list, with no
        // network call. An empty store gives an empty list, which is still passed to OnSuccess.
        List<EveryDatalocalityItem> list = new ArrayList<>();
        List<DailyItemInfodb> list1 = MainApplication.getInstance().QueryDailtItemListInfo();
        for (int i = 0; i < list1.size(); i++) {
            // Each item is given "" as its second constructor argument. Name, dimension id and
            // standard are copied from the stored entry at the same index.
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
        // this.userCode is the application's user code. The parameter userCode shadows it and is
        // sent as the second argument.
        RetrofitConnection.getRoutineApi().DoctorGainPatientDailySingleRecor(this.userCode, userCode, userId, itemName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<DailySingleRecord>>() {
                    @Override
                    public void accept(AnotherResult<DailySingleRecord> dailySingleRecordDataHeadResult) throws Exception {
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
        // The date range is passed as two strings, startDatte then endDate, with no check on their
        // order or format.
        RetrofitConnection.getRoutineApi().LXT_GetPatientDailyRecords(userCode, userId, startDatte, endDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetPatientDailyRecords>>() {
                    @Override
                    public void accept(AnotherResult<GetPatientDailyRecords> getPatientDailyRecordsDataHeadResult) throws Exception {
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
        // As above, the field this.userCode goes first and the userCode parameter second.
        RetrofitConnection.getRoutineApi().LXT_User_GetUserDailyRecord_AWeek2(this.userCode, userCode, userId, itemName, startDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void accept(AnotherResult<GetUserDailyRecord_AWeek> getUserDailyRecord_aWeekDataHeadResult) throws Exception {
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

    /*
    获取检测某一项
     */
    public void LXT_User_GetUserAloneItemDailyRecord_AWeek(String userCode, String userId, String itemName, String startDate, final OnDataHeadResultListener<AnotherResult<GetUserDailyRecord_AWeek>> onDataHeadResultListener) {
        // As above, the field this.userCode goes first and the userCode parameter second.
        RetrofitConnection.getRoutineApi().LXT_User_GetUserAloneItemDailyRecord_AWeek(this.userCode, userCode, userId, itemName, startDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void accept(AnotherResult<GetUserDailyRecord_AWeek> getUserDailyRecord_aWeekDataHeadResult) throws Exception {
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
        // The argument order differs from this method's parameters: date is sent before itemName,
        // then dateFormat.
        RetrofitConnection.getRoutineApi().GetUserOneDayDailyRecordServer(userCode, userId, date, itemName, dateFormat).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            // Unlike the other queries, there is no code check here. Every response reaches
            // OnSuccess whatever its code, so the listener has to inspect getMsgCode itself.
            @Override
            public void accept(AnotherResult<GetUserDailyRecord_AWeek> getUserDailyRecord_aWeekDataHeadResult) throws Exception {
            }
        }).subscribe(new Observer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<GetUserDailyRecord_AWeek> anotherResult) {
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
        // itemName is sent before date here, the reverse of the order in
        // GetUserOneDayDailyRecordData.
        RetrofitConnection.getRoutineApi().LXT_GetUserOneDayDailyRecord(userCode, userId, itemName, date).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<GetUserDailyRecord_AWeek>>() {
            @Override
            public void accept(AnotherResult<GetUserDailyRecord_AWeek> getUserDailyRecord_aWeekDataHeadResult) throws Exception {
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
        // The doctor id is turned into a string with +"" before the request starts. A null
        // doctorinfo throws here, not in onError.
        RetrofitConnection.getRoutineApi().LXT_SelectTheTotalBody2(userCode, userId, doctorinfo.getId()+"").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataHeadResult<SelectTheTotaBody>>() {

                    @Override
                    public void accept(DataHeadResult<SelectTheTotaBody> selectTheTotaBody) throws Exception {
                        if (!selectTheTotaBody.getMsgCode().equals("0x00000000"))
                            throw new RuntimeException(map.get(selectTheTotaBody.getMsgCode()));
                    }
                }).subscribe(new Observer<DataHeadResult<SelectTheTotaBody>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DataHeadResult<SelectTheTotaBody> selectTheTotaBody) {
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
        // The second observeOn(Schedulers.io()) keeps the flatMap on a background thread, so the
        // follow-up GetDoctorInfo request is started off the main thread. Only the final result is
        // moved to the main thread.
        RetrofitConnection.getRoutineApi().SubmitInfomation(userCode, "" + doctorinfo.getId(), userid, allergy, health, pregnant, digestive, medical, allergy1, Chronic, sick, diet, body1, Smoking).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<DataStateResult, ObservableSource<DataHeadResult<DoctorinfoData>>>() {
                    @Override
                    public ObservableSource<DataHeadResult<DoctorinfoData>> apply(@NonNull DataStateResult doctorinfoDataDataHeadResult) throws Exception {
                        // msg is set from the submit response before its code is checked, so it
                        // holds the mapped text even when the chain then fails. A null code skips
                        // both steps and goes straight to the error branch.
                        if (doctorinfoDataDataHeadResult.getMsgCode() != null){
                            msg = map.get(doctorinfoDataDataHeadResult.getMsgCode());
                            if (doctorinfoDataDataHeadResult.getMsgCode().equals("0x00000000"))
                                return RetrofitConnection.getRoutineApi().GetDoctorInfo(doctorinfo.getPhone(), userCode);
                        }
                        // The error carries the raw code, not the mapped text, so onDefeated
                        // receives the code string itself. With a null code the message is null.
                        return Observable.error(new NullPointerException(doctorinfoDataDataHeadResult.getMsgCode()));
                    }
                })
                .map(new Function<DataHeadResult, DoctorinfoData>() {
                    @Override
                    public DoctorinfoData apply(@NonNull DataHeadResult doctorinfoDataDataHeadResult) throws Exception {
                        // The doctor-info response's code is not checked here. If getData()
                        // returns null, RxJava 2 rejects the null from map and the chain ends in
                        // onError instead of onNext.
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
                        // msg comes from the submit response and data from the doctor-info
                        // response. The two are joined only through the shared msg field.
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
        // The doctor id is sent as a string, between the patient id and the inspection fields.
        RetrofitConnection.getRoutineApi().LXT_AddInspection(userCode,patientid,doctorinfo.getId()+"",inspectionid,inspectionitem).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult dataReusltResult) throws Exception {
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
                    // Logged only for errors that are passed on to the listener.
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
        // key, level and page are passed as strings unchanged, so any paging arithmetic is left to
        // the caller.
        RetrofitConnection.getRoutineApi().LXT_SearchPatientsSummaryByKey(userCode, key, level, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<DonatorPatientBean>>() {
            @Override
            public void accept(AnotherResult<DonatorPatientBean> donatorPatientBeanAnotherResult) throws Exception {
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
        // The field userCode goes first. The parameter usercode differs from it only in case and
        // is sent second.
        RetrofitConnection.getRoutineApi().LXT_SetPatientCommon(userCode, usercode, levelcode, content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<DataStateResult>() {
            @Override
            public void accept(DataStateResult dataReusltResult) throws Exception {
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
        // ChatUserNameQuerypatientinfo calls LXT_User_ChangeBomNamePateintInfo. The method name
        // and the endpoint name differ.
        RetrofitConnection.getRoutineApi().LXT_User_ChangeBomNamePateintInfo(userCode, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AnotherResult<PatientData>>() {
            @Override
            public void accept(AnotherResult<PatientData> patientDataAnotherResult) throws Exception {
                if (!patientDataAnotherResult.getMsgCode().equals("0x00000000"))
                    throw new RuntimeException(map.get(patientDataAnotherResult.getMsgCode()));
            }
        }).subscribe(new Observer<AnotherResult<PatientData>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AnotherResult<PatientData> patientDataAnotherResult) {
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
}
