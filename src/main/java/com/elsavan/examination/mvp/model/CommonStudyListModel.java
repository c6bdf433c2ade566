/*
 * Fetches three kinds of study list, course tasks, study maps and public classes, by forwarding
 * each call unchanged to the Retrofit CommonStudyListService obtained from the repository manager.
 * Course tasks take a request body, while maps and classes take query maps. The results come back
 * as Observables of BaseResponse for the presenter to subscribe to.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.CommonStudyListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicClassBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapBean;
import com.elsavan.examination.mvp.model.service.CommonStudyListService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 *  CommonStudyListContract Model实现类
 */
public class CommonStudyListModel extends BaseModel implements CommonStudyListContract.Model {

    public CommonStudyListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<CourseTaskBean>> getCourseList(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(CommonStudyListService.class).getCourseList(body);
    }

    @Override
    public Observable<BaseResponse<List<StudyMapBean>>> getMapList(
            Map<String, Object> param) {
        return mRepositoryManager.obtainRetrofitService(CommonStudyListService.class).getMapList(param);
    }

    /**
     * Unlike getMapList, this map allows only Integer values, so every query parameter must be
     * numeric.
     */
    @Override
    public Observable<BaseResponse<List<PublicClassBean>>> getPublicClassList(Map<String, Integer> param) {
        return mRepositoryManager.obtainRetrofitService(CommonStudyListService.class).getPublicClassList(param);
    }
}
