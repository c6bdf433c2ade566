/*
 * Handles leave requests through VacationService: it applies for leave, cancels an application and
 * fetches the leave records. All three take a caller-built RequestBody.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.VacationContract;
import com.elsavan.examination.mvp.model.entity.responsebody.VacationRecordsBean;
import com.elsavan.examination.mvp.model.service.VacationService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class VacationModel extends BaseModel implements VacationContract.Model {


    public VacationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse> applyVacation(RequestBody params) {
        // The applying and cancelling calls both return an untyped BaseResponse, so they give no
        // typed result back to the caller.
        return mRepositoryManager.obtainRetrofitService(VacationService.class).applyVacation(params);
    }


    @Override
    public Observable<BaseResponse> cancelApplyVacation(RequestBody params) {
        // The cancel request uses the same RequestBody shape as applying. Its content is decided
        // by the caller.
        return mRepositoryManager.obtainRetrofitService(VacationService.class).cancelApplyVacation(params);
    }

    @Override
    public Observable<BaseResponse<VacationRecordsBean>> getRecords(RequestBody params) {
        // The records query also sends its filter as a RequestBody, but unlike the apply and
        // cancel calls it returns a typed VacationRecordsBean.
        return mRepositoryManager.obtainRetrofitService(VacationService.class).getRecords(params);
    }


}
