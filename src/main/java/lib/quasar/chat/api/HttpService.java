/*
 * Declares two Retrofit calls that both POST a multipart part named datas to the same endpoint,
 * one returning a list of Chat rows and one an untyped result, each as an Observable of
 * HttpResult.
 */
package lib.quasar.chat.api;

import io.reactivex.Observable;

import java.util.List;

import lib.quasar.base.http.HttpResult;
import lib.quasar.db.table.Chat;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * description：Http请求结果接口
 */
public interface HttpService {
    @Multipart
    @POST("quasar/yizhi/api")
    Observable<HttpResult<List<Chat>>> messageList(@Part("datas") RequestBody body);
    
    @Multipart
    @POST("quasar/yizhi/api")
    Observable<HttpResult<Object>> uploadData(@Part("datas") RequestBody body);
}
