/*
 * Loads paged lists for a study screen and hands each page to the view: course tasks, study maps
 * and public classes. Every method builds a parameter map and passes it to the model; only the
 * course task list wraps it with CommonUtils.generateRequestBody. Each stream then goes through
 * RxUtils.applySchedulers with the view and is subscribed through the injected RxErrorHandler.
 * Every subscriber captures the caller's isRefresh flag and forwards it unchanged to the data and
 * failure callbacks. On failure, the course task and study map lists notify two view callbacks,
 * requestFailed first, while the public class list notifies only requestFailed.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.CommonStudyListContract;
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
public class CommonStudyListPresenter extends BasePresenter<CommonStudyListContract.Model, CommonStudyListContract.View> {

    /**
     * Passed to each ErrorHandleSubscriber, so errors go through it before the view's failure
     * callbacks run.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public CommonStudyListPresenter(CommonStudyListContract.Model model, CommonStudyListContract.View rootView,
                                    RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * 获取课程任务
     */
    public void getCourseList(Integer pageNo, Integer pageSize, Integer studyStatus, String courseTaskName, boolean isRefresh) {
        // All four values are put even when null, and the paging values pass through unchanged, so
        // the caller decides how pages are numbered.
        Map<String, Object> map = new HashMap<>();
        map.put("studyStatus", studyStatus);
        map.put("courseTaskName", courseTaskName); //课程名称
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize); //每页显示几条
        mModel.getCourseList(CommonUtils.generateRequestBody(map, ""))
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<CourseTaskBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<CourseTaskBean> courseTaskBeanBaseResponse) {
                        if (courseTaskBeanBaseResponse.isSuccess()) {
                            mRootView.getCourseListSuccess(courseTaskBeanBaseResponse.getData(), isRefresh);
                        } else {
                            // The generic failure callback runs before the list-specific one, and
                            // both receive the same server message.
                            mRootView.requestFailed(courseTaskBeanBaseResponse.getMsg(), isRefresh);
                            mRootView.getCourseListFailed(courseTaskBeanBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // These are the same two callbacks as for an unsuccessful response, but
                        // they carry the throwable's message, which can be null.
                        mRootView.requestFailed(t.getMessage(), isRefresh);
                        mRootView.getCourseListFailed(t.getMessage());
                    }
                });
    }

    /**
     * 获取学习地图
     */
    public void getMapList(Integer pageNo, Integer pageSize, Integer studyStatus, String keyWord, boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("studyStatus", studyStatus);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize); //每页显示几条
        map.put("keyWord", keyWord); //关键词
        // Unlike getCourseList, this hands the plain map to the model, and the search term goes
        // under the key "keyWord".
        mModel.getMapList(map).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<StudyMapBean>>>(rxErrorHandler) {

                    @Override
                    public void onNext(BaseResponse<List<StudyMapBean>> response) {
                        if (response.isSuccess()) {
                            mRootView.getMapListSuccess(response.getData(), isRefresh);
                        } else {
                            mRootView.requestFailed(response.getMsg(), isRefresh);
                            mRootView.getMapListFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage(), isRefresh);
                        mRootView.getMapListFailed(t.getMessage());
                    }
                });
    }

    /**
     * 获取公开课列表
     */
    public void getPublicClassList(Integer pageNo, Integer pageSize, Integer filterType, Integer orgId, boolean isRefresh) {
        // The map is typed Map<String, Integer>, so only integer parameters fit; a null pageNo,
        // pageSize or filterType is still stored.
        Map<String, Integer> map = new HashMap<>();
        map.put("filterType", filterType);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // orgId is added only when it is neither -1 nor 0. For example, orgId 5 sends orgId=5,
        // while 0 or -1 leaves the key out. orgId must not be null, because both comparisons unbox
        // it.
        if (orgId != -1 && orgId != 0) {
            map.put("orgId", orgId);
        }
        mModel.getPublicClassList(map).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<PublicClassBean>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<PublicClassBean>> response) {
                        if (response.isSuccess()) {
                            mRootView.getPublicClassList(response.getData(), isRefresh);
                        } else {
                            // Only the generic callback runs here; public classes have no
                            // list-specific failure method.
                            mRootView.requestFailed(response.getMsg(), isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage(), isRefresh);
                    }
                });
    }
}
