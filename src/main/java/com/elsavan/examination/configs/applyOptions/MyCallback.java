/*
 * A base Retrofit callback that turns responses and failures into user feedback. onResponse does
 * nothing on 200, ends the session on 401 and otherwise shows the response's reason phrase.
 * onFailure maps the throwable's type to a short message, logs it under the Catch-Error tag and
 * shows it as a toast.
 */
package com.elsavan.examination.configs.applyOptions;

import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.receiver.RabbitMQService;
import com.elsavan.examination.utils.BackgroundTasks;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.utils.ArmsUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

/**
 * @Description: 网络回调类
 */
public abstract class MyCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        int code = response.code();
        switch (code) {
            case 200:
                break;
            // On the UI thread, this stops the push service, shows the expired-login message,
            // clears stored user data, closes activities through ArmsUtils.killAll and opens
            // LoginActivity.
            case 401:
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //停止推送服务
                        RabbitMQService.stopRabbitMQService(AppLifecyclesImpl.appContext);
                        CommonUtils.toast("身份验证信息失效，请重新登录");
                        CommonUtils.clearUserInfo(AppLifecyclesImpl.appContext);
                        ArmsUtils.killAll();
                        ArmsUtils.startActivity(LoginActivity.class);
                    }
                });
                break;
            // Every other code lands here, including other 2xx codes such as 201, and toasts
            // response.message(), the HTTP reason phrase.
            default:
                CommonUtils.toast(response.message());
                break;
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        String errorMsg;
        // The checks run in order and the first match wins. An unlisted type such as
        // ConnectException gets the generic weak-network message.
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
     * Maps 500, 404, 403 and 307 to fixed messages. Any other code, e.g. 401 or 502, returns the
     * HttpException's message(), the reason phrase.
     */
    private String convertStatusCode(HttpException httpException) {
        if (httpException.code() == 500) {
            return "服务器发生错误";
        } else if (httpException.code() == 404) {
            return "请求地址不存在";
        } else if (httpException.code() == 403) {
            return "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            return "请求被重定向到其他页面";
        } else {
            return httpException.message();
        }
    }
}
