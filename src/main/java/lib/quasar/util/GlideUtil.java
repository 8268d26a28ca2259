/*
 * Wraps Glide requests that load a URL or local path into an ImageView in one of four ways: plain,
 * with a placeholder shown while loading and on error, center-cropped with rounded corners, or
 * cropped to a circle. Each call starts a new request bound to the given context.
 */
package lib.quasar.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载图片：url 为网络地址或本地文件路径
 */
public final class GlideUtil {

    private GlideUtil() {
    }

    public static void loadImageSimple(Context context, ImageView image, CharSequence url) {
        // The url is converted with toString, so a null url throws before Glide is called.
        Glide.with(context).load(url.toString()).into(image);
    }

    public static void loadImageSimple(Context context, ImageView image, CharSequence url, int placeholder) {
        Glide.with(context).load(url.toString()).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(image);
    }

    public static void loadImageRadius(Context context, ImageView image, CharSequence url, float radius) {
        // Center crop runs before rounding so the corners are cut from the filled view. The radius
        // is truncated to int and raised to at least 1 px, so 0.6 becomes 1.
        Glide.with(context).load(url.toString()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(1, (int) radius)))).into(image);
    }

    public static void loadImageCircle(Context context, ImageView image, CharSequence url) {
        Glide.with(context).load(url.toString()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(image);
    }
}
