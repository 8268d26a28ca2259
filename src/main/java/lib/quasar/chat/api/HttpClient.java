/*
 * Holds one Retrofit service for the chat API and rebuilds it whenever the server URL in the
 * settings differs from the URL it was built with. The service uses 15-second connect and read
 * timeouts, an HttpInterceptor, Gson conversion and RxJava 2 call adaptation.
 */
package lib.quasar.chat.api;

import java.util.concurrent.TimeUnit;

import lib.quasar.base.http.interceptor.HttpInterceptor;
import lib.quasar.db.manager.SharedPerferenceManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 聊天接口的 Retrofit 客户端：服务器地址取自设置，地址改变时重建
 */
public final class HttpClient {

    private static final HttpClient instance = new HttpClient();

    private String baseUrl;
    private HttpService service;

    private HttpClient() {
    }

    public static HttpClient getSingleHolder() {
        return instance;
    }

    /**
     * Synchronized so that two threads cannot rebuild at the same time or see service and baseUrl
     * out of step.
     */
    public synchronized HttpService getHttpService() {
        String url = SharedPerferenceManager.getInstance().getServerUrl();
        // Retrofit requires the base URL to end in a slash, so the stored URL must end in one.
        if (service == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new HttpInterceptor())
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HttpService.class);
            baseUrl = url;
        }
        return service;
    }
}
