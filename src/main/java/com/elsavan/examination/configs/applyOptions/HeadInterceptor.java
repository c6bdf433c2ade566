package com.elsavan.examination.configs.applyOptions;

import com.google.gson.Gson;
import com.elsavan.examination.base.ServerApi;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.utils.DeviceUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadInterceptor implements Interceptor {
    private HeadInterceptor() {
    }

    public static HeadInterceptor getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (((Boolean) SpUtils.get(AppLifecyclesImpl.appContext, "isLogin", false)).booleanValue()) {
            String str = (String) SpUtils.get(AppLifecyclesImpl.appContext, "authCode", "");
            String str2 = (String) SpUtils.get(AppLifecyclesImpl.appContext, "authHeader", "");
            String str3 = (String) SpUtils.get(AppLifecyclesImpl.appContext, "user_id", "");
            String str4 = (String) SpUtils.get(AppLifecyclesImpl.appContext, "platform_id", "");
            builder.header("Authorization", str);
            builder.header("x-client-token", str2);
            HashMap hashMap = new HashMap();
            hashMap.put("userid", str3);
            hashMap.put("id", str4);
            builder.header("x-client-token-user", new Gson().toJson(hashMap));
        }
        String versionName = DeviceUtils.getVersionName(AppLifecyclesImpl.appContext);
        builder.header("appVersionCode", DeviceUtils.getVersionCode(AppLifecyclesImpl.appContext) + "");
        builder.header("appVersion", versionName);
        builder.header("appType", "android");
        builder.header("Referer", ServerApi.PLATFORM_SERVER);
        return chain.proceed(builder.build());
    }

    private static class SingletonHolder {
        private static final HeadInterceptor instance = new HeadInterceptor();
    }
}
