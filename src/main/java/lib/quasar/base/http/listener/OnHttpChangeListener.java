/*
 * Per-request callbacks: onStart receives the subscription's Disposable, and onNext receives the
 * data with the result code.
 */
package lib.quasar.base.http.listener;

import io.reactivex.disposables.Disposable;

/**
 * 网络请求回调
 */
public interface OnHttpChangeListener<T> {

    void onStart(Disposable d);

    void onNext(T t, String resultCode);

    void onError(Throwable e);

    void onComplete();
}
