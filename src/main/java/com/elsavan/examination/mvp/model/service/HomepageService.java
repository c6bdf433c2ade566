/*
 * Home page endpoints, all parameterless GETs returned as Observables: to-do count, unfinished
 * exam count, face collection status and exam tips.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamTipsBean;
import com.elsavan.examination.mvp.model.entity.responsebody.FaceStageBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * Only the to-do count uses a raw BaseResponse, so its data is not bound to a type, while the
 * unfinished count is read as an Integer.
 */
public interface HomepageService {

    /**
     * 首页待办接口
     */
    @GET("ect-platform/platform/homepage/v2/todo/count")
    Observable<BaseResponse> getToDoCount();

    /**
     * 首页待考接口
     */
    @GET("ect-platform/platform/examList/unfinished/count")
    Observable<BaseResponse<Integer>> getStudyCount();

    /**
     * 首页获取人脸识别信息
     */
    @GET("ect-platform/platform/homepage/face/isCollected")
    Observable<BaseResponse<FaceStageBean>> isFaceCollected();

    /**
     * 首页获取考试弹窗信息
     */
    @GET("ect-platform/platform/homepage/checkTips")
    Observable<BaseResponse<ExamTipsBean>> checkTips();

}
