/*
 * Loads a Q&A paper by id and submits the answers to it, each through QAService. getQAPaper
 * returns a typed QACommitBean, while submission returns an untyped BaseResponse.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.QACommitContract;
import com.elsavan.examination.mvp.model.entity.responsebody.QACommitBean;
import com.elsavan.examination.mvp.model.service.QAService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class QAModel extends BaseModel implements QACommitContract.Model {


    public QAModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<QACommitBean>> getQAPaper(String id) {
        // The id string goes to the service unchanged, with no null or empty check here.
        return mRepositoryManager.obtainRetrofitService(QAService.class)
                .getQAPaper(id);
    }

    @Override
    public Observable<BaseResponse> submitQAPaper(RequestBody params) {
        // The contract's submitQAPaper is served by the service method commitAnswer. Its
        // BaseResponse is raw, with no typed payload, unlike getQAPaper.
        return mRepositoryManager.obtainRetrofitService(QAService.class)
                .commitAnswer(params);
    }
}
