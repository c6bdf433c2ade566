/*
 * Fetches the Q&A list by handing a caller-built parameter map to QAListService. The result is a
 * BaseResponse wrapping a list of QAListBean.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.QAListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.QAListBean;
import com.elsavan.examination.mvp.model.service.QAListService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class QAListModel extends BaseModel implements QAListContract.Model {


    public QAListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<QAListBean>>> getQaList(Map<String, Integer> params) {
        // The caller fills the map. This method adds no keys and checks none, so the names and
        // Integer values must already match what the service expects.
        return mRepositoryManager.obtainRetrofitService(QAListService.class).getQaList(params);
    }
}
