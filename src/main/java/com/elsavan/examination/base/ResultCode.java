/*
 * Business result codes carried in the code field of a response body.
 */
package com.elsavan.examination.base;

/**
 * 返回码
 */
public interface ResultCode {
    /**
     * token过期
     */
    public final static int TOKEN_EXPIRED = 2003;
    /**
     * 其他端登录了
     */
    public final static int OTHER_LOGIN = 3002;

    /**
     * Like the other two codes, this makes the HTTP interceptor log a logged-in user out and open
     * the login screen.
     */
    public final static int TENANT_ABANDONED = 3006;
}
