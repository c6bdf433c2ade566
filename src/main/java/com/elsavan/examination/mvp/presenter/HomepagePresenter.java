/*
 * Sends the home screen's four independent server requests: face-collection state, exam tips and
 * two to-do counts. Each public method asks the injected model for an observable, passes it
 * through RxUtils.applySchedulers bound to the view, and subscribes with an ErrorHandleSubscriber
 * built from the shared RxErrorHandler. A response whose isSuccess is true goes to a dedicated
 * view callback. A non-success response or a thrown error goes to requestFailed, with either the
 * server message or the exception message. The methods share no state apart from the model, view
 * and handler, so they can be called in any order or at the same time.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.HomepageContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamTipsBean;
import com.elsavan.examination.mvp.model.entity.responsebody.FaceStageBean;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class HomepagePresenter extends BasePresenter<HomepageContract.Model, HomepageContract.View> {

    /**
     * Handler given to every subscriber created here; each onError override calls super first, so
     * the handler sees the error before the view is told.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public HomepagePresenter(HomepageContract.Model model, HomepageContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * Fetches the pending-task count. The payload arrives untyped and is cast to Double, then
     * truncated to int before it reaches the view, so 3.0 arrives as 3 and 2.9 arrives as 2.
     */
    public void getTodoCount() {
        mModel.getToDoCount()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse != null && baseResponse.isSuccess()) {
                            double count = ((Double)baseResponse.getData()).doubleValue();
                            mRootView.getToDoCountSuccess((int) count);
                        } else {
                            mRootView.requestFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Runs the shared handler first, then reports the exception message
                        // through the same requestFailed callback used for server-side failures.
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    /**
     * 判断是否已经采集人脸
     */
    public void isFaceCollected(){
        mModel.isFaceCollected().compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<FaceStageBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<FaceStageBean> baseResponse) {
                        // The FaceStageBean payload goes to the view unchanged; what counts as
                        // collected is decided there, not in this presenter.
                        if (baseResponse.isSuccess()) {
                            mRootView.isFaceCollected(baseResponse.getData());
                        } else {
                            mRootView.requestFailed(baseResponse.getMsg());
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
     * 获取考试提示
     */
    public void checkTips(){
        mModel.checkTips().compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ExamTipsBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ExamTipsBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            // The ExamTipsBean is handed over as received; this presenter does not
                            // interpret the tips.
                            mRootView.checkTipsSuccess(baseResponse.getData());
                        } else {
                            mRootView.requestFailed(baseResponse.getMsg());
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
     * Counterpart of getTodoCount whose payload is typed as Integer, so it reaches
     * getAllTodoCountSuccess without a cast or truncation.
     */
    public void getAllTodoCount() {
        mModel.getAllTodoCount()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Integer>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Integer> baseResponse) {
                        if (baseResponse != null && baseResponse.isSuccess()) {
                            mRootView.getAllTodoCountSuccess(baseResponse.getData());
                        } else {
                            mRootView.requestFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }
}
