/*
 * Login endpoints as Observables. Account login and authorize carry a fixed Domain-Name header,
 * the OAuth token call sends form fields, and ticket verification passes a ticket with an explicit
 * Authorization value.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.AuthAccessBean;
import com.elsavan.examination.mvp.model.entity.responsebody.GlobalAccessBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * authLogin fixes scope and grant_type in the path's query string and adds each map entry as a
 * URL-encoded form field. Retrofit throws on a null key or value in that map.
 */
public interface LoginService {

    /**
     * 账号登录
     */
    @POST("sso/auth/login")
    @Headers({"Domain-Name: sso"})
    Observable<BaseResponse<GlobalAccessBean>> accountLogin(@Body RequestBody body);

    /**
     * 授权登录
     *
     * @param clientId     认证信息
     * @param paramsMap    账号相关认证参数
     * @return 返回用户认证信息
     */
    @FormUrlEncoded
    @POST("authorization-server/oauth/token?scope=read&grant_type=password")
    Observable<BaseResponse<AuthAccessBean>> authLogin(@Header("Authorization") String clientId, @FieldMap Map<String, Object> paramsMap);

    /**
     * 授权
     */
    @GET("sso/auth/authorize")
    @Headers("Domain-Name: sso")
    Observable<BaseResponse> authorize(@Header("Authorization") String Authorization,@Query("clientCode") String clientCode);

    /**
     * 远程登录
     */
    @GET("ect-platform/platform/sso/auth")
    Observable<BaseResponse> verifyTicket(@Header("Authorization") String Authorization,@Query("ticket") String ticket);
}
