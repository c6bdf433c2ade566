/*
 * OkHttp interceptor, used as one shared instance, that logs each request and response through
 * MyFormatPrinter and checks JSON replies for session-ending codes. A request is logged, sent down
 * the chain and timed. A readable response body is copied out of OkHttp's buffer without being
 * consumed, logged, and then parsed as a BaseResponse. If a logged-in user gets an expired-token,
 * other-login or abandoned-tenant code, claimLogout clears the login flag once, and a UI-thread
 * task shows a toast, closes the activities and opens LoginActivity. A response that was received
 * is passed back unchanged; parsing errors are only printed.
 */
package com.elsavan.examination.base.simple_request;

import android.content.Context;
import android.text.TextUtils;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.ResultCode;
import com.elsavan.examination.base.SpKeys;
import com.elsavan.examination.configs.applyOptions.AppLifecyclesImpl;
import com.elsavan.examination.configs.applyOptions.MyFormatPrinter;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.receiver.RabbitMQService;
import com.elsavan.examination.utils.BackgroundTasks;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.http.log.FormatPrinter;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ZipHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import timber.log.Timber;

public class MyHttpProcessInterceptor implements Interceptor {

    /**
     * Read from AppLifecyclesImpl when the singleton is built, so that field must be set before
     * the first getInstance call.
     */
    private Context context = AppLifecyclesImpl.appContext;
    private FormatPrinter mPrinter = new MyFormatPrinter();

    public static MyHttpProcessInterceptor getInstance() {
        return SingletonHolder.instance;
    }

    private MyHttpProcessInterceptor() {

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // A request with a parseable body is printed with its parsed parameters. A missing or
        // non-parseable body goes to printFileRequest instead.
        if (request.body() != null && RequestInterceptor.isParseable(request.body().contentType())) {
            mPrinter.printJsonRequest(request, RequestInterceptor.parseParams(request));
        } else {
            mPrinter.printFileRequest(request);
        }

        // Measured from just before proceed to just after it returns. For example, 250,000,000 ns
        // elapsed is reported as 250 ms.
        long startNs = System.nanoTime();

        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            Timber.w("Http Error: %s", e);
            throw e;
        }

        long endNs = System.nanoTime();

        ResponseBody responseBody = response.body();
        String responseString = null;
        // responseString stays null for bodyless or non-parseable responses, and that also skips
        // the session check below.
        if (responseBody != null && RequestInterceptor.isParseable(responseBody.contentType())) {
            responseString = printResult(request, response, true);
        }
        List<String> segmentList = request.url().encodedPathSegments();
        String header = response.headers().toString();
        int code = response.code();
        boolean isSuccessful = response.isSuccessful();
        String message = response.message();
        String url = response.request().url().toString();
        if (responseBody != null && RequestInterceptor.isParseable(responseBody.contentType())) {
            mPrinter.printJsonResponse(TimeUnit.NANOSECONDS.toMillis(endNs - startNs), isSuccessful,
                    code, header, responseBody.contentType(), responseString, segmentList, message, url);
        } else {
            mPrinter.printFileResponse(TimeUnit.NANOSECONDS.toMillis(endNs - startNs), isSuccessful,
                    code, header, segmentList, message, url);
        }

