/*
 * Builds Retrofit service proxies that share one OkHttp client, a Gson converter and an RxJava 1
 * call adapter. The base URL is read from the "mht.api.url" system property, with a built-in
 * default.
 */
package com.privelio.mht.global;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiGenerator {

    public static final String API_URL = System.getProperty("mht.api.url", "https://api.app.example");

    public static OkHttpClient httpClient = new OkHttpClient.Builder().build();

    public static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(API_URL)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create());


    public static <S> S createService(Class<S> serviceClass) {
        // The shared builder is changed and rebuilt on every call, so each createService call
        // makes a fresh Retrofit instance; any change to the public builder or client affects
        // later services.
        Retrofit retrofit = builder.client(httpClient).build();
        return retrofit.create(serviceClass);

    }

}
