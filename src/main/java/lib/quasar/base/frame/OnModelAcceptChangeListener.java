/*
 * Only modelSucc must be implemented; start, failure and completion default to doing nothing.
 */
package lib.quasar.base.frame;

/**
 * 带数据的请求结果回调
 */
public abstract class OnModelAcceptChangeListener<T> {

    public void modelStart() {
    }

    public abstract void modelSucc(T t, String resultCode);

    public void modelFail() {
    }

    public void modelComplete() {
    }
}
