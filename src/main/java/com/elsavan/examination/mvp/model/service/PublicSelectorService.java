/*
 * Fetches the department tree used by a shared selector, as one Retrofit Call with no parameters.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicSelectorCategoryBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 获取公共选择器的数据。比如部门选择
 */
public interface PublicSelectorService {

    /**
     * No Authorization header is declared here. The result is a list of category beans, and the
     * caller must execute or enqueue the Call.
     */
    @GET("ect-platform/platform/course/organization/relation")
    Call<BaseResponse<List<PublicSelectorCategoryBean>>> getDepartments();

}
