/*
 * Runs three searches: course tasks, study maps and public classes. Each one builds a parameter
 * map, sends it through the model, and reports the page to the view together with the caller's
 * isRefresh flag. Each request uses RxUtils schedulers tied to the view and the injected
 * RxErrorHandler. The three searches differ in how the map is sent and in which failure callbacks
 * they call.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.StudySearchContract;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicClassBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapBean;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class SearchPresenter extends BasePresenter<StudySearchContract.Model, StudySearchContract.View> {
    /**
     * Shared by all three subscribers. Each onError passes the throwable to it through super
     * before it notifies the view.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public SearchPresenter(StudySearchContract.Model model, StudySearchContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }
    /**
     * studyStatus and courseTaskName are put in even when they are null, because HashMap keeps
     * null values. Any filtering of nulls is left to the request-body conversion.
     */
    public void getCourseList(Integer pageNo, Integer pageSize, Integer studyStatus, String courseTaskName, boolean isRefresh){
        Map<String,Object> map=new HashMap<>();
        map.put("studyStatus",studyStatus);
        map.put("courseTaskName",courseTaskName);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);

        // Only this search wraps the map into a request body with CommonUtils.generateRequestBody.
        // The other two hand the map to the model directly.
        mModel.getCourseList(CommonUtils.generateRequestBody(map,""))
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<CourseTaskBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<CourseTaskBean> baseResponse) {
                        if (baseResponse.isSuccess()){
                            mRootView.getCourseListSuccess(baseResponse.getData(),isRefresh);
                        }else {
                            // Two view callbacks run in order: the generic requestFailed first,
                            // then the course-specific one. Both get the same message and flag.
                            mRootView.requestFailed(baseResponse.getMsg(),isRefresh);
                            mRootView.getCourseListFailed(baseResponse.getMsg(),isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A thrown error triggers the same two callbacks in the same order, with
                        // the exception message in place of the server message.
                        mRootView.requestFailed(t.getMessage(),isRefresh);
                        mRootView.getCourseListFailed(t.getMessage(),isRefresh);
                    }
                });
    }

    /**
     * Same structure as getCourseList, but the map goes to the model directly and the result is a
     * list of StudyMapBean instead of one CourseTaskBean.
     */
    public void getMapList(Integer pageNo, Integer pageSize, Integer studyStatus,String keyWord, boolean isRefresh){
        Map<String,Object> map=new HashMap<>();
        map.put("studyStatus",studyStatus);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        map.put("keyWord",keyWord);

        mModel.getMapList(map)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<StudyMapBean>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<StudyMapBean>> baseResponse) {
                        if (baseResponse.isSuccess()){
                            mRootView.getMapListSuccess(baseResponse.getData(),isRefresh);
                        }else {
                            mRootView.requestFailed(baseResponse.getMsg(),isRefresh);
                            // As with course tasks, a failed map search notifies both the generic
                            // and the map-specific failure callbacks.
                            mRootView.getMapListFailed(baseResponse.getMsg(),isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage(),isRefresh);
                        mRootView.getMapListFailed(t.getMessage(), isRefresh);
                    }
                });
    }

    /**
     * orgId and filterType are primitive ints, so unlike the boxed parameters they can never be
     * null.
     */
    public void getPublicSearchResult(Integer pageNo,Integer pageSize,String courseName,int orgId, int filterType, boolean isRefresh){
        Map<String,Object> map=new HashMap<>();
        map.put("courseName",courseName);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        // Both -1 and 0 mean that no orgId key is sent. For example, orgId 0 gives the keys
        // courseName, pageNo, pageSize and filterType, while orgId 12 adds orgId=12.
        if(orgId != -1 && orgId != 0){
            map.put("orgId", orgId);
        }
        // filterType is always sent, even when it is 0.
        map.put("filterType",filterType);

        mModel.getPublicSearchResult(map)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<PublicClassBean>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<PublicClassBean>> baseResponse) {
                        if(baseResponse.isSuccess()){
                            mRootView.getPublicClassList(baseResponse.getData(),isRefresh);
                        }else {
                            // Only the generic failure callback runs here, unlike the other two
                            // searches, which also call a search-specific one.
                            mRootView.requestFailed(baseResponse.getMsg(),isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage(),isRefresh);
                    }
                });
    }

}
