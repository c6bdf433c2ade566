/*
 * Asks the model for one page of the QA list and hands the result to the view on the schedulers
 * set by RxUtils.applySchedulers. The isRefresh flag is never sent to the server. The subscriber
 * captures it and passes it back unchanged on both success and failure, so the view gets the same
 * flag the caller started with.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.QAListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.QAListBean;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class QAListPresenter extends BasePresenter<QAListContract.Model, QAListContract.View> {
    /**
     * Each ErrorHandleSubscriber is given this handler, so the library's shared error handling
     * runs on a failure before the view is told.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public QAListPresenter(QAListContract.Model model, QAListContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    public void getQaList(Integer pageNo, Integer pageSize, Integer queryType, boolean isRefresh){
        // Each key is the parameter name the model sends. A null argument is kept as a null value,
        // because HashMap accepts nulls.
        Map<String,Integer> map=new HashMap<>();
        map.put("queryType",queryType);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        mModel.getQaList(map)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<QAListBean>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<QAListBean>> baseResponse) {
                        // A response can arrive and still report failure. In that case the
                        // server's message goes to the view instead of the data.
                        if (baseResponse.isSuccess()){
                            mRootView.getQaSuccess(baseResponse.getData(),isRefresh);
                        }else {
                            mRootView.requestFailed(baseResponse.getMsg(),isRefresh);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError passes t to rxErrorHandler first. The view then gets the
                        // raw exception message, which can be null.
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage(),isRefresh);
                    }
                });

    }


}
