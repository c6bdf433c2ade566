/*
 * Presenter for the user centre. It loads user info, changes the phone number, email or password
 * (two ways), and switches the current tenant. Each method gets an observable from the model,
 * applies RxUtils.applySchedulers with the view, and subscribes with an ErrorHandleSubscriber
 * built from the injected RxErrorHandler. On success it calls a specific view callback. A response
 * whose isSuccess() is false sends the server message to requestFailed. No state is kept between
 * calls besides the injected model, view and handler.
 */
package com.elsavan.examination.mvp.presenter;

import com.google.gson.Gson;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.UserCenterContract;
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@ActivityScope
public class UserCentrePresenter extends BasePresenter<UserCenterContract.Model, UserCenterContract.View> {

    /**
     * Shared by every subscriber this presenter creates; each passes it to ErrorHandleSubscriber
     * so super.onError can report through it.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public UserCentrePresenter(UserCenterContract.Model model, UserCenterContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * The UserInfoBean is taken from the response's data and passed straight to the view.
     */
    public void getUserInfo(){
        mModel.getInfo().compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UserInfoBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<UserInfoBean> baseResponse) {
                        if (baseResponse.isSuccess()){
                            mRootView.getInfoSuccess(baseResponse.getData());
                        }else {
                            mRootView.requestFailed(baseResponse.getMsg());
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
     * resetPhone and resetEmail report success through the same resetSuccess callback, so the view
     * learns that a change succeeded but not which one.
     */
    public void resetPhone(String phone){
        mModel.resetPhone(phone).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess())mRootView.resetSuccess();
                        else mRootView.requestFailed(baseResponse.getMsg());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    public void resetEmail(String email){
        mModel.resetEmail(email).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess())mRootView.resetSuccess();
                        else mRootView.requestFailed(baseResponse.getMsg());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    /**
     * Unlike the other calls, this one sends a JSON body built here rather than plain parameters.
     */
    public void resetPwd(String oldPwd,String newPwd){
        Map<String,String> map=new HashMap<>();
        map.put("oldPassword",oldPwd);
        map.put("newPassword",newPwd);

        // Gson turns the two-entry map into a JSON object with the keys oldPassword and
        // newPassword, for example an object with oldPassword "a" and newPassword "b"; HashMap
        // gives no key order, which JSON readers do not need.
        String json=new Gson().toJson(map);

        // The media type carries no charset, so OkHttp encodes the JSON string as UTF-8.
        RequestBody body=RequestBody.create(MediaType.parse("application/json"), json);
        mModel.resetPwd(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess())mRootView.resetPwdSuccess();
                        else {
                            mRootView.requestFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
    /**
     * Takes an id and the new password and passes them to the model's resetPwdNew; no old password
     * is needed, and success uses the same resetPwdSuccess callback as resetPwd.
     */
    public void resetPwdNew(String id,String newPwd){
        mModel.resetPwdNew(id,newPwd).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess())mRootView.resetPwdSuccess();
                        else {
                            mRootView.requestFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
    /**
     * On success the uuid the caller passed in is handed back to the view; nothing from the
     * response body is read.
     */
    public void changeTenant(String uuid){
        mModel.changeTenant(uuid)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess())mRootView.changeTenantSuccess(uuid);
                        else mRootView.requestFailed(baseResponse.getMsg());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }
}
