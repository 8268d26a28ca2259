/*
 * Second step of the startup chain begun by ApiClient.request. On a successful secret reply it
 * stores the "secretKey" value in the static SdkUtils.secretKey, then posts the init request. The
 * init outcome reaches InitCallback through InitResultListener, which sends the caller's stored
 * request afterwards. A failed secret call, or a reply without secretKey, goes to the caller's
 * listener instead and stops the chain.
 */
package sms.api;

import cn.bmob.sms.exception.BmobException;
import cn.bmob.sms.listener.InitListener;
import cn.bmob.sms.listener.XListener;

import util.SdkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class SecretKeyListener extends XListener {

    private final int method;
    private final String prefix;
    private final String url;
    private final Map params;
    private final XListener listener;
    ApiClient client;

    SecretKeyListener(ApiClient client, XListener listener, int method, String prefix, String url, Map params) {
        this.client = client;
        this.listener = listener;
        this.method = method;
        this.prefix = prefix;
        this.url = url;
        this.params = params;
    }

    @Override
    public final void done(String jsonObject, BmobException e) {
        if (e == null) {
            try {
                // The static field replaces any earlier key for the whole process.
                SdkUtils.secretKey = new JSONObject(jsonObject).getString("secretKey");
            } catch (JSONException e1) {
                listener.internalDone(new BmobException(9002, e1.toString()));
                return;
            }
            JSONObject firstParams = new JSONObject();
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("params", firstParams);
            RequestParams requestParamsTemp = new RequestParams(client.mContext, 1, "init","https://open.bmob.cn/8/init", paramsMap);
            InitListener initListener = new InitCallback(this, method,prefix, url, params, listener);
            client.enqueue(requestParamsTemp, new InitResultListener(client, initListener));
        } else {
            listener.internalDone(e);
        }
    }
}
