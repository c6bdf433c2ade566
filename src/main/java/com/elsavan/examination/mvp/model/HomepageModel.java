/*
 * Supplies the home screen by forwarding four calls, none taking input, to the Retrofit
 * HomepageService from the repository manager. They fetch the to-do count, whether a face has been
 * collected, exam tips and an overall count. The results return as the service's Observables,
 * untouched.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.HomepageContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamTipsBean;
import com.elsavan.examination.mvp.model.entity.responsebody.FaceStageBean;
import com.elsavan.examination.mvp.model.service.HomepageService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 *  HomepageContract Model实现类
 */
public class HomepageModel extends BaseModel implements HomepageContract.Model {

    public HomepageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The to-do count comes back as a raw BaseResponse, so interpreting its payload is left to the
     * caller.
     */
    @Override
    public Observable<BaseResponse> getToDoCount() {
        return mRepositoryManager.obtainRetrofitService(HomepageService.class).getToDoCount();
    }

    @Override
    public Observable<BaseResponse<FaceStageBean>> isFaceCollected() {
        return mRepositoryManager.obtainRetrofitService(HomepageService.class).isFaceCollected();
    }

    @Override
    public Observable<BaseResponse<ExamTipsBean>> checkTips() {
        return mRepositoryManager.obtainRetrofitService(HomepageService.class).checkTips();
    }

    /**
     * Returns whatever the service's getStudyCount yields, wrapped as an Integer payload.
     */
    @Override
    public Observable<BaseResponse<Integer>> getAllTodoCount() {
        return mRepositoryManager.obtainRetrofitService(HomepageService.class).getStudyCount();
    }


}
