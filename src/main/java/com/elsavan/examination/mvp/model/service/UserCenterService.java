/*
 * Declares the personal centre calls: reading user info, switching tenant, two password resets,
 * and changing phone or email. All return RxJava Observables and none declares a header.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 个人中心模块,接口声明
 */
public interface UserCenterService {

    @GET("ect-platform/platform/mine/personInfo")
    Observable<BaseResponse<UserInfoBean>> getUserInfo();

    /**
     * The argument is sent under the query key choseUserUUId, whatever the parameter is named in
     * Java.
     */
    @POST("ect-platform/platform/tenant/changeTenant")
    Observable<BaseResponse> changeTenant(@Query("choseUserUUId") String tenantCode);

    /**
     * Posts a caller-built body to the same path as ResetInitialPwdService.resetInitialPwd. The
     * form-encoded resetPwdNew below instead sends the id in the URL and the password as a form
     * field.
     */
    @POST("ect-platform/platform/sso/password")
    Observable<BaseResponse> resetPwd(@Body RequestBody body);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("ect-system/user/updatePassword")
    Observable<BaseResponse> resetPwdNew(@Query("id") String userId, @Field("password") String password);


    /**
     * The phone number and, below, the email travel as URL query parameters on a POST, not in a
     * body.
     */
    @POST("ect-platform/platform/mine/phoneNum")
    Observable<BaseResponse> resetPhone(@Query("phoneNum") String phone);

    @POST("ect-platform/platform/mine/email")
    Observable<BaseResponse> resetEmail(@Query("email") String email);
}
