/*
 * Declares the MVP contract for leave requests. The Model loads records, submits an application
 * and cancels one, each from a prebuilt RequestBody, and the View gets one callback per success.
 * Failures go to applyFailed or requestFailed, both with an isRefresh flag.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.VacationRecordsBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface VacationContract {
    interface View extends IView {
        void getRecordsSuccess(VacationRecordsBean bean);

        void applySuccess();

        void applyFailed(String errorMessage, boolean isRefresh);

        void requestFailed(String errorMessage, boolean isRefresh);

        void cancelApplySuccess();
    }

    interface Model extends IModel {
        Observable<BaseResponse<VacationRecordsBean>> getRecords(RequestBody body);

        Observable<BaseResponse> applyVacation(RequestBody body);

        Observable<BaseResponse> cancelApplyVacation(RequestBody body);
    }
}
