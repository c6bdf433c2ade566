/*
 * Runs study searches through SearchService: course tasks, study maps and public classes. Course
 * search takes a prebuilt RequestBody, while the other two take a parameter map. Every result
 * comes back in a BaseResponse without any change here.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.StudySearchContract;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicClassBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapBean;
import com.elsavan.examination.mvp.model.service.SearchService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SearchModel extends BaseModel implements StudySearchContract.Model {

    public SearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<CourseTaskBean>> getCourseList(RequestBody requestBody) {
        // This is the only search of the three that takes a prebuilt RequestBody instead of a
        // parameter map.
        return mRepositoryManager.obtainRetrofitService(SearchService.class).getCourseList(requestBody);
    }

    @Override
    public Observable<BaseResponse<List<StudyMapBean>>> getMapList(Map<String, Object> params) {
        // The map is forwarded as is, so its keys and Object values must already match what
        // SearchService expects.
        return mRepositoryManager.obtainRetrofitService(SearchService.class).getMapList(params);
    }

    @Override
    public Observable<BaseResponse<List<PublicClassBean>>> getPublicSearchResult(Map<String, Object> params) {
        // getPublicSearchResult is backed by the service method getPublicClassList.
        return mRepositoryManager.obtainRetrofitService(SearchService.class).getPublicClassList(params);
    }
}
