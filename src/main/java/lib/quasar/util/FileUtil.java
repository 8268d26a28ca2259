/*
 * Returns a file's length in bytes, or 0 when the file is null or doesn't exist.
 */
package lib.quasar.util;

import java.io.File;

/**
 * 文件
 */
public final class FileUtil {

    private FileUtil() {
    }

    // 文件大小（字节），文件不存在为 0
    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }
}
