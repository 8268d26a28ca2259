/*
 * Adapts Glide to the banner library's ImageLoader, so every picture source the banner passes in
 * is loaded by Glide into its image view.
 */
package com.jalvaza.hdoctor.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's pictures (addresses) with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
