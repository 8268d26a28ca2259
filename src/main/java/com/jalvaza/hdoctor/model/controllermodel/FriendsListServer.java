/*
 * Requests a doctor's friend list through the routine API. PostFriendsList first resets the shared
 * static friendsDatas list. It then sends the user code, the doctor id as a string, the doctor
 * user type and status "1", with the work on the io scheduler and the callbacks on the Android
 * main thread.
 */
package com.jalvaza.hdoctor.model.controllermodel;

import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.vise.log.ViseLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FriendsListServer {
    public static List<FriendsData> friendsDatas;
    /**
     * Both static fields are read once from MainApplication when the class is first initialised,
     * so later changes to the doctor or the user code are not seen. The doctor must already be set
     * by then, because doctor.getId() is called on each request.
     */
    static DoctorinfoData doctor = MainApplication.getInstance().getDoctorInfo();
    static String userCode = MainApplication.getInstance().getUserCode();
    public static void PostFriendsList(){
        ViseLog.d("enter");
        // A new list replaces the old one on every call, so references taken earlier keep pointing
        // at the previous list.
        friendsDatas = new ArrayList<>();
        // The call returns at once; the request runs on an io thread and the observer methods run
        // on the main thread.
        RetrofitConnection.getRoutineApi()
                .FriendsListServer(userCode, doctor.getId()+"",PublicConstant.USERTYPE_DOCTOR,"1")//患者状态，（0-停止随访、1-新增、2-审核、3-审核未通过、4-正常随访）

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AnotherResult<FriendsData>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<FriendsData> anotherResult) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
