/*
 * Lists exams in two views through the Retrofit MineExamService from the repository manager.
 * Current exams are fetched by query type and page, and past exams add filters for status, start
 * date and end date. Both methods forward their arguments unchanged.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.MineExamContract;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;
import com.elsavan.examination.mvp.model.service.MineExamService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

/**
 *  MineExamContract Model实现类
 */
public class MineExamModel extends BaseModel implements MineExamContract.Model {

    public MineExamModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<MineExamBean>>> getCurExam(int queryType,int pageNo, int pageSize) {
        return mRepositoryManager.obtainRetrofitService(MineExamService.class).examCurList(queryType,pageNo,pageSize);
    }

    /**
     * examStatus is an int array and the dates are strings, all passed as given; any format they
     * need is set by the service.
     */
    @Override
    public Observable<BaseResponse<List<MineExamBean>>> getPastExam(int queryType,int pageNo, int pageSize, int[] examStatus, String startDate, String endDate) {
        return mRepositoryManager.obtainRetrofitService(MineExamService.class).examPastList(queryType,pageNo,pageSize,examStatus,startDate,endDate);
    }
}
