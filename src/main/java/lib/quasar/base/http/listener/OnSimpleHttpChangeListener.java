/*
 * Adapter over OnHttpChangeListener: start and complete do nothing, and errors are only logged.
 * Each successful result is passed to onSucc, the single method subclasses must implement.
 */
package lib.quasar.base.http.listener;

import io.reactivex.disposables.Disposable;

import lib.quasar.util.LogUtil;

/**
 * 功能描述：简单的网络请求回调
 */
public abstract class OnSimpleHttpChangeListener<T> implements OnHttpChangeListener<T> {

    @Override
    public void onStart(Disposable d) {
    }

    @Override
    public void onNext(T t, String resultCode) {
        onSucc(t, resultCode);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("HttpInterceptor", e.getMessage(), e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSucc(T t, String resultCode);

}
