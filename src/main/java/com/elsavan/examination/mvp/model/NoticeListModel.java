/*
 * Loads one page of announcements by forwarding the page number and size to NoticeListService. The
 * result is returned as an AnnouncementListBean wrapped in BaseResponse.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.NoticeListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.AnnouncementListBean;
import com.elsavan.examination.mvp.model.service.NoticeListService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class NoticeListModel extends BaseModel implements NoticeListContract.Model {


    public NoticeListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<AnnouncementListBean>> getAnnounceList(Integer pageNo, Integer pageSize) {
        // pageNo and pageSize are boxed Integers, so a null value is passed on to the service
        // rather than rejected or defaulted here.
        return mRepositoryManager.obtainRetrofitService(NoticeListService.class)
                .getAnnounceList(pageNo, pageSize);
    }
}
