/*
 * Declares the account calls that return Retrofit Calls: user info, the auth lookup, submitting a
 * client id, token check, and login status update. Most take the token explicitly as the
 * Authorization header, but submitCid does not.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.LoginInfoBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface UserService {

    @GET("ect-platform/platform/mine/personInfo")
    Call<BaseResponse<UserInfoBean>> getUserInfo(@Header("Authorization") String token);

    /**
     * uniqueId replaces the {uniqueId} path segment and is URL-encoded. Retrofit rejects a null
     * value for it.
     */
    @GET("authorization-server/auth/{uniqueId}")
    Call<BaseResponse<LoginInfoBean>> authUserInfo(@Header("Authorization") String token,@Path("uniqueId")String uniqueId);

    @POST("ect-platform/platform/info/handleGeTuiUserInfo")
    Call<BaseResponse> submitCid(@Body RequestBody body);

    @GET("ect-platform/platform/mine/getState")
    Call<BaseResponse> checkToken(@Header("Authorization") String token);

    /**
     * Sends the map as query parameters on a GET, and the response body is typed as a Boolean. A
     * null key or value in the map makes Retrofit throw.
     */
    @GET("ect-system/user/updateLoginStatus")
    Call<BaseResponse<Boolean>> updateLoginStatus(@Header("Authorization") String token, @QueryMap Map<String,Object> params);
}
