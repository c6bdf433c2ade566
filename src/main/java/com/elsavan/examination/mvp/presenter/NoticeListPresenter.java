/*
 * Loads one page of announcements and hands the result to the view. getNoticeList sends pageNum
 * and pageSize to the model, passes the stream through RxUtils.applySchedulers with the view, and
 * subscribes with an ErrorHandleSubscriber on the injected rxErrorHandler. Success goes to
 * getAnnounceListSuccess. An unsuccessful reply and a thrown error both go to requestFailed, each
 * with isRefresh passed through.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.NoticeListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.AnnouncementListBean;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * <pre>
 *     @desc : 通知公告列表的PStenter
 * </pre>
 */
@ActivityScope
public class NoticeListPresenter extends BasePresenter<NoticeListContract.Model, NoticeListContract.View> {

    /**
     * Set once in the constructor and used for every subscriber built here.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public NoticeListPresenter(NoticeListContract.Model model, NoticeListContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * 公告列表
     *
     */
    public void getNoticeList(Integer pageNum, Integer pageSize, final boolean isRefresh) {

        // pageNum and pageSize are boxed Integers passed as given, so a null reaches the model
        // unchecked.
        mModel.getAnnounceList(pageNum,pageSize)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<AnnouncementListBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<AnnouncementListBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.getAnnounceListSuccess(baseResponse.getData(), isRefresh);
                        } else {
                            mRootView.requestFailed(baseResponse.getMsg(), isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The RxErrorHandler sees the error through super.onError before the view
                        // is notified.
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage(), isRefresh);
                    }
                });
    }
}
