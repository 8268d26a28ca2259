/*
 * Builds Retrofit ApiService instances against one of two base URLs, sharing a single OkHttpClient
 * and Gson converter. RxJava2CallAdapterFactory lets service methods return RxJava 2 types. Each
 * getter builds a new Retrofit on every call and stores the service in the static field before
 * returning it.
 */
package com.jalvaza.hdoctor.network;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitConnection {

	/**
	 * Holds whichever service was built last, because both getters overwrite it on every call.
	 */
	private static ApiService apiService;
	private static OkHttpClient okHttpClient = new  OkHttpClient();
	private  static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
	private static String basicDataUrls = "https://api.medapp.example/com.czxx.springmvc.frame/";
	/**
	 * This one is public and not final, so other code can change the routine base URL before
	 * getRoutineApi builds a service. Retrofit needs a base URL ending in "/", and both given
	 * values do.
	 */
	public  static String RoutineUrls =  "https://www.medapp.example/api/";
	public static ApiService getBasicDataUrls() {
		apiService = new Retrofit.Builder()
				.client(okHttpClient)
				.baseUrl(basicDataUrls)
				.addConverterFactory(gsonConverterFactory)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build().create(ApiService.class);
		return apiService;
	}
	public static ApiService getRoutineApi() {
		apiService = new Retrofit.Builder()
				.client(okHttpClient)
				.baseUrl(RoutineUrls)
				.addConverterFactory(gsonConverterFactory)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build().create(ApiService.class);
		return apiService;
	}
}
