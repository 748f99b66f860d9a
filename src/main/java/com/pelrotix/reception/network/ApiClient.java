/*
 * Holds one shared client that builds Retrofit over OkHttp and offers one method per endpoint,
 * each enqueuing its call through ApiCallback. Call init first: until then userApi and gateApi are
 * null, and any request method throws NullPointerException. Companion.getInstance returns the
 * single ApiClient created when SingletonHolder is first loaded. The context given to init stays
 * with the header interceptor for reading the token and device id. The context given to each
 * request goes to ApiCallback for toasts and the login redirect.
 */
package com.pelrotix.reception.network;

import android.content.Context;

import common.base.util.DeviceUtil;
import common.base.util.LogUtil;
import common.base.util.PrefsUtil;

import com.pelrotix.reception.api.GateApi;
import com.pelrotix.reception.api.UserApi;
import com.pelrotix.reception.callback.ResultCallback;
import com.pelrotix.reception.model.AppVersion;
import com.pelrotix.reception.model.Resp;
import com.pelrotix.reception.model.User;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求客户端（单例）
 */
public final class ApiClient {
    /**
     * Both service proxies are null until init runs, and each later call to init replaces them.
     */
    private UserApi userApi;
    private GateApi gateApi;


    private ApiClient() {
    }

    public static final Companion Companion = new Companion();

    /**
     * Logs each request's URL and how long the rest of the chain took to return a response.
     */
    public final class LoggingInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            LogUtil.log("请求的url:", request.url().toString());
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();

            // The elapsed time is in nanoseconds and is divided by 1e6 for milliseconds;
            // 250,000,000 ns is logged as 250.0ms.
            LogUtil.log("此次请求的响应时间是", String.valueOf((t2 - t1) / 1e6) + "ms");
            return response;
        }
    }

    public final class HeaderInterceptor implements Interceptor {

        private final Context context;

        public HeaderInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Headers.Builder headersBuilder = request.headers().newBuilder();

            // The token is read from preferences on every request, so a token saved after login is
            // sent without rebuilding the client. add appends, so a header already on the request
            // keeps its old value alongside this one.
            headersBuilder.add("access_token", PrefsUtil.getString(context, "access_token"));
            headersBuilder.add("device_id", DeviceUtil.getDeviceId(context));
            headersBuilder.add("product", "reception");
            headersBuilder.add("phone_type", "android");

            Headers headers = headersBuilder.build();

            Request.Builder requestBuilder = request.newBuilder();
            // Replaces the request's whole header set with the copy extended above.
            requestBuilder.headers(headers);

            return chain.proceed(requestBuilder.build());
        }
    }

    /**
     * The generic signature ties the call's result type to the callback's type, which the raw
     * ApiCallback cannot check.
     */
    private final <T> void enqueue(final Context context, Call<Resp<T>> call, final ResultCallback<T> callback) {
        call.enqueue(new ApiCallback(callback, context));
    }


    private final Retrofit buildRetrofit(Context context) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Connect and write give up after 10 seconds, while reads may wait up to 300 seconds.
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(300L, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(new LoggingInterceptor());
        // As a network interceptor it adds the headers to each request actually sent, including
        // every redirect hop.
        clientBuilder.addNetworkInterceptor(new HeaderInterceptor(context));
        OkHttpClient client = clientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        retrofitBuilder.baseUrl(baseUrl());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return retrofitBuilder.build();
    }

    /**
     * The server's base address: https://api.vendor.example unless the system property
     * reception.api names another, such as the stub server on this machine.
     */
    public static String baseUrl() {
        return System.getProperty("reception.api", "https://api.vendor.example");
    }

    public final void init(Context ctx) {
        Retrofit retrofit = buildRetrofit(ctx);
        userApi = retrofit.create(UserApi.class);
        gateApi = retrofit.create(GateApi.class);
    }

    public final void checkSession(Context context, ResultCallback<Boolean> callback) {
        Call<Resp<Boolean>> checkAuth = userApi.checkAuth();
        enqueue(context, checkAuth, callback);
    }

    public final void login(Context context, User user, ResultCallback<User> callback) {
        Call<Resp<User>> login = userApi.login(user);
        enqueue(context, login, callback);
    }


    /**
     * The callback receives the String result of the logout request.
     */
    public final void logout(Context context, ResultCallback<String> callback) {
        Call<Resp<String>> logout = userApi.logout();

        enqueue(context, logout, callback);
    }


    public final void getAppVersion(Context context, ResultCallback<AppVersion> callback) {
        Call<Resp<AppVersion>> checkUpgrade = gateApi.checkUpgrade();

        enqueue(context, checkUpgrade, callback);
    }

    /**
     * 静态内部类
     */
    private static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();

        /**
         * Class initialization runs once, so every getInstance call returns this same ApiClient,
         * created on first use.
         */
        private static final ApiClient client = new ApiClient();

        public final ApiClient getClient() {
            return client;
        }

        private SingletonHolder() {
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final ApiClient getInstance() {
            return SingletonHolder.INSTANCE.getClient();
        }
    }
}
