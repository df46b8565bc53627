/*
 * Builds the shared Retrofit clients: one for the main API host and one for the payment host. Both
 * run on a single OkHttp client with 15-second connect and read timeouts and an optional body
 * logger. The hosts come from system properties with fallback defaults. Everything is built when
 * the class initializes, so the properties must be set before the class loads. Downloads get a
 * separate client built on each call.
 */
package com.obmetia.iov.driver.retrofit;

import android.content.Context;

import com.ljd.retrofit.progress.ProgressHelper;
import com.obmetia.iov.driver.utils.MyUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    public static final boolean isTest = false;
    private static boolean logHttp = false;
    private static final long TIMEOUT = 15;
    /**
     * Read once while the static fields below are built, in the order they are declared, so it
     * must stay above them. Changing it later does not redirect instances that already exist.
     */
    public static String baseUrl = System.getProperty("app.baseUrl", "http://driver-app.example");
    public static String payUrl = System.getProperty("app.payUrl", "https://pay.example");
    public static String imgUrl = System.getProperty("app.imgUrl", "http://qiniuimage.example/");
    /**
     * Both API instances use this client, so they share one connection pool and the same timeouts.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(setLog())
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build();
    private static RetrofitApi retrofitApi = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .baseUrl(baseUrl)
            .build()
            .create(RetrofitApi.class);
    private static  RetrofitApi payRetrofitApi = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .baseUrl(payUrl)
            .build()
            .create(RetrofitApi.class);

    public static RetrofitApi getRetrofitApi() {
        return retrofitApi;
    }

    /**
     * The level is fixed when the client is built: BODY when logHttp is true, otherwise NONE. The
     * logger also checks the flag before writing.
     */
    private static HttpLoggingInterceptor setLog() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            if (logHttp) {
                MyUtils.logInformation(message);
            }
        });
        if (logHttp) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return logging;
    }

    /**
     * Returns the same object as getRetrofitApi.
     */
    public static RetrofitApi getInstance() {
        return retrofitApi;
    }

    public static RetrofitApi getPayInstance() {
        return payRetrofitApi;
    }

    public static RetrofitApi getDownLoadInstance(Context context,String title,String description) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new HttpLoggingInterceptor());
        OkHttpClient.Builder downloadClientBuilder = ProgressHelper.addProgress(title,description,builder,context);
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(downloadClientBuilder.build())
                .baseUrl(baseUrl)
                .build()
                .create(RetrofitApi.class);
    }

}
