// Stand-in for the MVPArms framework (com.jess.arms): builds the shared OkHttpClient and Retrofit.
package com.jess.arms.di.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.FormatPrinter;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ClientModule {
    private static final int TIME_OUT = 10;

    /**
     * Interceptor order: the GlobalHttpHandler (application interceptor), then whatever the
     * OkhttpConfiguration adds; the logging RequestInterceptor runs as a network interceptor.
     */
    public static OkHttpClient provideClient(Context context, GlobalConfigModule config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS);
        final GlobalHttpHandler handler = config.globalHttpHandler();
        if (handler != null) {
            builder.addInterceptor(chain -> {
                Request request = handler.onHttpRequestBefore(chain, chain.request());
                Response response = chain.proceed(request != null ? request : chain.request());
                ResponseBody body = response.body();
                String bodyString = null;
                if (body != null && RequestInterceptor.isParseable(body.contentType())) {
                    bodyString = RequestInterceptor.readBodyString(response);
                }
                Response handled = handler.onHttpResultResponse(bodyString, chain, response);
                return handled != null ? handled : response;
            });
        }
        FormatPrinter printer = config.formatPrinter();
        if (printer != null && config.printHttpLogLevel() != RequestInterceptor.Level.NONE) {
            builder.addNetworkInterceptor(new RequestInterceptor(printer, config.printHttpLogLevel()));
        }
        if (config.okhttpConfiguration() != null) {
            config.okhttpConfiguration().configOkhttp(context, builder);
        }
        return builder.build();
    }

    public static Retrofit provideRetrofit(HttpUrl baseUrl, OkHttpClient client, Gson gson) {
        if (baseUrl == null) {
            throw new IllegalStateException("No base url: call GlobalConfigModule.Builder.baseurl(...) in applyOptions");
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post) // as Retrofit does on Android
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public interface OkhttpConfiguration {
        void configOkhttp(@NonNull Context context, @NonNull OkHttpClient.Builder builder);
    }
}
