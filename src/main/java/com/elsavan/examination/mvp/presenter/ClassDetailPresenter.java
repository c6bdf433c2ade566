/*
 * Fetches the detail data for a class screen and pushes each result to the view: public class
 * details, course task details, study map details and study progress. Each public method asks the
 * model for an observable, applies RxUtils.applySchedulers with the view, and subscribes an
 * ErrorHandleSubscriber built on the injected RxErrorHandler. A successful response hands its data
 * to a view callback for that request. An unsuccessful response or a thrown error sends a message
 * to requestFailed, except for progress, which reports to getProgressFailed. The four requests do
 * not depend on each other, so they can be called in any order.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.ClassDetailContract;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PubDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapDetailBean;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ClassDetailPresenter extends BasePresenter<ClassDetailContract.Model, ClassDetailContract.View> {
    /**
     * Shared by every subscriber this presenter creates; only the constructor assigns it.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public ClassDetailPresenter(ClassDetailContract.Model model, ClassDetailContract.View rootView
            , RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * 获取公开课详情
     * @param courseId
     * @param courseTaskId
     */
    public void getPublicClassDetail(String courseId, String courseTaskId) {
        // The two ids go to the model as separate arguments rather than as a request body, unlike
        // the course task and study map requests.
        mModel.getPublicClassDetail(courseId, courseTaskId)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<PubDetailBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<PubDetailBean> response) {
                        // A failure reported by the server arrives here as an unsuccessful
                        // response rather than through onError, so its message goes to
                        // requestFailed from this branch.
                        if (response.isSuccess()) {
                            mRootView.getPublicClassDetailSuccess(response.getData());
                        } else {
                            mRootView.requestFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The superclass hands the throwable to the RxErrorHandler first, and then
                        // the view also receives the throwable's message, which can be null.
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    /**
     * 获取课程任务详情
     * @param courseTaskId
     */
    public void getCourseTaskDetail(String courseTaskId) {
        // The id is packed into a map and converted by CommonUtils.generateRequestBody, so the
        // model receives a body instead of the raw string.
        Map<String, Object> map = new HashMap<>();
        map.put("courseTaskId", courseTaskId);
        mModel.getCourseTaskDetail(CommonUtils.generateRequestBody(map, ""))
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<CourseTaskDetailBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<CourseTaskDetailBean> response) {
                        if (response.isSuccess()) {
                            mRootView.getCourseTaskDetailSuccess(response.getData());
                        } else {
                            mRootView.requestFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    /**
     * 获取学习地图任务详情
     *
     */
    public void getMapDetail(String courseId, String studyId) {
        // Both keys are put even when an argument is null, because HashMap accepts null values.
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("studyId", studyId);
        mModel.getMapDetail(CommonUtils.generateRequestBody(map, ""))
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<StudyMapDetailBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<StudyMapDetailBean> response) {
                        if (response.isSuccess()) {
                            mRootView.getMapDetailSuccess(response.getData());
                        } else {
                            mRootView.requestFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    /**
     * 获取学习进度
     *
     */
    public void getProgress(String courseId, String coursewareId) {
        Map<String, Object> map = new HashMap<>();
        // courseId is sent under the key "fid", and this map goes to the model as it is, without
        // generateRequestBody.
        map.put("fid", courseId);
        map.put("coursewareId", coursewareId);
        mModel.getProgress(map).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Integer>>(rxErrorHandler) {

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        if (response.isSuccess()) {
                            // Progress has its own callback pair: on success the Integer data is
                            // passed on as received, and both kinds of failure go to
                            // getProgressFailed instead of requestFailed.
                            mRootView.getProgressSuccess(response.getData());
                        } else {
                            mRootView.getProgressFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.getProgressFailed(t.getMessage());
                    }
                });
    }

}
