/*
 * Asynchronous callback that receives one result object on success, or a failure message.
 */
package com.jalvaza.hdoctor.Listener;

/**
 * 定义全新的的接口异步请求。定向成功之后可以得到的对象
 * 服务器提供的Result，Message做为异步返回对象和错误信息
 */
public interface OnDataHeadResultListener<T> {
    void OnSuccess(T result);

    void onDefeated(String message);
}
