/*
 * Asynchronous callback that delivers a string result on success, or a failure message.
 */
package com.jalvaza.hdoctor.Listener;

public interface OnPublicListenter {
    void OnSuccess(String result);


    void onDefeated(String message);
}
