/*
 * Writes a bitmap as a JPEG file synchronously on the calling thread and reports through an
 * optional listener: onCompressStart first, then onCompressError or onCompressFinish with the
 * absolute path.
 */
package lib.quasar.compress;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * description：图片压缩（同步，在调用线程完成）
 * <p>
 * 位图按 quality 压成 JPEG，写到 folder + 时间戳 + types：types 为后缀（".jpg"）或带分隔符的文件名
 * （"/a.jpg"，得到 folder/时间戳/a.jpg）。压缩在 Java 里用 Bitmap.compress 完成：
 * CompressNative 要的 libjpeg 本地库没有，不调用它。
 */
public final class CompressManager {

    // 位图为空
    public static final int ERROR_BITMAP = 1;
    // 写文件失败
    public static final int ERROR_WRITE = 2;

    /**
     * Not instantiable; all use goes through the static method.
     */
    private CompressManager() {
    }

    /**
     * @param isOverWrite 目标文件已存在时是否覆盖；不覆盖则直接返回已有文件
     * @param quality     JPEG 质量 0-100
     * @param folder      目录（以分隔符结尾）
     * @param types       文件后缀或文件名
     */
    public static void syncCompress(boolean isOverWrite, int quality, String folder, String types, Bitmap bitmap, OnCompressChangeListener listener) {
        if (listener != null) listener.onCompressStart();

        if (bitmap == null || bitmap.isRecycled()) {
            if (listener != null) listener.onCompressError(ERROR_BITMAP, "bitmap is null");
            return;
        }

        // For example, folder "/data/x/", time 1234 and types ".jpg" give /data/x/1234.jpg.
        File file = new File(folder + System.currentTimeMillis() + types);
        // Because the name carries the current millisecond, an existing file is normally found
        // only when the same path was built within that millisecond.
        if (file.exists() && !isOverWrite) {
            if (listener != null) listener.onCompressFinish(file.getAbsolutePath());
            return;
        }

        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder can't be made, FileOutputStream
            // throws and the ERROR_WRITE branch handles it.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                // A false return is turned into an IOException so that it goes through the same
                // cleanup as a write failure.
                throw new IOException("compress failed");
            }
        } catch (IOException e) {
            // Removes the partly written file before reporting the error.
            file.delete();
            if (listener != null) listener.onCompressError(ERROR_WRITE, e.getMessage());
            return;
        }
        if (listener != null) listener.onCompressFinish(file.getAbsolutePath());
    }
}
