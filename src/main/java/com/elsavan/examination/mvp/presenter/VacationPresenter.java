/*
 * Presenter for exam leave. It applies for leave, cancels an application, and fetches leave
 * records for an exam task. Each method puts its string arguments into a map, turns it into a
 * request body with CommonUtils.generateRequestBody, subscribes through RxUtils.applySchedulers
 * and an ErrorHandleSubscriber, and reports to the view. Every failure callback takes a boolean:
 * false when the server answered with isSuccess() false, true when the call threw. Only
 * applyVacation reports through applyFailed; the other two use requestFailed.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.VacationContract;
import com.elsavan.examination.mvp.model.entity.responsebody.VacationRecordsBean;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class VacationPresenter extends BasePresenter<VacationContract.Model, VacationContract.View> {
    /**
     * Passed to each ErrorHandleSubscriber so the base onError handling has a handler.
     */
    RxErrorHandler rxErrorHandler;
    @Inject
    public VacationPresenter(VacationContract.Model model, VacationContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    public void applyVacation(String examId, String reason){
        // Raw Map type; every value put into it here is a String.
        Map map=new HashMap<>();
        map.put("examId",examId);
        map.put("reason",reason);
        mModel.applyVacation(CommonUtils.generateRequestBody(map,""))
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess())mRootView.applySuccess();
                        else mRootView.applyFailed(baseResponse.getMsg(),false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handler runs before the view is told, and the view gets true to
                        // mark a thrown error.
                        super.onError(t);
                        mRootView.applyFailed(t.getMessage(),true);
                    }
                });
    }

    /**
     * Sends only examId; success is reported through cancelApplySuccess.
     */
    public void cancelApply(String examId){
        Map map=new HashMap<>();
        map.put("examId",examId);
        mModel.cancelApplyVacation(CommonUtils.generateRequestBody(map,""))
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess())mRootView.cancelApplySuccess();
                        else mRootView.requestFailed(baseResponse.getMsg(),false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage(),true);
                    }
                });
    }

    /**
     * Both examId and examTaskId go into the body, and a null one is still put into the map, since
     * HashMap allows null values.
     */
    public void getRecords(String examId,String examTaskId){
        Map map=new HashMap<>();
        map.put("examId",examId);
        map.put("examTaskId",examTaskId);
        mModel.getRecords(CommonUtils.generateRequestBody(map,""))
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<VacationRecordsBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<VacationRecordsBean> baseResponse) {
                        if (baseResponse.isSuccess()){
                            // The VacationRecordsBean from the response data goes straight to the
                            // view.
                            mRootView.getRecordsSuccess(baseResponse.getData());
                        }else {
                            mRootView.requestFailed(baseResponse.getMsg(),false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage(),true);
                    }
                });
    }
}
