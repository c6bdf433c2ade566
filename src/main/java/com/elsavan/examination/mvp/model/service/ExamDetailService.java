/*
 * Exam detail, face check configuration and exam check endpoints, each an Observable that sends
 * its GET only on subscription.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamCheckResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.FaceConfigBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A null String id is dropped from the query string by Retrofit, while the face config call takes
 * no parameters at all.
 */
public interface ExamDetailService {

    /**
     * 考试详情
     *
     * @param examId 考试ID
     * @param examTaskId 考试任务ID
     * @param paperId 试卷ID
     * @return 返回考试详情
     */
    @GET("ect-platform/platform/examList/detail")
    Observable<BaseResponse<ExamDetailBean>> getExamDetail(@Query("examId") String examId,@Query("examTaskId") String examTaskId,@Query("paperId") String paperId);

    /**
     * 获取是否开启人脸识别参数
     */
    @GET("ect-platform/platform/faceVerificat/isFaceCheck")
    Observable<BaseResponse<FaceConfigBean>> getFaceConfig();

    /**
     * Takes the same exam and paper ids as the detail call, but no task id.
     */
    @GET("ect-platform/platform/examList/check")
    Observable<BaseResponse<ExamCheckResultBean>> examCheck(@Query("examId") String examId,@Query("paperId") String paperId);
}
