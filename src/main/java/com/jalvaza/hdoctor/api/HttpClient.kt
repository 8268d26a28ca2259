/*
 * Hands out one Retrofit HttpService built over OkHttp, with 15 s connect and read timeouts, a 30
 * s write timeout, Gson conversion and RxJava2 calls. Each access compares the stored server URL
 * with the one the service was built for. When the two differ, it rebuilds both client and
 * service.
 */
package com.jalvaza.hdoctor.api

import lib.quasar.base.http.interceptor.HttpInterceptor
import lib.quasar.db.manager.SharedPerferenceManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit 客户端：服务器地址取自设置(SharedPerferenceManager.getServerUrl)，地址改变时重建
 */
class HttpClient private constructor() {

    /**
     * URL the current service was built for; null until the first access.
     */
    private var baseUrl: String? = null
    private var service: HttpService? = null

    val httpService: HttpService
        /**
         * Synchronized so two threads that both see a changed URL don't both rebuild and race on
         * these fields.
         */
        @Synchronized get() {
            val url = SharedPerferenceManager.getInstance().serverUrl
            // Example: the service was built for URL A and the settings now say B, so a new
            // service for B replaces it; later calls while the setting stays B reuse it.
            if (service == null || url != baseUrl) {
                val client = OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(HttpInterceptor())
                    .build()
                service = Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HttpService::class.java)
                baseUrl = url
            }
            return service!!
        }

    companion object {
        /**
         * lazy uses synchronized initialization by default, so only one instance is created.
         */
        @JvmStatic
        val singleHolder: HttpClient by lazy { HttpClient() }

        /**
         * Java sees this function as singleHolderOf(), because the static property getter already
         * takes the name getSingleHolder.
         */
        @JvmName("singleHolderOf")
        fun getSingleHolder(): HttpClient = singleHolder
    }
}
