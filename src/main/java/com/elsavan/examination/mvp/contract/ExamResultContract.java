/*
 * Declares the MVP contract for an exam result screen. The Model loads a standard result or a Zj
 * result and updates the exam state. Results reach the View through matching success callbacks,
 * and the loads share requestFailed.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * Describe:考试结果
 */
public interface ExamResultContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void requestFailed(String message);

        void getExamResultSuccess(ExamResultBean examResultBean);

        void getZjExamResultSuccess(ZjExamResultBean examResultBean);

        void updateExamStateSuccess();

        /**
         * An update failure carries whether a retry is needed and an error code, not a message.
         */
        void updateExamStateFailed(boolean needRetry, int errCode);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存.
    interface Model extends IModel {
        Observable<BaseResponse<ExamResultBean>> getExamResult(String examId);

        Observable<BaseResponse<ZjExamResultBean>> getZjExamResult(String examId, String userId);

        /**
         * The response is a raw BaseResponse with no typed payload, and the state is sent as a
         * string.
         */
        Observable<BaseResponse> updateExamState(String ExamId, String state);
    }
}
