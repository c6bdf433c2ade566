/*
 * Loads the information shown before an exam and submits exam answers to get a result, passing
 * each outcome to the view. Both methods take the model's observable, apply
 * RxUtils.applySchedulers with the view, and subscribe an ErrorHandleSubscriber built on the
 * injected RxErrorHandler. A successful response goes to a view callback for that method. An
 * unsuccessful response or a thrown error goes to requestFailed with a message.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.CourseExamContract;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamPreInfo;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class CourseExamPresenter extends BasePresenter<CourseExamContract.Model, CourseExamContract.View> {
    /**
     * Used by both subscribers; only the constructor sets it.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public CourseExamPresenter(CourseExamContract.Model model, CourseExamContract.View rootView
            , RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * 获取考试信息
     *
     * @param courseId
     * @param chapterId
     * @param examId
     */
    public void getExamPreInfo(String courseId, String chapterId, String examId) {
        // The three ids are passed straight to the model as separate arguments, not packed into a
        // map.
        mModel.getExamPreInfo(courseId, chapterId, examId)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ExamPreInfo>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ExamPreInfo> response) {
                        if (response.isSuccess()) {
                            mRootView.getExamPreInfoSuccess(response.getData());
                        } else {
                            mRootView.requestFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    /**
     * 提交考试
     *
     */
    public void getExamResult(Map<String, Object> map) {
        // The caller builds the whole submission map, and it is forwarded to the model as given,
        // with no generateRequestBody step.
        mModel.getExamResult(map)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<CourseExamResultBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<CourseExamResultBean> response) {
                        if (response.isSuccess()) {
                            // The exam result reaches the view only when the response is flagged
                            // successful; otherwise only its message does.
                            mRootView.getExamResultSuccess(response.getData());
                        } else {
                            mRootView.requestFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError routes the error through the RxErrorHandler before the
                        // view receives the message.
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }
}
