/*
 * Base class for Retrofit API clients. Each subclass supplies its base URL through getBaseUrl, and
 * baseRetrofit builds a Retrofit on a shared OkHttpClient with a FastJson converter and an RxJava2
 * adapter that runs calls on the io scheduler. Every request first passes the header interceptor
 * and then the logging interceptor, which are added in that order. The logger therefore prints
 * each request with the added headers already on it.
 */
package com.telmetia.boomoji.user.net;

import com.telmetia.boomoji.activity.constant.Constant;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.util.fileutils.KeyAes;
import com.telmetia.boomoji.util.generalutils.LogUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class BooRepository {
    private static final String BASE_URL = "";

    /**
     * Sends each OkHttp log line to LogUtil. The level stays at the library default until
     * baseRetrofit raises it to BODY.
     */
    private final HttpLoggingInterceptor httpLoggingInterceptor
            = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            //打印retrofit日志
            LogUtil.d(message);
        }
    });


    private final Interceptor httpHeadInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            long time = System.currentTimeMillis();
            Random random = new Random();
            //定义Nonce范围
            int newNonce = random.nextInt(20) % (20 - 10 + 1) + 10;
            builder.addHeader("Nonce", newNonce + "");
            String sha = KeyAes.getSHA("API_SECRET_PLACEHOLDER" + newNonce + time);
            String token = PreferenceManager.getInstance().getAccessToken();

            //获取设置ID
            LogUtil.d("获取设备ID ====" + PreferenceManager.getInstance().getMyIdentifier());
            LogUtil.d("获取设备广告id ====   "+PreferenceManager.getInstance().getGooglePlayadsID());

            // The device and ad ids are read from PreferenceManager again on each request, so a
            // value saved later shows up on the next call.
            builder.addHeader("did",PreferenceManager.getInstance().getMyIdentifier());
            builder.addHeader("adid",PreferenceManager.getInstance().getGooglePlayadsID());
            //设置访问平台，Android
            builder.addHeader("dtype","android");

            //设置包名
            builder.addHeader("app",Constant.KEYBOARD_PACKAGE);

            //设置版本号
            builder.addHeader("version",PreferenceManager.getInstance().getAppVersionName());
            return chain.proceed(builder.build());
        }
    };

    /**
     * One client per repository instance, with 15-second connect and read timeouts and OkHttp's
     * retry after connection failures turned on.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(httpHeadInterceptor)
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    protected Retrofit baseRetrofit() {
        // The logging interceptor is shared by the whole client, so this setting applies to every
        // request this instance sends, including ones already built.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // A null result from getBaseUrl falls back to BASE_URL. getBaseUrl can be called twice
        // here, so it should return the same value on both calls.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(getBaseUrl() == null ? BASE_URL : getBaseUrl())
                .build();
    }

    /**
     * 实现各自的获取url功能
     *
     * @return baseUrl
     */
    protected abstract String getBaseUrl();

}
