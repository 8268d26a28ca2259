/*
 * Decodes an image file at a reduced size in two passes. The first pass reads only the dimensions.
 * A power-of-two sample size is then chosen so the result stays at least the target width and
 * height, and the second pass decodes the pixels.
 */
package lib.quasar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * 按目标宽高采样解码图片（宽高不小于目标，保持比例）；读不到或解码失败返回 null
     */
    public static Bitmap compressImageJava(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);

        int sample = 1;
        // Non-positive targets skip sampling and decode at full size.
        if (width > 0 && height > 0) {
            // The sample doubles while halving again still covers the target. A 4000x3000 image
            // with a 1000x700 target stops at 4, giving 1000x750, because 8 would give 500x375.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    /**
     * Any IOException, such as a missing file, gives null instead of propagating.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
