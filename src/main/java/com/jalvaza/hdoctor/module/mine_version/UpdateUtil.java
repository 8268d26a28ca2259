package com.jalvaza.hdoctor.module.mine_version;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import lib.quasar.util.LogUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包：在后台线程把 url 的文件存到缓存目录 hdoctor.apk，
 * 下载中以广播 "download_apk_progress"(int "progress"，0-100) 报告进度，完成时为 100，
 * 然后经 FileProvider 打开系统安装器
 */
public final class UpdateUtil {

    public static final String ACTION_PROGRESS = "download_apk_progress";
    public static final String APK_NAME = "hdoctor.apk";

    private UpdateUtil() {
    }

    public static void downloadFile(Context context, String url) {
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
            File apk = new File(dir, APK_NAME);
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    LogUtil.e("UpdateUtil", "download failed: " + response.code());
                    return;
                }
                long total = body.contentLength();
                long done = 0;
                int last = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != last && progress < 100) {
                            last = progress;
                            sendProgress(app, progress);
                        }
                    }
                }
                sendProgress(app, 100);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(FileProvider.getUriForFile(app, "com.jalvaza.hdoctor.provider", apk), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                app.startActivity(install);
            } catch (Exception e) {
                LogUtil.e("UpdateUtil", "download failed: " + e.getMessage(), e);
            }
        }).start();
    }

    private static void sendProgress(Context context, int progress) {
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.setPackage(context.getPackageName());
        intent.putExtra("progress", progress);
        context.sendBroadcast(intent);
    }
}
