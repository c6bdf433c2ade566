/*
 * Loads the user's exams one page at a time, for current exams or past exams. Both methods forward
 * their arguments to the model, apply RxUtils.applySchedulers bound to the view, and subscribe
 * with a handler-backed ErrorHandleSubscriber. Both report to the same getExamSuccess and
 * getExamFailed callbacks and echo the caller's isRefresh flag. Because the callbacks are shared,
 * the view cannot tell from the callback alone which of the two requests answered.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.MineExamContract;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class MineExamPresenter extends BasePresenter<MineExamContract.Model, MineExamContract.View> {
    /**
     * Error handler shared by both subscriptions; each onError calls super before updating the
     * view.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public MineExamPresenter(MineExamContract.Model model, MineExamContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * userIdentity, pageNum and pageSize are passed to the model unchanged, with no range check
     * here.
     */
    public void getCurExam(int userIdentity, int pageNum, int pageSize, boolean isRefresh) {
        mModel.getCurExam(userIdentity, pageNum, pageSize)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<MineExamBean>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<MineExamBean>> listBaseResponse) {
                        if (listBaseResponse.isSuccess()) {
                            // The list is passed as received, so an empty page reaches the view as
                            // an empty list.
                            mRootView.getExamSuccess(listBaseResponse.getData(), isRefresh);
                        } else {
                            mRootView.getExamFailed(listBaseResponse.getMsg(), isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.getExamFailed(t.getMessage(), isRefresh);
                    }
                });
    }

    /**
     * Adds filters to the paging arguments: a status array and a start and end time. All are
     * forwarded as given, so validating the time range is left to the model or the server.
     */
    public void getPastExam(int userIdentity, int pageNum, int pageSize, int[] status, String startTime, String endTime, boolean isRefresh) {
        mModel.getPastExam(userIdentity, pageNum, pageSize, status, startTime, endTime)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<MineExamBean>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<MineExamBean>> listBaseResponse) {
                        if (listBaseResponse.isSuccess()) {
                            mRootView.getExamSuccess(listBaseResponse.getData(), isRefresh);
                        } else {
                            mRootView.getExamFailed(listBaseResponse.getMsg(), isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Thrown errors share getExamFailed with server rejections, carrying the
                        // exception message and the same isRefresh value.
                        mRootView.getExamFailed(t.getMessage(), isRefresh);
                    }
                });
    }
}
