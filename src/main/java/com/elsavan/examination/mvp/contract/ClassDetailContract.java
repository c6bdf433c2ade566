/*
 * Declares the MVP contract for a class detail screen. The Model fetches course task, study map or
 * public class details and a progress value, each as an Observable of BaseResponse. The View
 * receives each result through a matching success callback. Detail failures share requestFailed,
 * while progress has its own success and failure pair.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PubDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapDetailBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface ClassDetailContract {

    interface View extends IView {
        void requestFailed(String message);

        void getCourseTaskDetailSuccess(CourseTaskDetailBean courseTaskDetailBean);

        void getMapDetailSuccess(StudyMapDetailBean studyMapDetailBean);

        void getPublicClassDetailSuccess(PubDetailBean pubDetailBean);

        void getProgressSuccess(Integer progress);

        void getProgressFailed(String error);
    }

    interface Model extends IModel {
        /**
         * Course task and map details are requested with a RequestBody.
         */
        Observable<BaseResponse<CourseTaskDetailBean>> getCourseTaskDetail(RequestBody id);

        Observable<BaseResponse<StudyMapDetailBean>> getMapDetail(RequestBody id);

        /**
         * Public class detail instead takes a section and an id as plain strings.
         */
        Observable<BaseResponse<PubDetailBean>> getPublicClassDetail(String section, String id);

        /**
         * Progress parameters go in a key-value map.
         */
        Observable<BaseResponse<Integer>> getProgress(Map<String, Object> id);
    }
}
