package com.elsavan.examination.base.simple_request;

import com.elsavan.examination.configs.applyOptions.HeadInterceptor;
import com.jess.arms.utils.EtsX509TrustManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 请求网络配置（不支持log打印）
 */
public class ServiceGenerator {
    private static Retrofit retrofit;
    private static Retrofit.Builder builder = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create());

    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .sslSocketFactory(EtsX509TrustManager.getSSLSocketFactory(), EtsX509TrustManager.getX509TrustManager())
            .hostnameVerifier(EtsX509TrustManager.getHostnameVerifier());

    public static Retrofit retrofit() {
        OkHttpClient client = clientBuilder.build();
        return builder.client(client).build();
    }

    /**
     * 使用当前builder构造子Retrofit,其中的callFactory、callbackExecutor、validateEagerly继承当前builder中的配置
     */
    public static <S> S createService(Class<S> serviceClass, String urlHost) {
        clientBuilder.addInterceptor(HeadInterceptor.getInstance());
        clientBuilder.addInterceptor(MyHttpProcessInterceptor.getInstance());
        clientBuilder.writeTimeout(20, TimeUnit.SECONDS);
        clientBuilder.readTimeout(20, TimeUnit.SECONDS);
        clientBuilder.sslSocketFactory(EtsX509TrustManager.getSSLSocketFactory(), EtsX509TrustManager.getX509TrustManager())
                .hostnameVerifier(EtsX509TrustManager.getHostnameVerifier());
        retrofit = builder.baseUrl(urlHost.endsWith("/") ? urlHost : urlHost + "/").build();
        retrofit = builder.client(clientBuilder.build()).build();
        return retrofit.create(serviceClass);
    }

    public static <S> S createSimpleService(Class<S> serviceClass, String urlHost) {
        clientBuilder.addInterceptor(HeadInterceptor.getInstance());
        clientBuilder.addInterceptor(MyHttpProcessInterceptor.getInstance());
        clientBuilder.writeTimeout(20, TimeUnit.SECONDS);
        clientBuilder.readTimeout(20, TimeUnit.SECONDS);
        clientBuilder.sslSocketFactory(EtsX509TrustManager.getSSLSocketFactory(), EtsX509TrustManager.getX509TrustManager())
                .hostnameVerifier(EtsX509TrustManager.getHostnameVerifier());
        retrofit = builder.baseUrl(urlHost.endsWith("/") ? urlHost : urlHost + "/").build();
        retrofit = builder.client(clientBuilder.build()).build();
        return retrofit.create(serviceClass);
    }

    /**
     * 更新builder的BaseUrl
     */
    public static void updateBaseUrl(final String newBaseUrl) {
        if (builder != null) {
            builder.baseUrl(newBaseUrl);
        }
    }
}
