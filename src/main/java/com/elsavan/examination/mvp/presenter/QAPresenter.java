/*
 * Loads one QA paper by its id and submits an AnswerBean back through the model, and reports each
 * outcome to the view. Both requests follow the same path. RxUtils schedulers tied to the view are
 * applied, then the code branches on the response's success flag. A thrown error goes to the
 * injected RxErrorHandler before the view's requestFailed.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.QACommitContract;
import com.elsavan.examination.mvp.model.entity.responsebody.QACommitBean;
import com.elsavan.examination.mvp.ui.activity.QA.entity.AnswerBean;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class QAPresenter extends BasePresenter<QACommitContract.Model, QACommitContract.View> {
    RxErrorHandler rxErrorHandler;

    @Inject
    public QAPresenter(QACommitContract.Model model, QACommitContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * The id is passed to the model unchanged. Nothing here checks it for null or empty.
     */
    public void getQAPaper(String questionareId){
        mModel.getQAPaper(questionareId)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<QACommitBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<QACommitBean> baseResponse) {
                        // The paper data reaches the view only when the server reports success.
                        // Otherwise only the message is passed on.
                        if (baseResponse.isSuccess()){
                            mRootView.getPaperSuccess(baseResponse.getData());
                        }else {
                            mRootView.requestFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Failures here carry no refresh flag, so the view gets only the message,
                        // which can be null for exceptions that have none.
                        mRootView.requestFailed(t.getMessage());
                    }
                });

    }

    public void submitQAPaper(AnswerBean answerBean){
        // CommonUtils.generateRequestBody turns the answer object into a request body, with an
        // empty string as its second argument. The reply is typed as a raw BaseResponse because
        // only its success flag and message are read.
        mModel.submitQAPaper(CommonUtils.generateRequestBody(answerBean,""))
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()){
                            // No data goes back on success. The view only learns that the
                            // submission was accepted.
                            mRootView.submitSuccess();
                        }else {
                            mRootView.requestFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                }) ;
    }
}
