/*
 * Subscribes RxJava observables for three kinds of calls: enveloped API results, uploads and
 * downloads. Each overload runs the upstream work on the io scheduler and passes the Rx events to
 * a listener object. The API and upload overloads deliver on the Android main thread. The download
 * overload stays on io threads, so the file save in map runs off the UI thread. Only the API
 * overload hands back its Disposable; the other two let the subscription run to its end.
 */
package lib.quasar.base.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;

import lib.quasar.base.R;
import lib.quasar.base.http.error.HttpException;
import lib.quasar.base.http.listener.OnDownLoadChangeListener;
import lib.quasar.base.http.listener.OnHttpChangeListener;
import lib.quasar.base.http.listener.OnUpLoadChangeListener;
import lib.quasar.context.BaseApp;
import lib.quasar.util.NetUtil;
import lib.quasar.util.ToastUtil;

import okhttp3.ResponseBody;

public class BaseClient {

    /**
     * Returns the Disposable so callers can cancel. onStart also receives it when the subscription
     * begins, before any result arrives.
     */
    public static <T> Disposable subscribe(Observable<HttpResult<T>> observable, final OnHttpChangeListener<T> onHttpChangeListener) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tHttpResult -> {
                    // A result flagged as failed shows its message and then throws. RxJava's
                    // lambda observer disposes the stream and routes that exception to the error
                    // consumer below, so the listener gets onError instead of onNext.
                    if (!tHttpResult.isSucc()) {
                        ToastUtil.showCenterToast(tHttpResult.getMsg());
                        throw new RuntimeException();
                    } else {
                        T data = tHttpResult.getMsgDatas();
                        String msg = tHttpResult.getMsg();
                        onHttpChangeListener.onNext(data, tHttpResult.getMsgCode());
                    }
                }, throwable -> {
                    Log.e("", throwable.getMessage(), throwable);
                    String msg = null;
                    // The checks run in order: an HttpException's own message first, then
                    // connectivity. So a timeout while offline shows the no-network text, not the
                    // timeout text.
                    if (throwable instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable;
                        msg = httpException.getMsg();
                        ToastUtil.showCenterToast(msg);
                    } else if (!NetUtil.isConnected()) {
                        Context context = BaseApp.getContext();
                        msg = context.getResources().getString(R.string.http_exception_net);
                        ToastUtil.showCenterToast(msg);
                    } else if (throwable instanceof SocketTimeoutException) {
                        Context context = BaseApp.getContext();
                        msg = context.getResources().getString(R.string.http_exception_socket);
                    } else if (throwable instanceof NoRouteToHostException) {
                        Context context = BaseApp.getContext();
                        msg = context.getResources().getString(R.string.http_exception_route);
                        ToastUtil.showCenterToast(msg);
                    }
                    // Rx never calls the completion action after an error, so onComplete is called
                    // here too. The listener therefore sees onComplete on both the success and the
                    // failure path.
                    if (onHttpChangeListener == null) {
                        return;
                    }
                    onHttpChangeListener.onError(throwable);
                    onHttpChangeListener.onComplete();
                }, () -> {
                    if (onHttpChangeListener == null) {
                        return;
                    }
                    onHttpChangeListener.onComplete();
                }, disposable -> {

                    if (onHttpChangeListener == null) {
                        return;
                    }
                    onHttpChangeListener.onStart(disposable);
                });

    }

    /**
     * The subscription result is discarded, hence the lint suppression. The upload cannot be
     * cancelled through this call, and the listener never receives a Disposable.
     */
    @SuppressLint("CheckResult")
    public static void subscribe(Observable<ResponseBody> observable, final OnUpLoadChangeListener<ResponseBody> onUpLoadChangeListener) {
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
        subscribe(responseBody -> {

            if (onUpLoadChangeListener != null) {
                onUpLoadChangeListener.onUpLoadSuccess(responseBody);
            }

        }, throwable -> {

            if (onUpLoadChangeListener != null) {
                onUpLoadChangeListener.onUpLoadFail(throwable);
            }

        }, () -> {
            if (onUpLoadChangeListener != null) {
                onUpLoadChangeListener.onUpLoadComplete();
            }

        });

    }

    /**
     * saveFile runs inside map on an io thread, and the File it returns becomes the success value.
     * An exception thrown while saving reaches onDownLoadFail. Because observeOn uses
     * Schedulers.io(), all three callbacks run off the main thread, so listeners must switch
     * threads before touching views.
     */
    @SuppressLint("CheckResult")
    public static void subscribe(Observable<ResponseBody> observable, String fileDir, String fileName, final OnDownLoadChangeListener<File> onDownLoadChangeListener) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(responseBody -> {
                    return onDownLoadChangeListener.saveFile(responseBody, fileDir, fileName);
                }).subscribe(file -> {

            if (onDownLoadChangeListener != null) {
                onDownLoadChangeListener.onDownLoadSuccess(file);
            }

        }, throwable -> {

            if (onDownLoadChangeListener != null) {
                onDownLoadChangeListener.onDownLoadFail(throwable);
            }

        }, () -> {
            if (onDownLoadChangeListener != null) {
                onDownLoadChangeListener.onDownLoadComplete();
            }

        });


    }

}
