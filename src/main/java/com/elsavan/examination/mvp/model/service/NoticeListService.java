package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.AnnouncementListBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p>公告</p>
 */
public interface NoticeListService {
    //通知列表
    @POST("ect-platform/platform/info/infoNoticeList")
    Observable<BaseResponse<AnnouncementListBean>> getAnnounceList(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);
}
