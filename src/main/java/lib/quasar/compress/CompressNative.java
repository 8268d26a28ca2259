/*
 * Loads the image-compress native library on first use and exposes a JNI JPEG compression call
 * that reports back through a listener.
 */
package lib.quasar.compress;

import android.graphics.Bitmap;

/**
 * description：图片压缩
 */
final class CompressNative {
    static {
        System.loadLibrary("image-compress");
    }

    // jni
    public native static void nativeLibJpegCompress(String imagePath, Bitmap bitmap,
                                                    int quality, boolean isOverWrite, OnCompressChangeListener listener);
}
