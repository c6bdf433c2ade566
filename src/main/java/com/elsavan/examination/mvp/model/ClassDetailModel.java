/*
 * Supplies class detail data by forwarding each call to the Retrofit ClassDetailService obtained
 * from the repository manager. Course-task and study-map details come from a request body,
 * public-class details from course and task ids, and progress from a query map. No method
 * transforms its input or output, and each returns the service's Observable as is, so the request
 * runs only once the caller subscribes.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.ClassDetailContract;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PubDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapDetailBean;
import com.elsavan.examination.mvp.model.service.ClassDetailService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 *  ClassDetailContract Model实现类
 */
public class ClassDetailModel extends BaseModel implements ClassDetailContract.Model {

    /**
     * The repository manager is handed to BaseModel, which exposes it as mRepositoryManager for
     * every call below.
     */
    public ClassDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<CourseTaskDetailBean>> getCourseTaskDetail(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(ClassDetailService.class).getCourseTaskDetail(requestBody);
    }

    @Override
    public Observable<BaseResponse<StudyMapDetailBean>> getMapDetail(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(ClassDetailService.class).getMapDetail(requestBody);
    }

    @Override
    public Observable<BaseResponse<PubDetailBean>> getPublicClassDetail(String courseId,String courseTaskId) {
        return mRepositoryManager.obtainRetrofitService(ClassDetailService.class).getPublicClassDetail(courseId,courseTaskId);
    }

    @Override
    public Observable<BaseResponse<Integer>> getProgress(Map<String, Object> param) {
        return mRepositoryManager.obtainRetrofitService(ClassDetailService.class).getProgress(param);
    }

}
