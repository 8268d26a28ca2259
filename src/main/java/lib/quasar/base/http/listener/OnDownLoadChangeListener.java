/*
 * Download callback base. saveFile streams a response body to disk and returns the file, and the
 * success, failure and optional completion hooks report the result.
 */
package lib.quasar.base.http.listener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 文件下载回调：saveFile 在 IO 线程把响应体写到 fileDir/fileName
 */
public abstract class OnDownLoadChangeListener<T> {

    public File saveFile(ResponseBody body, String fileDir, String fileName) throws IOException {
        File dir = new File(fileDir);
        // Missing directories are created, and an existing file with the same name is overwritten.
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName);
        // try-with-resources closes both streams, even when a read or write throws.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file;
    }

    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable throwable);

    public void onDownLoadComplete() {
    }
}
