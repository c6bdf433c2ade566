/*
 * Fetches one page of wrong-answer records and passes it to the view together with the caller's
 * isRefresh flag. The page numbers go to the model, the stream runs through
 * RxUtils.applySchedulers with the view, and an ErrorHandleSubscriber backed by the injected
 * RxErrorHandler receives the result. A successful response delivers the list. An unsuccessful
 * response or a thrown error calls requestFailed with a message and the same flag.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.ErrorRecordsContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ErrorRecordsBean;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ErrorRecordsPresenter extends BasePresenter<ErrorRecordsContract.Model, ErrorRecordsContract.View> {
    RxErrorHandler rxErrorHandler;

    @Inject
    public ErrorRecordsPresenter(ErrorRecordsContract.Model model, ErrorRecordsContract.View rootView
            , RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * 获取错题记录
     *
     */
    public void getErrorRecords(boolean isRefresh, int pageNo, int pageSize) {
        // pageNo and pageSize are primitive ints, so unlike the Integer paging parameters in the
        // list presenter they can never be null.
        mModel.getErrorRecords(pageNo, pageSize)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ErrorRecordsBean>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ErrorRecordsBean>> response) {
                        if (response.isSuccess()) {
                            mRootView.getErrorRecordsSuccess(response.getData(), isRefresh);
                        } else {
                            mRootView.requestFailed(response.getMsg(), isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The flag is forwarded here too, so each failure is reported with the
                        // same isRefresh value as the request that caused it.
                        mRootView.requestFailed(t.getMessage(), isRefresh);
                    }
                });
    }

}
