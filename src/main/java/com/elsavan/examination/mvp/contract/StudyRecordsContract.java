/*
 * Declares the MVP contract for study records. The Model fetches a page of records from a
 * parameter map, and also the user's points. The View receives the list with a load-more flag, the
 * points, or a failure for either.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyRecordsBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserPointsBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface StudyRecordsContract {

    interface View extends IView {
        void requestFailed(String message, boolean isLoadMore);

        void getStudyRecordsSuccess(List<StudyRecordsBean> list, boolean isLoadMore);

        void getUserPointsSuccess(UserPointsBean userPointsBean);

        void getPointsFailed(String error);

    }

    interface Model extends IModel {
        /**
         * Query values are passed as one map with Object values.
         */
        Observable<BaseResponse<List<StudyRecordsBean>>> getStudyRecords(Map<String, Object> type);

        Observable<BaseResponse<UserPointsBean>> getUserPoints();
    }
}
