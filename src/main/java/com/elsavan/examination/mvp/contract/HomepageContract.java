/*
 * Declares the MVP contract for the home page. The Model checks exam tips, whether a face has been
 * collected, and two to-do counts. The View receives each result or the shared requestFailed.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamTipsBean;
import com.elsavan.examination.mvp.model.entity.responsebody.FaceStageBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * Describe:首页
 */
public interface HomepageContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void requestFailed(String message);

        void checkTipsSuccess(ExamTipsBean examTipsBean);

        void isFaceCollected(FaceStageBean faceStageBean);

        void getAllTodoCountSuccess(Integer count);

        void getToDoCountSuccess(int count);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存.
    interface Model extends IModel {
        Observable<BaseResponse<ExamTipsBean>> checkTips();

        Observable<BaseResponse<FaceStageBean>> isFaceCollected();

        Observable<BaseResponse<Integer>> getAllTodoCount();

        /**
         * Unlike getAllTodoCount, this returns an untyped BaseResponse, while getToDoCountSuccess
         * takes a primitive int, so the count's type is not fixed by this signature.
         */
        Observable<BaseResponse> getToDoCount();
    }
}
