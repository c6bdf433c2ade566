/*
 * An OkHttp interceptor, shared as one instance, that copies each request and sets app version,
 * platform type and Referer headers on it. When the stored isLogin flag is true, it also adds
 * three identity headers read from stored preferences.
 */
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
        // The cast assumes isLogin was stored as a Boolean. header() replaces any value of the
        // same name already on the request.
        if (((Boolean) SpUtils.get(AppLifecyclesImpl.appContext, "isLogin", false)).booleanValue()) {
            String authCode = (String) SpUtils.get(AppLifecyclesImpl.appContext, "authCode", "");
            String authHeader = (String) SpUtils.get(AppLifecyclesImpl.appContext, "authHeader", "");
            String userId = (String) SpUtils.get(AppLifecyclesImpl.appContext, "user_id", "");
            String platformId = (String) SpUtils.get(AppLifecyclesImpl.appContext, "platform_id", "");
            builder.header("Authorization", authCode);
            builder.header("x-client-token", authHeader);
            // This is serialized as a JSON object such as {"userid":"42","id":"7"}; HashMap keeps
            // no insertion order, so the two keys may come out in either order.
            HashMap tokenUser = new HashMap();
            tokenUser.put("userid", userId);
            tokenUser.put("id", platformId);
            builder.header("x-client-token-user", new Gson().toJson(tokenUser));
        }
        String versionName = DeviceUtils.getVersionName(AppLifecyclesImpl.appContext);
        builder.header("appVersionCode", DeviceUtils.getVersionCode(AppLifecyclesImpl.appContext) + "");
        builder.header("appVersion", versionName);
        builder.header("appType", "android");
        builder.header("Referer", ServerApi.PLATFORM_SERVER);
        return chain.proceed(builder.build());
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class SingletonHolder {
        private static final HeadInterceptor instance = new HeadInterceptor();
    }
}
