/*
 * Loads one page of the information list. getInfoList forwards the page number and page size to
 * the model, runs the result through applySchedulers bound to the view, and subscribes with a
 * handler-backed ErrorHandleSubscriber. Success, server rejection and thrown errors each go to the
 * view together with the caller's isRefresh flag.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.InfoListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.InfoListBean;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class InfoListPresenter extends BasePresenter<InfoListContract.Model, InfoListContract.View> {
    /**
     * Shared error handler; the superclass onError runs through it before the view callback fires.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public InfoListPresenter(InfoListContract.Model model, InfoListContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * pageNo and pageSize are forwarded unchecked. isRefresh is captured by the subscriber and
     * echoed back on every outcome, so the view knows which kind of load a late result belongs to.
     */
    public void getInfoList(Integer pageNo, Integer pageSize, boolean isRefresh) {
        mModel.getInfoList(pageNo, pageSize)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<InfoListBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<InfoListBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.getInfoListSuccess(baseResponse.getData(), isRefresh);
                        } else {
                            mRootView.requestFailed(baseResponse.getMsg(), isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Thrown errors use the same requestFailed callback as server rejections,
                        // carrying the exception message instead of the server message.
                        mRootView.requestFailed(t.getMessage(), isRefresh);
                    }
                });
    }
}
