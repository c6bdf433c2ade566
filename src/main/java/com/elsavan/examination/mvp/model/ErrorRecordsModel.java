/*
 * Loads pages of error records by forwarding the page number and page size to the Retrofit
 * ErrorRecordsService from the repository manager, and returns its Observable of a BaseResponse
 * list unchanged.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.ErrorRecordsContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ErrorRecordsBean;
import com.elsavan.examination.mvp.model.service.ErrorRecordsService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

/**
 *  ErrorRecordsContract Model实现类
 */
public class ErrorRecordsModel extends BaseModel implements ErrorRecordsContract.Model {

    public ErrorRecordsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Paging is left to the service; nothing here checks pageNo or pageSize, so any int passes
     * through.
     */
    @Override
    public Observable<BaseResponse<List<ErrorRecordsBean>>> getErrorRecords(int pageNo, int pageSize) {
        return mRepositoryManager.obtainRetrofitService(ErrorRecordsService.class).getErrorRecords(pageNo,pageSize);
    }
}
