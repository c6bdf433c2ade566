/*
 * Reads the user's study records and point totals through StudyRecordsService. Filtering of the
 * records is controlled entirely by the caller's parameter map.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.StudyRecordsContract;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyRecordsBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserPointsBean;
import com.elsavan.examination.mvp.model.service.StudyRecordsService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class StudyRecordsModel extends BaseModel implements StudyRecordsContract.Model {

    public StudyRecordsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<StudyRecordsBean>>> getStudyRecords(Map<String, Object> params) {
        // The caller's map is passed straight through. This class adds no paging or filter keys of
        // its own.
        return mRepositoryManager.obtainRetrofitService(StudyRecordsService.class).getStudyRecords(params);
    }

    @Override
    public Observable<BaseResponse<UserPointsBean>> getUserPoints() {
        // Returns the same UserPointsBean type as MineModel.getUserPoints, but reads it through
        // StudyRecordsService.
        return mRepositoryManager.obtainRetrofitService(StudyRecordsService.class).getUserPoints();
    }
}
