package com.jalvaza.hdoctor.model;
import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.CarouselInfo;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.GetCollection;
import com.jalvaza.hdoctor.model.medicalmodel.GetTeamListBean;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserLatestMessage;
import com.jalvaza.hdoctor.model.medicalmodel.ListDiagnose;
import com.jalvaza.hdoctor.model.medicalmodel.MedicalInformationsList;
import com.jalvaza.hdoctor.model.medicalmodel.MonthBean;
import com.jalvaza.hdoctor.model.medicalmodel.TeamBean;
import com.jalvaza.hdoctor.model.medicalmodel.YearBean;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.vise.log.ViseLog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.Map;

/**
 * Request methods that send doctor, team, patient and medical-information calls and
 * pass their results to a listener.
 */
public class UpdateModel {
    /**
     * Read once when this instance is created. If MainApplication holds a different user code
     * later, this instance keeps sending the old one. Create a new UpdateModel to pick up the new
     * value.
     */
    String userCode = MainApplication.getInstance().getUserCode();
    /**
     * This reference is fixed when the model is built. Most methods call getId() on it while
     * building the request. If it is null, they throw a NullPointerException on the caller's
     * thread before any request is sent, and the listener is never told.
     */
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    /**
     * Maps a server message code to the text used as the exception message in every code check
     * below.
     */
    Map<String, String> map = MainApplication.getInstance().MsgList();


