package com.elsavan.examination.base;

/**
 * Base addresses of the backend, without a trailing slash (callers append "/ect-platform/..."
 * and "/sso/...").
 * They start at the gateway's own addresses and are switched to the junior or senior school's
 * addresses by CommonUtils.changeURL(userType).
 */
public class ServerApi {
    public static String PLATFORM_SERVER = withoutSlash(GateWay.Companion.from().getPlatformConfig().getBaseUrl());
    public static String SSO_SERVER = withoutSlash(GateWay.Companion.from().getSsoConfig().getBaseUrl());
    public static String LOGIN_SERVER = SSO_SERVER;

    public static String withoutSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
