/*
 * Loads an avatar into an ImageView with Glide, cropped to a circle.
 */
package com.jalvaza.hdoctor.glide;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * 头像加载：圆形裁剪；地址为空或加载失败时显示占位图
 */
public final class LoadImgUtil {

    private LoadImgUtil() {
    }

    public static void loadUserIcon(ImageView image, String url, int placeholder) {
        // A null view is ignored rather than thrown on.
        if (image == null) return;
        // A null or empty URL shows the placeholder directly, without starting a request.
        if (TextUtils.isEmpty(url)) {
            image.setImageResource(placeholder);
            return;
        }
        // The placeholder shows while loading and again if the request fails.
        Glide.with(image.getContext())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(placeholder).error(placeholder))
                .into(image);
    }
}
