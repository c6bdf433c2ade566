/*
 * Fetches the operator's exam lists by passing paging and filter arguments straight to
 * MineExamService. One method serves current exams and the other past exams, and both yield a
 * BaseResponse wrapping a list of MineExamBean. Nothing is validated or defaulted here, so page
 * numbering, page-size limits and the meaning of queryType are left to the caller and the server.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.MineOperateExamContract;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;
import com.elsavan.examination.mvp.model.service.MineExamService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

public class MineOperateExamModel extends BaseModel implements MineOperateExamContract.Model {

    public MineOperateExamModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<MineExamBean>>> getCurOperateExam(int queryType, int pageNo, int pageSize) {
        // queryType, pageNo and pageSize are passed in the same order as the parameters of the
        // service method operateExamCurList.
        return mRepositoryManager.obtainRetrofitService(MineExamService.class).operateExamCurList(queryType, pageNo, pageSize);
    }

    /**
     * Takes the same paging as the current list, plus the examStatus array and the dates, which are
     * forwarded unchanged from here.
     */
    @Override
    public Observable<BaseResponse<List<MineExamBean>>> getPastOperateExam(int queryType, int pageNo, int pageSize, int[] examStatus, String startDate, String endDate) {
        return mRepositoryManager.obtainRetrofitService(MineExamService.class).operateExamPastList(queryType, pageNo, pageSize,examStatus,startDate,endDate);
    }
}