        // Only successful HTTP replies with a JSON body are checked for business codes.
        if (response.isSuccessful() && !TextUtils.isEmpty(responseString) && RequestInterceptor.isJson(response.body().contentType())) {
            try {
                final BaseResponse baseResponse = ArmsUtils.obtainAppComponentFromContext(context).gson().fromJson(responseString, BaseResponse.class);
                if (baseResponse != null) {
                    int code1 = baseResponse.getCode();

                    // Codes are ignored once the user is logged out, so late replies to requests
                    // sent before the logout do not trigger it again.
                    if ((Boolean) SpUtils.get(context, SpKeys.IS_LOGIN, false)) {

                        // claimLogout runs only after the code matches, so a reply with any other
                        // code never clears the login flag.
                        if (code1 == ResultCode.TOKEN_EXPIRED && claimLogout()){
                            //    检测token过期
                            bothSession();

                        } else if (code1 == ResultCode.OTHER_LOGIN && claimLogout()) {

                            // 挤下线了
                            bothOtherLogin();

                        } else if (code1 == ResultCode.TENANT_ABANDONED && claimLogout()) {

                            bothTenantAbandoned();

                        }

                    }

                }
            } catch (Exception e) {
                // A body that cannot be parsed as a BaseResponse is printed here and otherwise
                // ignored.
                e.printStackTrace();
            }
        }
        return response;
    }


    /**
     * Tests and clears IS_LOGIN under the instance lock. If several replies carry a logout code at
     * once, only the first caller gets true, so the toast and the LoginActivity launch happen
     * once.
     */
    private synchronized boolean claimLogout() {
        if (!(Boolean) SpUtils.get(context, SpKeys.IS_LOGIN, false)) {
            return false;
        }
        SpUtils.put(context, SpKeys.IS_LOGIN, false);
        return true;
    }

    private void bothTenantAbandoned() {
        // Posted to the UI thread because intercept may run on a background thread, while toasts
        // and activity launches belong on the main thread.
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.toast("\u6b64\u8d26\u53f7\u4e0d\u5b58\u5728");
                SpUtils.put(context, SpKeys.IS_LOGIN, false);
                // The open activities are closed before LoginActivity starts, so the login screen
                // does not sit on top of the old screens.
                ArmsUtils.killAll();
                ArmsUtils.startActivity(LoginActivity.class);
            }
        });
    }

    private void bothOtherLogin() {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.toast("\u5e10\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
                SpUtils.put(context, SpKeys.IS_LOGIN, false);
                ArmsUtils.killAll();
                ArmsUtils.startActivity(LoginActivity.class);
            }
        });
    }

    private void bothSession() {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 关闭消息队列服务
                RabbitMQService.stopRabbitMQService(AppLifecyclesImpl.appContext);

                CommonUtils.toast("\u8eab\u4efd\u9a8c\u8bc1\u4fe1\u606f\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                SpUtils.put(context, SpKeys.IS_LOGIN, false);
                ArmsUtils.killAll();
                ArmsUtils.startActivity(LoginActivity.class);
            }
        });

    }

    /**
     * Reads the body without consuming it. The whole body is buffered, and a clone of that buffer
     * is decoded, which leaves the original bytes for whoever reads the response next. An
     * IOException is turned into a small JSON error string.
     */
    private String printResult(Request request, Response response, boolean logResponseBody) throws IOException {
        try {
            //读取服务器返回的结果
            Response copyResponse = response.newBuilder().build();
            ResponseBody responseBody = copyResponse.body();
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            // A clone is needed because readByteArray and readString drain the buffer they read
            // from.
            String content = parseContent(responseBody, response.headers().get("Content-Encoding"), buffer.clone());
            return content;

        } catch (IOException e) {
            e.printStackTrace();
            return "{\"error\": \"" + e.getMessage() + "\"}";
        }
    }

    private String parseContent(ResponseBody responseBody, String encoding, Buffer clone) {
        // UTF-8 is only the fallback; a charset on the Content-Type wins. For example,
        // application/json; charset=ISO-8859-1 is decoded as ISO-8859-1.
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        if ("gzip".equalsIgnoreCase(encoding)) {//content使用gzip压缩
            return ZipHelper.decompressForGzip(clone.readByteArray(), RequestInterceptor.convertCharset(charset));//解压
        } else if ("zlib".equalsIgnoreCase(encoding)) {//content使用zlib压缩
            return ZipHelper.decompressToStringForZlib(clone.readByteArray(), RequestInterceptor.convertCharset(charset));//解压
        }
        // Any other or missing Content-Encoding (matched case-insensitively above) reads the bytes
        // directly as text.
        return clone.readString(charset);
    }


    /**
     * The instance is created when getInstance first touches this holder, and class initialisation
     * ensures it is built only once.
     */
    private static class SingletonHolder {
        private static final MyHttpProcessInterceptor instance = new MyHttpProcessInterceptor();
    }
}
