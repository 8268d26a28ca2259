/*
 * Asynchronous callback whose success carries a message and a DoctorinfoData, and whose failure
 * carries only a message.
 */
package com.jalvaza.hdoctor.Listener;

import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;

/**
 * 定义全新的的接口异步请求
 */
public interface OnLoginFinishedListener {

    void onSuccess(String message, DoctorinfoData loginResult);

    void onDefeated(String message);

}
