/*
 * Hooks into the app-wide HTTP pipeline at two points. Before each request, it rebuilds the
 * request with version, platform and Referer headers, plus the stored Authorization code while
 * isLogin is true. After each response, it checks the status and, for successful JSON replies, the
 * business code in the body. For an expired token, a login on another device or a removed account,
 * it posts a UI-thread job that closes activities and opens LoginActivity. The response object is
 * returned unchanged.
 */
package com.elsavan.examination.configs.applyOptions;

import android.content.Context;
import android.text.TextUtils;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.ResultCode;
import com.elsavan.examination.base.ServerApi;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.receiver.RabbitMQService;
import com.elsavan.examination.utils.BackgroundTasks;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;

import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MyGlobalHttpHandler implements GlobalHttpHandler {
    private Context context;

    public MyGlobalHttpHandler(Context context) {
        this.context = context;
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        // The body is parsed only for a 2xx status with a non-empty JSON body; otherwise only the
        // 401 check in the else branch applies. For example, a 401 with a JSON body is not 2xx and
        // goes there. A null body throws NullPointerException from requireNonNull here, outside
        // the try.
        if (response.isSuccessful()&&!TextUtils.isEmpty(httpResult) && RequestInterceptor.isJson(Objects.requireNonNull(response.body()).contentType())) {
            try {
                // The whole body is read as BaseResponse with the app component's Gson. If the
                // body does not fit, the exception is caught and printed below, and the response
                // still goes back to the caller.
                BaseResponse baseResponse = ArmsUtils.obtainAppComponentFromContext(context).gson().fromJson(httpResult, BaseResponse.class);
                if (response.code()==401){
                    BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //停止推送服务
                            RabbitMQService.stopRabbitMQService(AppLifecyclesImpl.appContext);
                            CommonUtils.toast("身份验证信息失效，请重新登录");
                            CommonUtils.clearUserInfo(context);
                            ArmsUtils.killAll();
                            ArmsUtils.startActivity(LoginActivity.class);
                        }
                    });
                }
                if (baseResponse!=null){
                    int errCode = baseResponse.getCode();
                    // Business codes are acted on only while the stored isLogin flag is true, so
                    // logged-out requests ignore them.
                    boolean isLogin = (boolean) SpUtils.get(context, "isLogin", false);
                    if (isLogin){
                        // Only this case stops the push service and clears stored user data. The
                        // two cases below just set isLogin to false before closing activities.
                        if (errCode == ResultCode.TOKEN_EXPIRED) {
                            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //停止推送服务
                                    RabbitMQService.stopRabbitMQService(AppLifecyclesImpl.appContext);
                                    CommonUtils.toast("身份验证信息失效，请重新登录");
                                    CommonUtils.clearUserInfo(context);
                                    ArmsUtils.killAll();
                                    ArmsUtils.startActivity(LoginActivity.class);
                                }
                            });
                        } else if (errCode == ResultCode.OTHER_LOGIN) {//账号在其他设备登录
                            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtils.toast("帐号已在其他设备登录");
                                    SpUtils.put(context, "isLogin", false);
                                    ArmsUtils.killAll();
                                    ArmsUtils.startActivity(LoginActivity.class);
                                }
                            });
                        } else if (errCode == ResultCode.TENANT_ABANDONED) {
                            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtils.toast("此账号不存在");
                                    SpUtils.put(context, "isLogin", false);
                                    ArmsUtils.killAll();
                                    ArmsUtils.startActivity(LoginActivity.class);
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // This branch is reached for any non-2xx status, an empty body or a non-JSON body.
            // Only a 401 acts, with the same logout steps as TOKEN_EXPIRED; a 500, for example,
            // passes through untouched.
            if ((response!=null)&&(response.code()==401)){
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //停止推送服务
                        RabbitMQService.stopRabbitMQService(AppLifecyclesImpl.appContext);
                        CommonUtils.toast("身份验证信息失效，请重新登录");
                        CommonUtils.clearUserInfo(context);
                        ArmsUtils.killAll();
                        ArmsUtils.startActivity(LoginActivity.class);
                    }
                });
            }
        }
        return response;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        // Headers go onto a copy of chain.request(), and the request argument is not read.
        // header() replaces existing values of the same name.
        Request.Builder builder = chain.request().newBuilder();
        boolean isLogin = (boolean) SpUtils.get(context, "isLogin", false);
        String versionName = DeviceUtils.getVersionName(context);
        int versionCode = DeviceUtils.getVersionCode(context);
        // Unlike HeadInterceptor, only Authorization is added here, without x-client-token
        // headers. requireNonNull throws if the stored code or the version name is null.
        if (isLogin){
            String authCode_ = (String) SpUtils.get(context, "authCode", "");
            builder.header("Authorization", Objects.requireNonNull(authCode_));
        }
        builder.header("appVersionCode", versionCode + "");
        builder.header("appVersion", Objects.requireNonNull(versionName));
        builder.header("appType", "android");
        builder.header("Referer", ServerApi.PLATFORM_SERVER);
        return builder.build();
    }
}
