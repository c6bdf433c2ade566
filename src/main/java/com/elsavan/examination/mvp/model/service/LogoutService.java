/*
 * Logout calls: one signs out of the authorization server with extra query parameters, the other
 * ends the platform session. Both take the token as an explicit Authorization header.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LogoutService {

    /**
     * 授权退出
     */
    @GET("authorization-server/auth/logout")
    Call<BaseResponse> authlogout (@Header("Authorization") String Authorization, @QueryMap Map<String, Object> logoutreq);

    /**
     * 退出
     */
    @POST("ect-platform/platform/sso/logout")
    Call<BaseResponse> logout (@Header("Authorization") String Authorization);
}
