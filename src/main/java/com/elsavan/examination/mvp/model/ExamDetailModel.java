/*
 * Backs the exam detail screen with three calls forwarded to the Retrofit ExamDetailService from
 * the repository manager. They fetch the exam detail by exam, task and paper id, run an exam check
 * by exam and paper id, and read the face configuration with no input. Each returns the service's
 * Observable without change, so the presenter decides threading and subscription.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.ExamDetailContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamCheckResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.FaceConfigBean;
import com.elsavan.examination.mvp.model.service.ExamDetailService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 *  ExamDetailContract Model实现类
 */
public class ExamDetailModel extends BaseModel implements ExamDetailContract.Model {

    public ExamDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * examTaskId sits between examId and paperId, which matches the service's parameter order.
     */
    @Override
    public Observable<BaseResponse<ExamDetailBean>> getExamDetail(String examId,String examTaskId, String paperId) {
        return mRepositoryManager.obtainRetrofitService(ExamDetailService.class).getExamDetail(examId,examTaskId,paperId);
    }

    @Override
    public Observable<BaseResponse<ExamCheckResultBean>> examCheck(String examId, String paperId) {
        return mRepositoryManager.obtainRetrofitService(ExamDetailService.class).examCheck(examId,paperId);
    }

    @Override
    public Observable<BaseResponse<FaceConfigBean>> getFaceConfig() {
        return mRepositoryManager.obtainRetrofitService(ExamDetailService.class).getFaceConfig();
    }


}
