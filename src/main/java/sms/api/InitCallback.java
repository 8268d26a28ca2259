/*
 * Ends the startup chain: when the init step reports no error, it sends the caller's stored
 * request through the client of the owning SecretKeyListener; otherwise it passes the init error
 * straight to the caller's listener, and the original request is not sent.
 */
package sms.api;

import cn.bmob.sms.exception.BmobException;
import cn.bmob.sms.listener.InitListener;
import cn.bmob.sms.listener.XListener;

import java.util.Map;

final class InitCallback extends InitListener {


    private final int method;
    private final String prefix;
    private final String url;
    private final Map params;
    private final XListener listener;
    private SecretKeyListener parent;

    InitCallback(SecretKeyListener parent, int method,String prefix, String url, Map requestMap, XListener callback) {
        this.parent = parent;
        this.method = method;
        this.prefix = prefix;
        this.url = url;
        this.params = requestMap;
        this.listener = callback;
    }

    @Override
    public final void done(BmobException e) {
        if (e == null) {
            parent.client.sendRequest(method,prefix, url, params, listener);
        } else {
        	listener.internalDone(e);
        }
    }
}
