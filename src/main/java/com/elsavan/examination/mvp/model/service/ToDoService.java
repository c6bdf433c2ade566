/*
 * Handles the home page to-do messages: it pages the to-do list, marks a message's read state, and
 * checks a message's state, all as RxJava Observables.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ToDoBeanNew;
import com.elsavan.examination.mvp.model.entity.responsebody.TodoMsgStateBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ToDoService {

    @GET("ect-platform/platform/homepage/v2/todo/list")
    Observable<BaseResponse<List<ToDoBeanNew>>> getToDoV2(@QueryMap Map<String, Integer> params);

    /**
     * Both values travel as query parameters even though this is a POST. Retrofit leaves out a
     * null Integer, so that parameter is simply not sent.
     */
    @POST("ect-platform/platform/homepage/todo/updateMsgReadState")
    Observable<BaseResponse<List<ToDoBeanNew>>> updateReadState(@Query("readState") Integer readState, @Query("userMsgId") Integer userMsgId);

    @GET("ect-platform/platform/homepage/todo/checkMsgState")
    Observable<BaseResponse<TodoMsgStateBean>> checkMsgState(@Query("msgType") Integer msgType, @Query("todoId") String todoId, @Query("userMsgId") Integer userMsgId);
}
