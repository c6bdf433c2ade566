/*
 * Writes each HTTP request and response as one Timber info line under the tag HttpLog. The output
 * appears only where a Timber tree is planted, such as the DebugTree that AppLifecyclesImpl adds
 * when LOG_OPEN is set.
 */
package com.elsavan.examination.configs.applyOptions;

import androidx.annotation.Nullable;

import com.jess.arms.http.log.FormatPrinter;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import timber.log.Timber;

/**
 * @Description: 网络请求与响应的日志打印
 */
public class MyFormatPrinter implements FormatPrinter {
    private static final String TAG = "HttpLog";

    @Override
    public void printJsonRequest(Request request, String bodyString) {
        // Prints the arrow, method and URL, then the headers and body on the following lines.
        Timber.tag(TAG).i("--> %s %s\n%s\n%s", request.method(), request.url(), request.headers(), bodyString);
    }

    @Override
    public void printFileRequest(Request request) {
        Timber.tag(TAG).i("--> %s %s\n%s(binary or empty body)", request.method(), request.url(), request.headers());
    }

    @Override
    public void printJsonResponse(long chainMs, boolean isSuccessful, int code, String headers, @Nullable MediaType contentType,
                                  @Nullable String bodyString, List<String> segments, String message, String responseUrl) {
        // The first line holds the status code, status message, URL and elapsed milliseconds,
        // followed by the headers and body. A null bodyString prints as the text null.
        Timber.tag(TAG).i("<-- %d %s %s (%dms)\n%s\n%s", code, message, responseUrl, chainMs, headers, bodyString);
    }

    @Override
    public void printFileResponse(long chainMs, boolean isSuccessful, int code, String headers,
                                  List<String> segments, String message, String responseUrl) {
        Timber.tag(TAG).i("<-- %d %s %s (%dms)\n%s(binary or empty body)", code, message, responseUrl, chainMs, headers);
    }
}
