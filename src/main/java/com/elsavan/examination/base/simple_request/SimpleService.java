package com.elsavan.examination.base.simple_request;

import com.elsavan.examination.base.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * @Description 简单网络请求类
 */
public interface SimpleService {

    /**
     * 退出登录
     */
    @POST("ect-platform/platform/sso/logout")
    Call<BaseResponse> logout(@Header("Authorization") String token);
}
