/*
 * Declares the MVP contract for study search. The Model fetches course tasks from a request body,
 * and study maps and public classes from query maps, each as an RxJava Observable of BaseResponse.
 * The View gets the matching success or failure callbacks, each carrying an isRefresh flag so it
 * can tell which kind of load the result answers.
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

public interface StudySearchContract {
    interface View extends IView {
        void getCourseListSuccess(CourseTaskBean bean,boolean isRefresh);
        void requestFailed(String errorMessage,boolean isRefresh);
        void getCourseListFailed(String errorMessage,boolean isRefresh);
        void getMapListSuccess(List<StudyMapBean> list,boolean isRefresh);
        void getMapListFailed(String errorMessage,boolean isRefresh);
        /**
         * Receives the list that the Model produces through getPublicSearchResult, although the
         * two names differ.
         */
        void getPublicClassList(List<PublicClassBean> list,boolean isRefresh);
    }

    interface Model extends IModel {
        Observable<BaseResponse<CourseTaskBean>> getCourseList(RequestBody body);
        Observable<BaseResponse<List<StudyMapBean>>> getMapList(Map<String, Object> param);
        Observable<BaseResponse<List<PublicClassBean>>> getPublicSearchResult(Map<String, Object> param);
    }
}
