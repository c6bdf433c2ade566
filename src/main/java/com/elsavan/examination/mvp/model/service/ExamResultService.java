/*
 * Exam result endpoints as Observables: the paper analysis by exam id, submitted results by exam
 * and paper id in two path variants, and an exam state refresh.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ExamResultService {

    /**
     * 考试结果
     *
     * @param examId 考试ID
     * @return 返回考试结果
     */
    @GET("ect-platform/platform/paper/analysis/query")
    Observable<BaseResponse<ExamResultBean>> getExamResult(@Query("examId") String examId);


    /**
     * Returns the same ZjExamResultBean shape as the resultV2 call below, and the two take
     * identical parameters.
     */
    @GET("ect-platform/platform/exam/submit/result")
    Observable<BaseResponse<ZjExamResultBean>> getZjExamResult(@Query("examId") String examId,@Query("paperId") String paperId);

    /**
     * Because the parameters and result type match the call above, a caller can switch between the
     * two paths without changing how it parses the reply.
     */
    @GET("ect-platform/platform/exam/submit/resultV2")
    Observable<BaseResponse<ZjExamResultBean>> getZjSincerityResult(@Query("examId") String examId,@Query("paperId") String paperId);

    /**
     * 更新考试状态
     *
     * @param examId 考试ID
     * @param status 状态
     */
    @GET("ect-platform/platform/exam/submit/refresh")
    Observable<BaseResponse> updateExamState(@Query("examId") String examId,@Query("status") String status);

}
