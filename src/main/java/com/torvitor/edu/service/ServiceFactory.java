/*
 * Creates Retrofit service proxies that share one OkHttpClient, which has 20-second connect, read
 * and write timeouts and the header interceptor. createService reads the interface's public static
 * BASE_URL by reflection and falls back to Constant.BASE_URL. It then reuses or builds the
 * Retrofit for that URL under a lock on retrofitMap, so services with the same base URL share one
 * Retrofit. Callers reach the lazily created singleton through getInstance.
 */
package com.torvitor.edu.service;

import android.text.TextUtils;

import com.torvitor.edu.Constant;
import com.torvitor.edu.MyApplication;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. Each service interface declares its own BASE_URL, so the host
 * of a method depends on the interface it is declared in. Every request carries the saved token
 * and, while one is set, the captcha session cookie.
 */
public class ServiceFactory {

    /**
     * In seconds; used for the connect, read and write timeouts alike.
     */
    private static final int DEFAULT_TIMEOUT = 20;

    private static ServiceFactory instance;

    private final OkHttpClient okHttpClient;

    /**
     * One Retrofit per base URL.
     */
    private final Map<String, Retrofit> retrofitMap = new HashMap<>();

    private ServiceFactory() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two factories with two clients.
     */
    public static synchronized ServiceFactory getInstance() {
        if (instance == null) {
            instance = new ServiceFactory();
        }
        return instance;
    }

    public <S> S createService(Class<S> serviceClass) {
        String baseUrl = getBaseUrl(serviceClass);
        Retrofit retrofit;
        // The get-then-put runs under the lock, so two threads cannot each build a Retrofit for
        // the same URL.
        synchronized (retrofitMap) {
            retrofit = retrofitMap.get(baseUrl);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                retrofitMap.put(baseUrl, retrofit);
            }
        }
        // A new proxy is made on each call; only the Retrofit per base URL is cached.
        return retrofit.create(serviceClass);
    }

    /**
     * 读取接口中声明的 BASE_URL
     */
    private String getBaseUrl(Class<?> serviceClass) {
        try {
            // getField finds only public fields, which covers interface constants. A missing field
            // or a null value falls through to Constant.BASE_URL. Retrofit's builder rejects a
            // base URL that does not end with "/".
            Field field = serviceClass.getField("BASE_URL");
            Object value = field.get(null);
            if (value != null) {
                return value.toString();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return Constant.BASE_URL;
    }

    /**
     * 添加 token 与 cookie 请求头
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // The token is stored as "Bearer " + token.
            String token = PreferenceUtil.getPreference_String("TOKEN", "");
            if (!TextUtils.isEmpty(token)) {
                // header() replaces any Authorization header that a service method set itself.
                builder.header("Authorization", token);
            }
            MyApplication application = MyApplication.getInstance();
            // With no application instance or an empty cookie, the Cookie header is left out.
            if (application != null && !TextUtils.isEmpty(application.cookie)) {
                builder.header("Cookie", application.cookie);
            }
            return chain.proceed(builder.build());
        }
    }
}
