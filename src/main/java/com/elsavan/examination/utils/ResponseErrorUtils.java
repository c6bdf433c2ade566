/*
 * Turns request failures into short user-facing messages. Known exception types get fixed texts,
 * HTTP errors are mapped by status code, and any other throwable gets a generic poor-network
 * message.
 */
package com.elsavan.examination.utils;

import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ResponseErrorUtils {
    public static String convertError(Throwable throwable) {
        String errorMsg;
        if (throwable instanceof UnknownHostException) {
            errorMsg = "网络不可用";
        } else if (throwable instanceof SocketTimeoutException) {
            errorMsg = "请求网络超时";
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            errorMsg = convertStatusCode(httpException);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof ParseException
                || throwable instanceof JSONException
                || throwable instanceof JsonIOException) {
            errorMsg = "数据解析错误";
        } else {
            errorMsg = "网络不给力";
        }
        return errorMsg;
    }

    private static String convertStatusCode(HttpException httpException) {
        String msg;
        if (httpException.code() == 500) {
            msg = "服务器发生错误";
        } else if (httpException.code() == 404) {
            msg = "请求地址不存在";
        } else if (httpException.code() == 403) {
            msg = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            msg = "请求被重定向到其他页面";
        } else {
            // Codes other than 500, 404, 403 and 307 fall back to the HTTP reason phrase, which
            // may be empty.
            msg = httpException.message();
        }
        return msg;
    }
}
