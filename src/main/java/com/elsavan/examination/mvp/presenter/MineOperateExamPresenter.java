/*
 * Fetches the signed-in user's current and past exam lists page by page and passes each outcome to
 * the view. Both methods follow the same steps: a model call, RxUtils.applySchedulers with the
 * view, then an ErrorHandleSubscriber built on the injected rxErrorHandler. A reply marked
 * successful yields its data list. An unsuccessful reply yields its message, and a thrown error
 * yields the exception message. Both methods report through the same two view callbacks and carry
 * isRefresh through unchanged.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.MineOperateExamContract;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * <pre>
 *     @desc : 我的考试集合模块的PStenter
 * </pre>
 */
@ActivityScope
public class MineOperateExamPresenter extends BasePresenter<MineOperateExamContract.Model, MineOperateExamContract.View> {

    /**
     * Set once by the constructor and given to every subscriber this presenter creates.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public MineOperateExamPresenter(MineOperateExamContract.Model model, MineOperateExamContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * 获取当前考试
     */
    public void getCurExam(int type, int pageNum, int pageSize, boolean isRefresh) {

        // type, pageNum and pageSize go to the model unchanged; nothing here checks their ranges.
        mModel.getCurOperateExam(type, pageNum, pageSize)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<MineExamBean>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<MineExamBean>> listBaseResponse) {
                        // A reply that arrived but is marked unsuccessful takes the failure path
                        // with the server's message. The view therefore gets the same failure
                        // callback for a server refusal and for a transport error.
                        if (listBaseResponse.isSuccess()) {
                            mRootView.getExamSuccess(listBaseResponse.getData(), isRefresh);
                        } else {
                            mRootView.getExamFailed(listBaseResponse.getMsg(), isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError passes the throwable to the injected RxErrorHandler before
                        // the view is told.
                        super.onError(t);
                        mRootView.getExamFailed(t.getMessage(), isRefresh);
                    }
                });
    }

    /**
     * 获取往期考试
     */
    public void getPastExam(int type, int pageNum, int pageSize,int[] examStatus, String startDate, String endDate, boolean isRefresh) {

        // Same flow as getCurExam; examStatus and the two date strings go to the model as given,
        // with no null or format check here.
        mModel.getPastOperateExam(type, pageNum, pageSize,examStatus, startDate, endDate)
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
                        mRootView.getExamFailed(t.getMessage(), isRefresh);
                    }
                });
    }


}
