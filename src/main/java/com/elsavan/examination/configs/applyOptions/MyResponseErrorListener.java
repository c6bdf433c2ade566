/*
 * Turns errors reported to this RxErrorHandler listener into a toast. It logs the raw message,
 * picks a message by the throwable's type, logs that under the Catch-Error tag and shows it.
 */
package com.elsavan.examination.configs.applyOptions;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.elsavan.examination.utils.CommonUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * @Description: 网络请求错误监听
 */
public class MyResponseErrorListener implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.tag("Catch-Error").w(t.getMessage());
        String errorMsg;
        // The checks run in order and the first match wins. A SocketTimeoutException gives the
        // timeout message, while an unlisted type such as a plain IOException gives the generic
        // one.
        if (t instanceof UnknownHostException) {
            errorMsg = "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            errorMsg = "请求网络超时";
        } else if (t instanceof HttpException) {
            errorMsg = convertStatusCode((HttpException) t);
        } else if (t instanceof JsonParseException || t instanceof ParseException || t instanceof JSONException || t instanceof JsonIOException) {
            errorMsg = "数据解析错误";
        } else {
            errorMsg = "网络不给力";
        }
        Timber.tag("Catch-Error").w(errorMsg);
        CommonUtils.toast(errorMsg);
    }

    /**
     * 把网络请求的状态码转换为中文错误提示
     */
    private String convertStatusCode(HttpException httpException) {
        if (httpException.code() == 500) {
            return "服务器发生错误";
        } else if (httpException.code() == 404) {
            return "请求地址不存在";
        } else if (httpException.code() == 403) {
            return "请求被服务器拒绝";
        } else if (httpException.code() == 401) {
            return "身份验证信息失效，请重新登录";
        } else if (httpException.code() == 307) {
            return "请求被重定向到其他页面";
        } else {
            return httpException.message();
        }
    }
}
