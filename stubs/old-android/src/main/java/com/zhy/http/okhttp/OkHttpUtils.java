// Stand-in for okhttputils (com.zhy.http.okhttp; no registry serves it), written from the old code's calls, over OkHttp 3.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

/** Requests built here run on one shared OkHttpClient (initClient's, else a default one). */
public final class OkHttpUtils {
    private static OkHttpClient client;

    private OkHttpUtils() {
    }

    public static synchronized void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
