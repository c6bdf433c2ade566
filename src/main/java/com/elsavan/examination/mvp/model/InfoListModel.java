/*
 * Fetches one page of the info list by passing page and limit to the Retrofit InfoListService from
 * the repository manager, and returns its Observable unchanged.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.InfoListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.InfoListBean;
import com.elsavan.examination.mvp.model.service.InfoListService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 *  InfoListContract Model实现类
 */
public class InfoListModel extends BaseModel implements InfoListContract.Model {

    public InfoListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<InfoListBean>> getInfoList(Integer page, Integer limit) {
        return mRepositoryManager.obtainRetrofitService(InfoListService.class).getInfoList(page,limit);
    }
}
