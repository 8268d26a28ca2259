/*
 * Asynchronous callback that receives a result and a message on success, or a failure message.
 */
package com.jalvaza.hdoctor.Listener;

public interface OnListenter<T> {

    void OnSuccess(T result, String message);

    void onDefeated(String message);

}
