/*
 * Wraps one load address and hands it to a photo viewer through PhotoModel, adding the base file
 * URL only for image paths.
 */
package com.jalvaza.hdoctor.bean.photo;

import lib.quasar.db.manager.SharedPerferenceManager;

import android.text.TextUtils;

import lib.quasar.widget.photo.PhotoModel;

public class PhotoListBean implements PhotoModel {
    private String loadUrl;

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    /**
     * Adds the base URL only when loadUrl ends in .jpg, .jpeg or .png, all lower case or all upper
     * case. /upload/a.png becomes the base followed by that path, while /upload/a.mp4, a
     * mixed-case .Png or an empty value is returned as it is.
     */
    @Override
    public String getUrl() {
        if (!TextUtils.isEmpty(loadUrl) && (loadUrl.endsWith(".jpg") || loadUrl.endsWith(".JPG") || loadUrl.endsWith(".jpeg") || loadUrl.endsWith(".JPEG") || loadUrl.endsWith(".png") || loadUrl.endsWith(".PNG")))
            return SharedPerferenceManager.getInstance().getFileUrl() + loadUrl;
        else
            return loadUrl;
    }

    /**
     * Applies the same test as getUrl, so both methods return the same result.
     */
    @Override
    public String getUrlLittle() {
        if (!TextUtils.isEmpty(loadUrl) && (loadUrl.endsWith(".jpg") || loadUrl.endsWith(".JPG") || loadUrl.endsWith(".jpeg") || loadUrl.endsWith(".JPEG") || loadUrl.endsWith(".png") || loadUrl.endsWith(".PNG")))
            return SharedPerferenceManager.getInstance().getFileUrl() + loadUrl;
        else
            return loadUrl;
    }
}
