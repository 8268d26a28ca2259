package com.jalvaza.hdoctor.model;

import com.jalvaza.hdoctor.Listener.OnAnotherResultListener;
import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.Listener.OnPublicListenter;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.InspectionDetailInfodb;
import com.jalvaza.hdoctor.model.BasicData.InspectionInfodb;
import com.jalvaza.hdoctor.model.BasicData.InspectionItemInfodb;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.FriendNotification;
import com.jalvaza.hdoctor.model.medicalmodel.GetMaleFeMaleRatio;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSickLong;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleInspectionEvent;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleTroubleDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientsAge;
import com.jalvaza.hdoctor.model.medicalmodel.GetSingleDiagnoseDetail;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.vise.log.ViseLog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务器请求
 */
public class UpdateModel {
    /**
     * These three values are read once, when the object is created, so an existing instance does
     * not see a later change of user or doctor. Methods that send doctorinfo.getId() need
     * doctorinfo to be set by then.
     */
    String userCode = MainApplication.getInstance().getUserCode();
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    Map<String, String> map = MainApplication.getInstance().MsgList();

    //更新医生动态
    public void UpdateDoctorDynamic(String title, String content, String attachment, final OnPublicListenter onPublic) {
        ViseLog.d("ls");
        // The request runs on the io scheduler. Results, including the check in doOnNext, are
        // delivered on the Android main thread, so listeners may touch views.
        RetrofitConnection.getRoutineApi().UpdateDoctorDynamic(userCode, doctorinfo.getId() + "", title, content, attachment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {
                        // Only "0x00000000" counts as success. Throwing here ends the stream
                        // through onError, so onNext never sees any other code. The exception text
                        // comes from map, so a code missing from map gives a null message. A null
                        // msgCode also fails here, and its NullPointerException reaches onError
                        // too.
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
                        // The caller receives the text that map holds for the success code, not
                        // the response object.
                        onPublic.OnSuccess(map.get(data.getMsgCode()));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // onDefeated is called only when notNetwork accepts the message. Otherwise
                        // the caller gets neither OnSuccess nor onDefeated.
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
        RetrofitConnection.getRoutineApi().GetMaleFeMaleRatio(userCode, "" + doctorinfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetMaleFeMaleRatio>() {
                    @Override
                    public void accept(GetMaleFeMaleRatio data) throws Exception {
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
        RetrofitConnection.getRoutineApi().GetPatientSickLong(userCode, "" + doctorinfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetPatientSickLong>() {
                    @Override
                    public void accept(GetPatientSickLong data) throws Exception {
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

    /**
     * Patient age statistics for the current doctor, with the same success-code check and
     * callbacks as GetMaleFeMaleRatio.
     */
    public void GetPatientsAge(final OnDataHeadResultListener<GetPatientsAge> onPublic) {
        RetrofitConnection.getRoutineApi().GetPatientsAge(userCode, "" + doctorinfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetPatientsAge>() {
                    @Override
                    public void accept(GetPatientsAge data) throws Exception {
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
        // Unlike the other calls, the doctor id is sent before userCode here. The arguments are
        // positional, so this order has to match the API method's parameters.
        RetrofitConnection.getRoutineApi().FriendNotification(doctorinfo.getId()+"", userCode, PublicConstant.USERTYPE_DOCTOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<FriendNotification>>() {
                    @Override
                    public void accept(AnotherResult<FriendNotification> data) throws Exception {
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
        // Sends the notification id and type together with the doctor user type. On success the
        // caller receives map's text for the success code.
        RetrofitConnection.getRoutineApi().AddFriendConsentRejection(userCode, doctorinfo.getId() + "", notificationId, type, PublicConstant.USERTYPE_DOCTOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {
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

        // Builds one flat list for the screen. Each inspection adds one header entry of type 1,
        // one entry of type 7 or 2 per detail item, then a footer of type 3. For example, an
        // inspection with two items adds four entries, and three such inspections give twelve. An
        // empty inspection list gives an empty list.
        List<InspactionBean> realList=new ArrayList<>();

        // title only carries the current inspection name to the header, the items and the footer.
        // The header entry gets the name itself, not this object.
        InspactionBean title=new InspactionBean();
        List<InspectionInfodb> templist= MainApplication.getInstance().getInspectionlist();
        for (int j = 0; j < templist.size(); j++) {
            title.setInspactionName(templist.get(j).getName());
            realList.add(new InspactionBean(1,title.getInspactionName()));
            List<InspectionDetailInfodb> temp_detaillist= MainApplication.getInstance().getInspectionDetailInfodb("" + templist.get(j).getPrimaryid());
            for (int i = 0; i < temp_detaillist.size(); i++) {
                //处理数据
                InspactionitemBean chindbean=new InspactionitemBean();
                // GetTestitemlist is looked up again for every field and every name test. Its
                // get(0) throws IndexOutOfBoundsException when an itemid has no match, and that
                // stops the whole build before the listener is called.
                chindbean.setItemName(GetTestitemlist(""+temp_detaillist.get(i).getItemid()).get(0).getName());//获取名称
                // The stored standard keeps "<" and ">" as HTML escapes, and they are turned back
                // here. getStandard must not be null.
                chindbean.setStandardValue(GetTestitemlist(""+temp_detaillist.get(i).getItemid()).get(0).getStandard().replaceAll("&lt;","<").replaceAll("&gt;",">"));//获取参考值
                // String concatenation turns a null dimension id into the text "null" instead of
                // failing.
                chindbean.setDoseName(""+GetTestitemlist(""+temp_detaillist.get(i).getItemid()).get(0).getDimensionId());//获取剂量名称
                // These five names are matched exactly. Each gets attribute 0 and the marker "10"
                // instead of the row's getDefaultSelect, and the marker is turned into an empty
                // isHide further down. A name with extra spaces or another spelling falls into the
                // else branch.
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
                    chindbean.setAttribute(temp_detaillist.get(i).getDefaultSelect());//剂量性状
                }
                chindbean.setOuterLayerItem(title.getInspactionName());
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

                // Type 7 is used for "尿蛋白" and for any name containing "定性". Every other item is
                // type 2.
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
            realList.add(new InspactionBean(3,true));//添加底部
        }
        // The listener is called synchronously on the caller's thread, and nothing in this method
        // touches the network.
        listener.OnSuccess(realList);
    }

    /**
     * Returns the stored items for one itemid. GetTestData uses the first entry, so at least one
     * must exist for every detail item.
     */
    public List<InspectionItemInfodb> GetTestitemlist(String itemid) {
        return MainApplication.getInstance().getinspectionItemInfodbs(itemid);
    }


    //提交患者信息
    public void SubmitUserInformation(String patientCode, String sex, String age, String phone, String weight, String height, String occupation, String nation, String otherDiseases, String freeDrug, String remark, final OnPublicListenter onPublic) {
        // All profile fields are sent as given, with empty strings passed through unchanged. On
        // success the caller receives map's text for the success code.
        RetrofitConnection.getRoutineApi().SubmitUserInformation(userCode, doctorinfo.getId() + "", patientCode, sex, age, phone, weight, height, occupation, nation, otherDiseases, freeDrug, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {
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
        // Filters by diagnose id, paramValue and a start and end time, and always sends the
        // current doctor's id.
        RetrofitConnection.getRoutineApi().GetPatientByConditionSingleDiagnoseDetail(userCode, DiagnoseId, doctorinfo.getId() + "", paramValue, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetSingleDiagnoseDetail>>() {
                    @Override
                    public void accept(AnotherResult<GetSingleDiagnoseDetail> data) throws Exception {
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
                        // Only the list inside the result is passed on, and the rest of
                        // AnotherResult is dropped.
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
        // Sends no doctor id. With no code check below, an error response is handed to OnSuccess
        // like a normal one.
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
        RetrofitConnection.getRoutineApi().GetPatientSingleInspectionEvent(userCode, patientId, eventId, name, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetPatientSingleInspectionEvent>() {
                    @Override
                    public void accept(GetPatientSingleInspectionEvent data) throws Exception {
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
        RetrofitConnection.getRoutineApi().GetPatientSingleTroubleDetail(userCode, patientId + "", boolId, frontName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetPatientSingleTroubleDetail>() {
                    @Override
                    public void accept(GetPatientSingleTroubleDetail data) throws Exception {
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

}
