package com.hyphenate;

/** Stand-in for the Easemob chat SDK (not served by any registry), written from the old code's calls. */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
