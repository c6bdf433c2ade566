/*
 * Reads exam results and updates exam state through the Retrofit ExamResultService from the
 * repository manager. One method fetches a result by exam-task id, another fetches a
 * ZjExamResultBean by exam and paper id, and a third sends a status string for an exam and returns
 * a bare BaseResponse. No method alters its input or output.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.ExamResultContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.elsavan.examination.mvp.model.service.ExamResultService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 *  ExamResultContract Model实现类
 */
public class ExamResultModel extends BaseModel implements ExamResultContract.Model {

    public ExamResultModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<ExamResultBean>> getExamResult(String examTaskId) {
        return mRepositoryManager.obtainRetrofitService(ExamResultService.class).getExamResult(examTaskId);
    }

    @Override
    public Observable<BaseResponse<ZjExamResultBean>> getZjExamResult(String examId, String paperId) {
        return mRepositoryManager.obtainRetrofitService(ExamResultService.class).getZjExamResult(examId,paperId);
    }

    /**
     * FaceVerifyModel forwards an identical call to the same service method.
     */
    @Override
    public Observable<BaseResponse> updateExamState(String examId, String status) {
        return mRepositoryManager.obtainRetrofitService(ExamResultService.class).updateExamState(examId,status);
    }
}
