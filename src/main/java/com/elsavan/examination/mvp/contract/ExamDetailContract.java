/*
 * Declares the MVP contract for an exam detail screen. The Model fetches a face configuration, the
 * exam detail and an exam check result as Observables of BaseResponse, and the View receives each
 * through its own callback. Failures come in two forms: requestFailed with a message and
 * requestError with none.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamCheckResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.FaceConfigBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * Describe:考试详情
 */
public interface ExamDetailContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void requestFailed(String message);

        void requestError();

        void getFaceConfigSuccess(FaceConfigBean faceConfigBean);

        void getExamDetailSuccess(ExamDetailBean examDetailBean);

        void examCheckResult(ExamCheckResultBean examCheckResultBean);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存.
    interface Model extends IModel {
        Observable<BaseResponse<FaceConfigBean>> getFaceConfig();

        Observable<BaseResponse<ExamDetailBean>> getExamDetail(String examId, String userId, String courseId);

        /**
         * The check is keyed by exam id and a person code, while getExamDetail uses exam, user and
         * course ids.
         */
        Observable<BaseResponse<ExamCheckResultBean>> examCheck(String examId, String personCode);
    }
}
