/*
 * Declares the MVP contract for answering a question paper. The Model loads a paper by id and
 * submits answers in a request body. The View is told of the loaded paper, a successful submit or
 * a failure.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.QACommitBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface QACommitContract {

    interface View extends IView {
        void requestFailed(String message);

        void getPaperSuccess(QACommitBean qaPaperBean);

        void submitSuccess();
    }

    interface Model extends IModel {
        Observable<BaseResponse<QACommitBean>> getQAPaper(String paperId);

        /**
         * Submission returns an untyped BaseResponse, and submitSuccess takes no data.
         */
        Observable<BaseResponse> submitQAPaper(RequestBody body);
    }
}
