/*
 * Sends raw HTTP requests with OkHttp for web-page callers and downloads files while reporting
 * byte progress. Both paths derive a per-call client from one lazily built shared client. They
 * share its connection pool and dispatcher while overriding timeouts or adding an interceptor.
 * Responses go straight to the caller's OkHttp Callback.
 */
package com.elsavan.examination.utils;

import android.content.Context;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 直接使用 OkHttp 的请求：H5 透传的接口请求、带进度的文件下载
 */
public class OkhttpClientHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile pairs with the double-checked lock in client() so other threads see a fully built
     * client.
     */
    private static volatile OkHttpClient client;

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (OkhttpClientHelper.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * 异步请求
     *
     * @param url       完整地址
     * @param type      GET / POST / PUT / DELETE（大小写均可）；GET、DELETE 的参数拼在地址上，其余以 JSON 作为请求体
     * @param params    参数，可为 null
     * @param headers   请求头，可为 null
     * @param timeOut   超时（毫秒）
     * @param callback  回调（在 OkHttp 的线程中执行）
     */
    public static void doRequestAsyn(Context context, String url, String type, JSONObject params,
                                     JSONObject headers, int timeOut, Callback callback) {
        // A null type means GET, and " post " becomes "POST". Methods other than the four are
        // passed to OkHttp as given, with a JSON body.
        String method = type == null ? "GET" : type.trim().toUpperCase();
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            Iterator<String> keys = headers.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // header() replaces any earlier value of the same name. Non-string values are sent
                // via String.valueOf, e.g. 5 becomes "5".
                builder.header(key, String.valueOf(headers.opt(key)));
            }
        }
        if ("GET".equals(method) || "DELETE".equals(method)) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IllegalArgumentException("unexpected url: " + url);
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = params.opt(key);
                    // JSON nulls are dropped rather than sent as "null"; e.g. {a:1,b:null} appends
                    // only ?a=1.
                    if (value != null && value != JSONObject.NULL) {
                        urlBuilder.addQueryParameter(key, String.valueOf(value));
                    }
                }
            }
            builder.url(urlBuilder.build());
            if ("GET".equals(method)) {
                builder.get();
            } else {
                builder.delete();
            }
        } else {
            // Methods other than GET and DELETE always carry a body; with no params an empty JSON
            // object is sent.
            String json = params == null ? "{}" : params.toString();
            builder.url(url).method(method, RequestBody.create(JSON, json));
        }
        // timeOut, in milliseconds, replaces all three shared defaults for this call only. OkHttp
        // treats 0 as no timeout.
        OkHttpClient httpClient = client().newBuilder()
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                .build();
        httpClient.newCall(builder.build()).enqueue(callback);
    }

    /**
     * 下载文件，读取响应体时通过 listener 回调进度
     */
    public static void downloadFile(String url, Callback callback, ProgressResponseBody.ProgressListener listener) {
        OkHttpClient httpClient = client().newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), listener))
                            .build();
                })
                .build();
        Request request = new Request.Builder().url(url).get().build();
        httpClient.newCall(request).enqueue(callback);
    }
}
