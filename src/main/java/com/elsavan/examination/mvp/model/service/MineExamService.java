package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The current and past lists share a path, as do the two operation lists. queryType and the extra
 * filters tell them apart. Retrofit repeats the int[] examStatus, so {2, 3} becomes
 * examStatus=2&examStatus=3, and an empty array sends none. A null startDate or endDate is
 * omitted.
 */
public interface MineExamService {

    /**
     * 查询当前考试信息-考试列表
     *
     * @param queryType   查询类型
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @return 返回当前考试信息
     */
    @GET("ect-platform/platform/examList/query")
    Observable<BaseResponse<List<MineExamBean>>> examCurList(@Query("queryType") int queryType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * 查询历史考试信息
     *
     * @param queryType   查询类型
     * @param pageNo      页码
     * @param pageSize    每页数量
     * @param historyType 考试状态
     */
    @GET("ect-platform/platform/examList/query")
    Observable<BaseResponse<List<MineExamBean>>> examPastList(@Query("queryType") int queryType, @Query("pageNo") int pageNo,
                                                              @Query("pageSize") int pageSize, @Query("examStatus") int[] historyType,
                                                              @Query("startDate") String startDate,@Query("endDate") String endDate);

    /**
     * 查询监考当前考试信息-考试列表
     *
     * @param queryType   查询类型
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @return 返回当前考试信息
     */
    @GET("ect-platform/platform/operation/exam/list")
    Observable<BaseResponse<List<MineExamBean>>> operateExamCurList(@Query("queryType") int queryType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * 查询监考历史考试信息
     *
     * @param queryType   查询类型
     * @param pageNo      页码
     * @param pageSize    每页数量
     * @param historyType 考试状态
     */
    @GET("ect-platform/platform/operation/exam/list")
    Observable<BaseResponse<List<MineExamBean>>> operateExamPastList(@Query("queryType") int queryType, @Query("pageNo") int pageNo,
                                                              @Query("pageSize") int pageSize, @Query("examStatus") int[] historyType,
                                                              @Query("startDate") String startDate,@Query("endDate") String endDate);

}
