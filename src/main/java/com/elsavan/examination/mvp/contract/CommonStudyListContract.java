/*
 * Declares the MVP contract for a shared study list covering course tasks, study maps and public
 * classes. Each Model call returns an Observable of BaseResponse. Course results arrive as one
 * CourseTaskBean, while maps and public classes arrive as lists. The View callbacks carry an
 * isLoadMore flag, so a first page can be told apart from an appended one.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicClassBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface CommonStudyListContract {

    interface View extends IView {
        void getCourseListSuccess(CourseTaskBean courseTaskBean, boolean isLoadMore);

        void getMapListSuccess(List<StudyMapBean> studyMapBeans, boolean isLoadMore);

        void getPublicClassList(List<PublicClassBean> publicClassBeans, boolean isLoadMore);

        /**
         * This failure carries the load-more flag, while the course and map failure callbacks
         * below take only a message.
         */
        void requestFailed(String message, boolean isLoadMore);

        void getCourseListFailed(String message);

        void getMapListFailed(String message);
    }


    interface Model extends IModel {
        Observable<BaseResponse<CourseTaskBean>> getCourseList(RequestBody subjectId);

        Observable<BaseResponse<List<StudyMapBean>>> getMapList(Map<String, Object> map);

        /**
         * Paging values are passed as an Integer-valued map, unlike the Object-valued map used for
         * study maps.
         */
        Observable<BaseResponse<List<PublicClassBean>>> getPublicClassList(Map<String, Integer> getPublicClassList);
    }
}
