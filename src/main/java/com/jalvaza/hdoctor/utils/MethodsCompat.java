/*
 * Thin static wrappers around Activity, MediaStore, Context, View and Window calls. The three
 * wrappers annotated for API 11 or 14 check Build.VERSION.SDK_INT and do nothing on older devices;
 * the others call straight through. @TargetApi only silences lint and adds no check at run time.
 */
package com.jalvaza.hdoctor.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import java.io.File;

public class MethodsCompat {
    @TargetApi(5)
    public static void overridePendingTransition(Activity mContext, int anim_enter, int anim_exit) {
        // 页面切换动画
        mContext.overridePendingTransition(anim_enter, anim_exit);
    }

    @TargetApi(7)
    public static Bitmap getThumbnail(ContentResolver cr, long origId, int kind,
                                      BitmapFactory.Options options) {
        // Passes the content resolver, image id, thumbnail kind and decode options straight
        // through and returns MediaStore's result unchanged.
        return MediaStore.Images.Thumbnails.getThumbnail(cr, origId, kind, options);
    }

    @TargetApi(8)
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    @TargetApi(11)
    public static void recreate(Activity activity) {
        // Below Honeycomb the activity is not recreated, and the caller gets no signal that
        // nothing happened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.recreate();
        }
    }

    @TargetApi(11)
    public static void setLayerType(View view, int layerType, Paint paint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(layerType, paint);
        }
    }

    @TargetApi(14)
    public static void setUiOptions(Window window, int uiOptions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            window.setUiOptions(uiOptions);
        }
    }

}
