/*
 * Logs a doctor in through two chained network calls and reports the outcome to a listener on the
 * Android main thread. The first call sends the name and password. If the reply's message code
 * equals a fixed expected string and a user code came back, that user code is stored on the
 * application instance, and a second call fetches the doctor's information using the name and that
 * code. Any other reply ends the chain with an error whose message is the returned code, and the
 * listener receives that message through onDefeated.
 */
package com.jalvaza.hdoctor.model;

import com.jalvaza.hdoctor.Listener.OnLoginFinishedListener;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.vise.log.ViseLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LoginModel {
    public void Login(final String name, final String password, final OnLoginFinishedListener loginFinishedListener) {
        ViseLog.d("ls");
        // subscribeOn starts the login request on the io scheduler, and observeOn keeps flatMap
        // there, so the second request is also started off the main thread.
        RetrofitConnection.getRoutineApi().Login(name, password)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<DataStateResult, ObservableSource<DataHeadResult<DoctorinfoData>>>() {
                    @Override
                    public ObservableSource<DataHeadResult<DoctorinfoData>> apply(@NonNull DataStateResult content) throws Exception {
                        // A null msgCode would throw here; RxJava routes an exception thrown
                        // inside apply to onError, just like the explicit error below.
                        if (content.getMsgCode().equals("0x00000010")) {
                            // The user code is stored before its null check, so a null code also
                            // replaces any value stored earlier.
                            MainApplication.getInstance().setUserCode(content.getUserCode());
                            if (content.getUserCode() != null) {
                                return RetrofitConnection.getRoutineApi().GetDoctorInfo(name, content.getUserCode());
                            }
                        }
                        // Reached when the code differs or the user code is null; the
                        // NullPointerException only carries the code text that onDefeated
                        // receives.
                        return Observable.error(new NullPointerException(content.getMsgCode()));
                    }
                })
                .map(new Function<DataHeadResult, DoctorinfoData>() {
                    @Override
                    public DoctorinfoData apply(@NonNull DataHeadResult doctorDataHeadResult) throws Exception {
                        // Because DataHeadResult is used raw, the cast is checked only at runtime;
                        // in RxJava 2, a null result from getData makes map signal a
                        // NullPointerException to onError.
                        return (DoctorinfoData) doctorDataHeadResult.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorinfoData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DoctorinfoData doctorinfoDataHeadResult) {
                        ViseLog.d("onNext: " + doctorinfoDataHeadResult);
                        // On success the listener receives the fixed status "1" together with the
                        // fetched doctor data.
                        loginFinishedListener.onSuccess("1", doctorinfoDataHeadResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d("onError" + e.getMessage());
                        // For a code mismatch the message is the returned msgCode; for network or
                        // parsing failures it is whatever message that exception carries, which
                        // may be null.
                        loginFinishedListener.onDefeated(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
