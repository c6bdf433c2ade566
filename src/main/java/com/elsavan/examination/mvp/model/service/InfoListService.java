/*
 * Fetches a page of news items by POST, with the paging values in the query string rather than a
 * body. Because they are boxed Integers, a null page value is left out of the URL.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.InfoListBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InfoListService {

    /**
     * 获取信息列表
     *
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @return 返回资讯列表
     */
    @POST("ect-platform/platform/info/infoNewList")
    Observable<BaseResponse<InfoListBean>> getInfoList(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

}
