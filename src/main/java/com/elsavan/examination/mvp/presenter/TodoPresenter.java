/*
 * Presenter that loads a paged to-do list, checks the state of a single message and updates a
 * message's read state, reporting each result back to the view. Each method asks the model for an
 * observable, applies RxUtils.applySchedulers with the view, and subscribes with an
 * ErrorHandleSubscriber built from the injected RxErrorHandler. When a response's isSuccess() is
 * false, the server message goes to the view's failure callback. A thrown error first runs the
 * base handler and then reaches that same failure callback with the throwable's message. The
 * methods share only the injected model, view and handler, and need no particular call order.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.TodoContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ToDoBeanNew;
import com.elsavan.examination.mvp.model.entity.responsebody.TodoMsgStateBean;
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
public class TodoPresenter extends BasePresenter<TodoContract.Model,TodoContract.View> {
    /**
     * Handed to every ErrorHandleSubscriber built here, so the default error handling in
     * super.onError has a handler to report to.
     */
    RxErrorHandler rxErrorHandler;
    @Inject
    public TodoPresenter(TodoContract.Model model, TodoContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }


    /**
     * isRefresh is never sent in the request; it is only handed back unchanged to whichever view
     * callback fires, so the view can tell which kind of load the result belongs to.
     */
    public void getTodoList(Integer dateFilter,Integer typeFilter,Integer lastUserMsgId,Integer pageNo,Integer pageSize,boolean isRefresh){
        Map<String,Integer> map =new HashMap<>();
        map.put("dateFilter",dateFilter);
        map.put("typeFilter",typeFilter);
        // lastUserMsgId is the only key left out when null; the other four keys are put even when
        // their value is null, since HashMap accepts null values.
        if (lastUserMsgId!=null)map.put("lastUserMsgId",lastUserMsgId);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        // The map becomes the request parameters for the model's to-do query; the list arrives as
        // the data of a BaseResponse.
        mModel.getTodoV2(map)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ToDoBeanNew>>>(rxErrorHandler) {


                    @Override
                    public void onNext(BaseResponse<List<ToDoBeanNew>> baseResponse) {
                        // A reply that arrives but reports failure is routed to the same
                        // requestFailed callback as a thrown error, carrying the server's message
                        // instead of an exception message.
                        if (baseResponse.isSuccess()){
                            mRootView.getToDoSuccess(baseResponse.getData(),isRefresh);
                        }else {
                            mRootView.requestFailed(baseResponse.getMsg(),isRefresh);
                        }

                    }
                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first so the RxErrorHandler sees the error before the
                        // view is told; dropping it would skip that shared handling.
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage(),isRefresh);
                    }
                });
    }

    /**
     * userMsgId and msgType are passed back together with the state data, so the view receives the
     * identifiers the check was made for.
     */
    public void checkMsgState(Integer msgType,String todoId,Integer userMsgId){
        mModel.checkMsgState(msgType,todoId,userMsgId).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<TodoMsgStateBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<TodoMsgStateBean> baseResponse) {
                        if (baseResponse.isSuccess()){
                            // The view gets the caller's own userMsgId and msgType, not values
                            // read from the response.
                            mRootView.checkMsgStateSuccess(baseResponse.getData(),userMsgId,msgType);
                        }else {
                            mRootView.checkMsgStateFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.checkMsgStateFailed(t.getMessage());
                    }
                });
    }

    /**
     * Only success or failure matters here, so the raw BaseResponse is used and its data is never
     * read.
     */
    public void updateReadState(Integer readState,Integer userMsgId){

        mModel.updateReadState(readState,userMsgId).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()){
                            mRootView.updateReadStateSuccess();
                        }else {
                            mRootView.updateReadStateFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.updateReadStateFailed(t.getMessage());
                    }
                });
    }

}
