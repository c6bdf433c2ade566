/*
 * Course quiz endpoints as Observables. One fetches the pre-exam notice by course, chapter and
 * exam ids, and the other fetches the submitted quiz result from a query map.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamPreInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CourseExamService {

    /**
     * 获取课程考试- 考试前须知信息
     *
     * @param courseId  课程ID
     * @param chapterId 章节ID
     * @param examId    考试ID
     * @return 考试前须知信息
     */
    @GET("ect-platform/platform/quiz/instruction")
    Observable<BaseResponse<ExamPreInfo>> getExamPreInfo(@Query("courseId") String courseId, @Query("chapterId") String chapterId
            , @Query("examId") String examId);

    /**
     * 课程考试获取考试成绩
     */
    @GET("ect-platform/platform/quiz/submit/result")
    Observable<BaseResponse<CourseExamResultBean>> getExamResult(@QueryMap Map<String, Object> body);
}
