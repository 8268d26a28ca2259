// Stand-in for okhttputils (com.zhy.http.okhttp; no registry serves it), written from the old code's calls, over OkHttp 3.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Result of RequestCall.execute, on the main thread: the response body as text, or the failure. */
public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
