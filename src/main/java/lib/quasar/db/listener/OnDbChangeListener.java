/*
 * Callback for database results: subclasses must implement onSucc; onFail is optional.
 */
package lib.quasar.db.listener;

public abstract class OnDbChangeListener<T> {

    public abstract void onSucc(T returnObj);

    public void onFail(String errorMsg) {

    }

}
