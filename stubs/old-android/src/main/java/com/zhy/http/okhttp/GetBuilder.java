// Stand-in for okhttputils (com.zhy.http.okhttp; no registry serves it), written from the old code's calls, over OkHttp 3.
package com.zhy.http.okhttp;

import okhttp3.Request;

/** A GET request to url. */
public class GetBuilder {
    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).get().build());
    }
}
