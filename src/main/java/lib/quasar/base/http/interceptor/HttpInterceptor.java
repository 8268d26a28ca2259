/*
 * Rewrites every outgoing OkHttp request and, for requests that opt in, substitutes a locally
 * stored JSON copy of the response. Request headers act as switches compared against "1".
 * xDownload bypasses everything, xLogin appends signing query parameters, and xCached enables the
 * fallback to the copy that DBManager returns for the request URL. Except on the download path,
 * the response body is read fully into a String and rebuilt, so callers receive a buffered body.
 * The interceptor only reads stored copies and writes none.
 */
package lib.quasar.base.http.interceptor;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.Http;
import lib.quasar.util.LogUtil;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpInterceptor implements Interceptor {

    private final String TAG = HttpInterceptor.class.getSimpleName();
    private final StringBuilder logBuilder = new StringBuilder();

    /**
     * version=85
     */
    private final String VERSION_2 = String.valueOf(85);


    /**
     * 平台
     */
    private final String PLATFORM = "android+" + Build.VERSION.RELEASE + "+" + Build.BRAND + "+" + Build.MODEL;

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Captured before any query parameters are added, so the cache lookups below use the
        // caller's URL, not the signed one.
        final String url = request.url().toString();

        boolean downFile = "1".equals(request.header("xDownload"));

        // Download requests are forwarded without the extra headers and without reading the body.
        // A large file therefore streams to the caller instead of being held in memory.
        if (downFile) {

            //下载apk
            LogUtil.e(TAG, "intercept[下载apk]" + " ==> url = " + url);

            Response response1 = chain.proceed(builder.build());
            Response.Builder builder1 = response1.newBuilder();
            return builder1.body(response1.body()).build();

        }

        boolean cached = "1".equals(request.header("xCached"));
        boolean login = "1".equals(request.header("xLogin"));

        //版本号
        builder.addHeader("version", VERSION_2);

        //平台
        builder.addHeader("platform", PLATFORM);

        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is kept alongside these values.
        builder.addHeader("User-Agent", "android");
        builder.addHeader("Cache-Control", "no-cache");

        // The three parameters are appended to the existing query, and the request is redirected
        // to the new URL.
        if (login) {
            //公共参数
            HttpUrl httpUrl = request.url().newBuilder()
                    .addQueryParameter("nonce", "")
                    .addQueryParameter("timestamp", "")
                    .addQueryParameter("sign", "")
                    .build();
            Map<String, Object> params = new HashMap<>();
            builder.url(httpUrl);
        }

        try {

            Response response1 = chain.proceed(builder.build());

            if (cached) {

                LogUtil.e(TAG, "====> Net[网络正常, 需要缓存], responseCode = " + response1.code());
                ResponseBody responseBody = response1.body();
                String bodyJson;
                // string() consumes the one-shot body. That is why a fresh ResponseBody with the
                // original content type is built before returning.
                bodyJson = responseBody.string();
                LogUtil.e(TAG, "====> Net--------> body = " + bodyJson);
                // On a successful response with an empty body, a non-empty stored copy for this
                // URL replaces the body just read. Only the first stored entry is used.
                if (response1.isSuccessful()) {

                    LogUtil.e(TAG, "====> Net[网络正常, DATA为空]");
                    List<Http> httpList = DBManager.getInstance().getHttplList(url);
                    if (TextUtils.isEmpty(bodyJson) && httpList != null && httpList.size() > 0) {
                        Http http = httpList.get(0);
                        if (http != null && !TextUtils.isEmpty(http.getJson())) {
                            bodyJson = http.getJson();
                        }
                    }

                } else {

                    // On an unsuccessful status, any non-empty stored copy replaces the body while
                    // the original status code is kept. For example, a 500 with a stored copy
                    // reaches the caller as a 500 carrying the stored JSON.
                    List<Http> httpList = DBManager.getInstance().getHttplList(url);
                    if (httpList != null && httpList.size() > 0) {
                        Http http = httpList.get(0);
                        if (http != null && !TextUtils.isEmpty(http.getJson())) {
                            bodyJson = http.getJson();
                        }
                    }
                }

                Response.Builder builder1 = response1.newBuilder();
                return builder1.body(ResponseBody.create(responseBody.contentType(), bodyJson)).build();

            } else {

                LogUtil.e(TAG, "====> Net[网络正常, 不要缓存], responseCode = " + response1.code());
                ResponseBody responseBody = response1.body();
                String bodyJson;
                bodyJson = responseBody.string();
                LogUtil.e(TAG, "====> Net--------> body = " + bodyJson);
                Response.Builder builder1 = response1.newBuilder();
                return builder1.body(ResponseBody.create(responseBody.contentType(), bodyJson)).build();
            }

        } catch (Exception e) {

            LogUtil.e(TAG, e.getMessage(), e);

            // Reached when proceeding or reading the body throws. With caching on, a stored copy
            // becomes a synthetic 200 response with an application/json body; otherwise the
            // exception is rethrown to the caller.
            if (cached) {

                LogUtil.e(TAG, "====> Net[网络异常, 需要缓存]");

                List<Http> httpList = DBManager.getInstance().getHttplList(url);
                if (httpList != null && httpList.size() > 0) {
                    Http http = httpList.get(0);
                    if (http != null) {

                        String body = http.getJson();
                        if (!TextUtils.isEmpty(body)) {

                            LogUtil.e(TAG, "====> Net[网络异常, 缓存存在, JSON存在]");
                            return new Response.Builder()
                                    .code(200)
                                    .message("OK, but from cache")
                                    .protocol(Protocol.HTTP_1_1)
                                    .request(request)
                                    .body(ResponseBody.create(MediaType.parse("application/json"), body))
                                    .build();

                        } else {

                            LogUtil.e(TAG, "====> Net[网络异常, 缓存存在, JSON为空]");

                        }

                    } else {

                        LogUtil.e(TAG, "====> Net[网络异常, 缓存为空]");

                    }
                } else {

                    LogUtil.e(TAG, "====> Net[网络异常, 缓存为空]");

                }

            } else {

                LogUtil.e(TAG, "====> Net[网络异常, 不要缓存]");

            }

            // Also reached when caching is on but no stored copy with non-empty JSON exists.
            throw e;


        } finally {

            LogUtil.e(TAG, logBuilder.toString());

        }

    }

}
