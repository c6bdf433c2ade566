/*
 * Drives the exam detail screen with three separate server requests: exam details, the exam check
 * and the face configuration. Each request goes through the model and is composed with
 * RxUtils.applySchedulers bound to the view. Each is then consumed by an ErrorHandleSubscriber
 * built on the one injected RxErrorHandler. A response whose isSuccess() is true hands its data to
 * a view method for that request only, and a non-success response sends its message to
 * requestFailed. Thrown errors reach only the error handler, so the view gets no callback for
 * them.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.ExamDetailContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamCheckResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.FaceConfigBean;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ExamDetailPresenter extends BasePresenter<ExamDetailContract.Model, ExamDetailContract.View> {
    /**
     * Handed to every subscriber created below, whose onError passes stream errors to it.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public ExamDetailPresenter(ExamDetailContract.Model model, ExamDetailContract.View rootView,
                               RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * 获取考试详情信息
     */
    public void getExamDetail(String examId, String examTaskId, String paperId) {
        // The three ids go to the model as given; nothing here checks them for null or empty
        // values.
        mModel.getExamDetail(examId, examTaskId, paperId).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ExamDetailBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ExamDetailBean> baseResponse) {
                        // A business-level failure still arrives through onNext, so isSuccess() is
                        // what separates it from a thrown error, which arrives through onError.
                        if (baseResponse.isSuccess()) {
                            mRootView.getExamDetailSuccess(baseResponse.getData());
                        } else {
                            mRootView.requestFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only the shared handler sees the error; unlike the non-success branch
                        // above, the view's requestFailed is not called, so any waiting state in
                        // the view gets no failure signal from here.
                        super.onError(t);
                    }
                });
    }

    /**
     * 考试检查
     */
    public void examCheck(String examId, String paperId) {
        // Same flow as getExamDetail, but the success data goes to examCheckResult instead.
        mModel.examCheck(examId, paperId).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ExamCheckResultBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ExamCheckResultBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.examCheckResult(baseResponse.getData());
                        } else {
                            mRootView.requestFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // As in getExamDetail, a thrown error produces no view callback.
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取人脸配置
     */
    public void getFaceConfig() {
        // Takes no arguments; the success branch hands the face configuration data to
        // getFaceConfigSuccess.
        mModel.getFaceConfig().compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<FaceConfigBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<FaceConfigBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.getFaceConfigSuccess(baseResponse.getData());
                        } else {
                            mRootView.requestFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
