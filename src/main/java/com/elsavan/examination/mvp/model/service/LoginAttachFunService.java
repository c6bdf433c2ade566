/*
 * Login support endpoints as Retrofit Calls: phone captcha requests, setting the phone and
 * password, and fetching and checking the login page picture captcha. Phone numbers and captcha
 * codes go in the query string even on POST. Password changes and captcha checks send a body the
 * caller builds.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.LoginPicCodeBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each phone code request is a POST with no body, only a query parameter, while the picture
 * captcha is fetched by GET.
 */
public interface LoginAttachFunService {

    /**
     * 获取登录验证码
     *
     * @param phoneNum 电话号码
     */
    @POST("ect-platform/platform/mine/phoneCaptchaCode")
    Call<BaseResponse> getLoginVCode(@Query("phoneNum") String phoneNum);

    /**
     * 获取设置账号验证码
     *
     * @param phoneNum 电话号码
     */
    @POST("ect-platform/platform/mine/updatePhoneCaptchaCode")
    Call<BaseResponse> getSetPhoneVCode(@Query("phoneNum") String phoneNum);

    /**
     * 设置账号
     *
     * @param phoneNum   电话号码
     * @param vCode      验证码
     */
    @POST("ect-platform/platform/mine/phoneNum")
    Call<BaseResponse> setPhone(@Query("phoneNum") String phoneNum, @Query("captchaCode") String vCode);


    /**
     * 生成密码
     */
    @POST("ect-platform/platform/sso/password")
    Call<BaseResponse> setPwd (@Body RequestBody passwordV2bean);

    /**
     * 获取忘记密码验证码
     *
     * @param phoneNum 电话号码
     */
    @POST("ect-platform/platform/mine/updatePassCaptchaCode")
    Call<BaseResponse> getForgetVCode(@Query("phoneNum") String phoneNum);

    /**
     * 忘记密码
     */
    @POST("ect-platform/platform/mine/forgetPassword")
    Call<BaseResponse> forgetPwd (@Body RequestBody passwordV2bean);

    /**
     * 获取登录页验证码
     */
    @GET("ect-platform/platform/login/verifyCode")
    Call<BaseResponse<LoginPicCodeBean>> getLoginPicCode ();

    /**
     * 验证登录页验证码
     */
    @POST("ect-platform/platform/login/validate")
    Call<BaseResponse> checkLoginPicCode (@Body RequestBody data);
}
