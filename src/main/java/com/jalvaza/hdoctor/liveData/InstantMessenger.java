/*
 * Process-wide registry that creates one MutableLiveData per string key on first request and
 * returns that same object afterwards.
 */
package com.jalvaza.hdoctor.liveData;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面间的消息总线：同一个 key 取到同一个 LiveData，postValue 发出，observe 接收
 */
public final class InstantMessenger {

    private static final InstantMessenger INSTANCE = new InstantMessenger();

    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private InstantMessenger() {
    }

    public static InstantMessenger get() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads asking for a new key cannot create two channels, one of which
     * would be lost.
     */
    public synchronized MutableLiveData<Object> with(String key) {
        MutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        return channel;
    }
}
