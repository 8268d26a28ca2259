/*
 * Upload callbacks; subclasses supply progress, success and failure handling.
 */
package lib.quasar.base.http.listener;

public abstract class OnUpLoadChangeListener<T> {

    public void onProgressChange(long bytesWritten, long contentLength) {

        // Multiplies in long before dividing, so 512 of 2048 bytes gives 25. A contentLength of
        // zero throws ArithmeticException.
        int progress = (int) (bytesWritten * 100 / contentLength);
        onUpLoadChange(progress);

    }

    public abstract void onUpLoadChange(int progress);

    public void onUpLoadComplete() {
    }

    public abstract void onUpLoadSuccess(T t);

    public abstract void onUpLoadFail(Throwable throwable);

}
