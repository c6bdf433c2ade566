/*
 * Serves the exam result screen with two result queries and one exam state update. Each is a
 * single request whose outcome goes to the view. The two queries report success data through their
 * own view methods. They send both a non-success response and a thrown error to requestFailed,
 * after the shared RxErrorHandler has also seen the thrown error, so the view hears about every
 * failure. updateExamState reports only success or failure and passes the caller's flag and
 * counter back to the view.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.ExamResultContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ExamResultPresenter extends BasePresenter<ExamResultContract.Model, ExamResultContract.View> {
    /**
     * Handed to every subscriber below; super.onError in each one passes the error to it before
     * the view is told.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public ExamResultPresenter(ExamResultContract.Model model, ExamResultContract.View rootView,
                               RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * 获取考试结果
     */
    public void getExamResult(String examId) {
        // examId is passed through as given; the success branch delivers the result data to
        // getExamResultSuccess.
        mModel.getExamResult(examId).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ExamResultBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ExamResultBean> response) {
                        if (response.isSuccess()) {
                            mRootView.getExamResultSuccess(response.getData());
                        } else {
                            mRootView.requestFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Runs after super.onError, so the shared handler sees the error first.
                        // For an exception built without a message, t.getMessage() is null and
                        // that null reaches the view.
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    /**
     * 获取Zj考试结果
     */
    public void getZjExamResult(String examId, String paperId) {
        // Same flow as getExamResult, but it sends paperId as well and uses the Zj result endpoint
        // and view callback.
        mModel.getZjExamResult(examId, paperId).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ZjExamResultBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ZjExamResultBean> response) {
                        if (response.isSuccess()) {
                            mRootView.getZjExamResultSuccess(response.getData());
                        } else {
                            mRootView.requestFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // As in getExamResult, a thrown error reaches both the handler and
                        // requestFailed.
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    /**
     * 更改考试状态
     *
     * @param examId 考试id
     */
    public void updateExamState(String examId, boolean isUpload, int requestCount) {
        // The boolean becomes the string the model sends: isUpload true gives "1" and false gives
        // "0".
        mModel.updateExamState(examId, isUpload ? "1" : "0").compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            mRootView.updateExamStateSuccess();
                        } else {
                            // isUpload and requestCount are passed back unchanged. The presenter
                            // keeps no count of its own and never retries by itself.
                            mRootView.updateExamStateFailed(isUpload, requestCount);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A thrown error and a non-success answer reach the same view method with
                        // the same arguments, so the view cannot tell them apart.
                        mRootView.updateExamStateFailed(isUpload, requestCount);
                    }
                });
    }
}
