/*
 * Like the data-carrying listener, but modelSucc takes no arguments; the other steps do nothing by
 * default.
 */
package lib.quasar.base.frame;

/**
 * 不关心数据的请求结果回调
 */
public abstract class OnModelChangeListener {

    public void modelStart() {
    }

    public abstract void modelSucc();

    public void modelFail() {
    }

    public void modelComplete() {
    }
}
