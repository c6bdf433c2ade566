/*
 * Resets the initial password through one authorised Retrofit Call that carries a caller-built
 * body.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ResetInitPwdBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 重置初始密码接口
 */
public interface ResetInitialPwdService {
    /**
     * Uses the same path as UserCenterService.resetPwd, but it takes an explicit token and returns
     * a typed result as a Call.
     */
    @POST("ect-platform/platform/sso/password")
    Call<BaseResponse<ResetInitPwdBean>> resetInitialPwd(@Header("Authorization") String token, @Body RequestBody body);
}
