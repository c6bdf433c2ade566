/*
 * Fetches paged wrong-question records as an Observable list. pageNo and pageSize are primitive
 * ints, so both are always sent and cannot be omitted.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ErrorRecordsBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ErrorRecordsService {
    /**
     * 查询用户错题记录
     *
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @return 返回错题记录
     */
    @GET("ect-platform/platform/terribleQuestion/applyList")
    Observable<BaseResponse<List<ErrorRecordsBean>>> getErrorRecords(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
}
