/*
 * Lazily builds one shared Retrofit instance over a single OkHttp client with long timeouts and
 * Gson conversion.
 */
package com.renrozo.videoeffecteditor.Api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    private static Retrofit retrofit = null;

    /**
     * Connect timeout is one minute, read 600 seconds and write 650 seconds.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(650, TimeUnit.SECONDS).build();

    public static Retrofit getClient(String baseUrl) {
        // Only the first call's baseUrl is used; later calls return the cached instance whatever
        // URL they pass.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
