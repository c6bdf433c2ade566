/*
 * Serves the course-exam screen by forwarding to the Retrofit CourseExamService from the
 * repository manager. Exam pre-information is looked up by course, chapter and exam id, and the
 * result by a parameter map. Both methods return the service's Observable untouched.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.CourseExamContract;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamPreInfo;
import com.elsavan.examination.mvp.model.service.CourseExamService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

/**
 *  CourseExamContract Model实现类
 */
public class CourseExamModel extends BaseModel implements CourseExamContract.Model {

    public CourseExamModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The three ids go to the service in the order course, chapter, exam, so callers must pass
     * them in that same order.
     */
    @Override
    public Observable<BaseResponse<ExamPreInfo>> getExamPreInfo(String courseId,String chapterId,String examId) {
        return mRepositoryManager.obtainRetrofitService(CourseExamService.class).getExamPreInfo(courseId,chapterId,examId);
    }

    @Override
    public Observable<BaseResponse<CourseExamResultBean>> getExamResult(Map<String, Object> param) {
        return mRepositoryManager.obtainRetrofitService(CourseExamService.class).getExamResult(param);
    }
}