    //获取病人问诊信息，病患信息以及诊断结果
    public void LXT_GetPatientInspectionListAndDiagnoseList(
            String patientCode, String inspectionCode,
            String diagnoseCode,
            final OnDataHeadResultListener<ListDiagnose> onDataHeadResultListener
    ) {
        // The request runs on the io scheduler and results arrive on the main thread. The
        // message-code check comes after observeOn, so it also runs on the main thread. This call
        // sends only userCode and the three codes, with no doctor id.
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
                            // An exception thrown inside doOnNext ends the stream through onError,
                            // so any code other than "0x00000000" skips OnSuccess. A null msgCode
                            // makes the equals call throw a NullPointerException, which also ends
                            // in onError. A code missing from map gives an exception with a null
                            // message.
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<ListDiagnose>() {
                    // The Disposable is not kept, so nothing here can cancel the request. The
                    // listener is called whenever the response arrives, even if the caller has
                    // gone away.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ListDiagnose answerResult) {
                        // Reached only when the message code was exactly "0x00000000".
                        onDataHeadResultListener.OnSuccess(answerResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The listener hears of a failure only when notNetwork accepts the
                        // message. Otherwise the error stops here and the listener gets neither
                        // OnSuccess nor onDefeated, so callers must not rely on always getting a
                        // callback. Every method in this class handles errors this way.
                        if (notNetwork(e.getMessage())) {
                            // For a rejected message code this is the mapped text, or null if the
                            // code is not in map. For any other failure it is the message of the
                            // exception that ended the stream.
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    // Nothing to do on completion; the result was already handed over in onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void LXT_AddTeamInfo(String teamName, String now, String remark, String module,
                                final OnDataHeadResultListener<DataStateResult> onDataHeadResultListener
    ) {
        // getId() + "" sends the id in its string form, so an id of 12 goes out as "12". The same
        // conversion is used by every method that sends the doctor id. The now and module values
        // are passed through unchanged.
        RetrofitConnection.getRoutineApi()
                .LXT_AddTeamInfo(userCode, doctorinfo.getId() + "", teamName, now, remark, module)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // Sends userCode, the doctor id and teamID. Error handling is the same as in
        // LXT_GetPatientInspectionListAndDiagnoseList.
        RetrofitConnection.getRoutineApi().LXT_SelectTeamMemberInfo(userCode, doctorinfo.getId() + "", teamID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<TeamBean>>() {
                    @Override
                    public void accept(AnotherResult<TeamBean> answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // pageSize is passed through as a string with no range or format check. An empty or
        // non-numeric value reaches the server as given.
        RetrofitConnection.getRoutineApi().LXT_ViewTeamMembers(userCode, doctorinfo.getId() + "", teamID, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetTeamListBean>>() {
                    @Override
                    public void accept(AnotherResult<GetTeamListBean> answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // The arguments go in the order accountCode, teamCode, the reverse of
        // LXT_AddTeamMemberInfo.
        RetrofitConnection.getRoutineApi().LXT_KickOutTeamMember(userCode, doctorinfo.getId() + "", accountCode, teamCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // The arguments go in the order teamCode, accountCode. LXT_KickOutTeamMember takes them
        // the other way round, accountCode then teamCode, so keep each caller matched to its own
        // method.
        RetrofitConnection.getRoutineApi().LXT_AddTeamMemberInfo(userCode, doctorinfo.getId() + "", teamCode, accountCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // Sends only userCode, patientCode and accountCode. doctorinfo is not read here, so this
        // call does not depend on it being set.
        RetrofitConnection.getRoutineApi().LXT_DistributionOfPatient(userCode, patientCode, accountCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // The user type is fixed to PublicConstant.USERTYPE_DOCTOR, and doctorCode is sent after
        // it. The doctor id from doctorinfo is sent as well.
        RetrofitConnection.getRoutineApi().LXT_GetUserLatestMessage(userCode, doctorinfo.getId() + "", PublicConstant.USERTYPE_DOCTOR,
                doctorCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetUserLatestMessage>>() {
                    @Override
                    public void accept(AnotherResult<GetUserLatestMessage> answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // All twelve values go to the API in this exact order as strings. Age, weight, height and
        // gender are not checked or converted here, so validation must happen before this call.
        RetrofitConnection.getRoutineApi().LXT_User_DoctorRegisterPatient(userCode, doctorinfo.getId() + "", phone, code,
                password, name, gender, age, weight, height, type, region)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // json is sent exactly as given; nothing here builds or checks it.
        RetrofitConnection.getRoutineApi().LXT_sendMessageOfPatient(userCode, doctorinfo.getId() + "", json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // month is passed through unchanged; its format is whatever the API call expects.
        RetrofitConnection.getRoutineApi().LXT_GetPatientsByMonth(userCode, doctorinfo.getId() + "", month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<MonthBean>() {
                    @Override
                    public void accept(MonthBean answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // Takes no filter of its own; only userCode and the doctor id are sent.
        RetrofitConnection.getRoutineApi().LXT_GetPatientsByYear(userCode, doctorinfo.getId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<YearBean>() {
                    @Override
                    public void accept(YearBean answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // Logs each call before the request is built, whether or not it later succeeds.
        ViseLog.d("LXT_GetCarouselInformations");
        // title and content are passed through unchanged along with userCode and the doctor id.
        RetrofitConnection.getRoutineApi().LXT_GetCarouselInformations(userCode, doctorinfo.getId() + "", title, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<CarouselInfo>>() {
                    @Override
                    public void accept(AnotherResult<CarouselInfo> answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(answerResult.getMsgCode()));
                        }
                    }
                }).subscribe(new Observer<AnotherResult<CarouselInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AnotherResult<CarouselInfo> answerResult) {
                // Logs only results that passed the message-code check.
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
        // Sends only userCode and count. doctorinfo is not read, so this call works even when the
        // doctor info is null.
        RetrofitConnection.getRoutineApi().LXT_GetMedicalInformationsList(userCode, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<MedicalInformationsList>>() {
                    @Override
                    public void accept(AnotherResult<MedicalInformationsList> answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // The user type is fixed to PublicConstant.USERTYPE_DOCTOR, with code naming the item to
        // collect.
        RetrofitConnection.getRoutineApi().LXT_UpdateMedicalInformationCollect(userCode, doctorinfo.getId() + "", code, PublicConstant.USERTYPE_DOCTOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
        // Uses the same code and user-type pairing as LXT_UpdateMedicalInformationCollect, so both
        // calls refer to the same collected item.
        RetrofitConnection.getRoutineApi().LXT_GetCollectionInfo(userCode, doctorinfo.getId() + "", code, PublicConstant.USERTYPE_DOCTOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetCollection>>() {
                    @Override
                    public void accept(AnotherResult<GetCollection> answerResult) throws Exception {
                        //错误信息判断
                        if (!answerResult.getMsgCode().equals("0x00000000")) {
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
}
