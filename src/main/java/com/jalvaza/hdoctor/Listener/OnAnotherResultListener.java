/*
 * Asynchronous callback that receives a result list on success, or a failure message.
 */
package com.jalvaza.hdoctor.Listener;

import java.util.List;

/**
 * 定义全新的的接口异步请求。定向随意成功之后可以得到的对象
 * 服务器提供的Result，Message做为异步返回对象和错误信息
 */
public interface OnAnotherResultListener<T> {
    void OnSuccess(List<T> result);

    void onDefeated(String message);
}
