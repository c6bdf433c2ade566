/*
 * Declares the MVP contract for a course exam. The Model loads pre-exam information and an exam
 * result as Observables of BaseResponse, and the View gets each through a success callback or the
 * shared requestFailed.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamPreInfo;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface CourseExamContract {

    interface View extends IView {

        void requestFailed(String message);

        void getExamPreInfoSuccess(ExamPreInfo examPreInfo);

        void getExamResultSuccess(CourseExamResultBean courseExamResultBean);
    }


    interface Model extends IModel {
        /**
         * Pre-exam information is looked up by exam, user and task identifiers, all given as
         * strings.
         */
        Observable<BaseResponse<ExamPreInfo>> getExamPreInfo(String examId, String userId, String taskId);

        Observable<BaseResponse<CourseExamResultBean>> getExamResult(Map<String, Object> id);
    }
}
