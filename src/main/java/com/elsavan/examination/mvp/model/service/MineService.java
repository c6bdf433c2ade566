/*
 * Personal center endpoints as Observables: user info, avatar download, points and APK version
 * check.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ApkVersionBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserPointsBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The avatar download is wrapped in Response, so the observer sees the HTTP status and headers. A
 * non-2xx reply arrives as a value, not as an error.
 */
public interface MineService {


    @GET("ect-platform/platform/mine/personInfo")
    Observable<BaseResponse<UserInfoBean>> getUserInfo();

    /**
     * 下载头像
     */
    @GET("ect-platform/platform/mine/downloadAvatar")
    @Headers("Connection:close")
    Observable<Response<ResponseBody>> downloadAvatar();

    /**
     * 获取个人的积分
     */
    @GET("ect-platform/platform/mine/userPoints")
    Observable<BaseResponse<UserPointsBean>> getUserPoints();

    /**
     * Uses the same path as the Call-based version check, but declares no Authorization header and
     * returns an Observable.
     */
    @POST("ect-platform/platform/apkVersion/apkVersionCheck")
    Observable<BaseResponse<ApkVersionBean>> apkVersionCheck(@Body RequestBody body);
}
