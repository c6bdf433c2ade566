/*
 * Fetches paged study records and the user's points through the model and delivers each to the
 * view. Both requests use RxUtils schedulers tied to the view and the injected RxErrorHandler.
 * Failure text comes from ResponseErrorUtils.convertError, not from the raw exception message.
 * Records failures go to requestFailed with the refresh flag, and points failures go to a separate
 * getPointsFailed, so the two requests report errors independently.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.StudyRecordsContract;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyRecordsBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserPointsBean;
import com.elsavan.examination.utils.ResponseErrorUtils;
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
public class StudyRecordsPresenter extends BasePresenter<StudyRecordsContract.Model, StudyRecordsContract.View> {
    /**
     * Passed to both subscribers. super.onError hands each throwable to it before the view is
     * notified.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public StudyRecordsPresenter(StudyRecordsContract.Model model, StudyRecordsContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    public void getStudyRecords(Integer pageNo, Integer pageSize,Integer type,boolean isRefresh){
        // The keys are sent as given. A null pageNo, pageSize or type is stored as a null map
        // value.
        Map<String,Object> map=new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        map.put("type",type);

        mModel.getStudyRecords(map)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<StudyRecordsBean>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<StudyRecordsBean>> baseResponse) {
                        if (baseResponse.isSuccess()){
                            mRootView.getStudyRecordsSuccess(baseResponse.getData(),isRefresh);
                        }else {
                            mRootView.requestFailed(baseResponse.getMsg(),isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The throwable is first converted by ResponseErrorUtils.convertError, so
                        // the view receives that utility's text instead of t.getMessage().
                        mRootView.requestFailed(ResponseErrorUtils.convertError(t),isRefresh);
                    }
                });
    }

    /**
     * Takes no arguments, so the request carries no paging or filter values from this side.
     */
    public void getUserPoints(){
        mModel.getUserPoints()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UserPointsBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<UserPointsBean> baseResponse) {
                        if (baseResponse.isSuccess()){
                            mRootView.getUserPointsSuccess(baseResponse.getData());
                        }else {
                            // Points failures use their own callback with no refresh flag,
                            // separate from the records failure path.
                            mRootView.getPointsFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Same conversion as for the records request, delivered through the
                        // points-specific callback.
                        mRootView.getPointsFailed(ResponseErrorUtils.convertError(t));
                    }
                });
    }
}
