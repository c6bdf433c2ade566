/*
 * Declares the MVP contract for login. The Model offers a direct login from a request body, ticket
 * verification, an authorization call and a grant-type auth login. The View can be told to show an
 * image code, or receive success or failure for either login route, with failures saying whether a
 * retry is possible.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.AuthAccessBean;
import com.elsavan.examination.mvp.model.entity.responsebody.GlobalAccessBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Describe:登录类
 */
public interface LoginContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void showImgCode();
        void loginFailed(String message,boolean canRetry);
        /**
         * Success hands back a token, name and user id, plus whether auth is possible and a state
         * flag.
         */
        void loginSuccess(String token,String name,String userID, boolean canAuth, boolean state);
        void authLoginFailed(String message,boolean canRetry);
        void authLoginSuccess(AuthAccessBean bean);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存.
    interface Model extends IModel {
        Observable<BaseResponse<GlobalAccessBean>> login(RequestBody requestBody);
        Observable<BaseResponse> verifyTicket(String ticket,String service);
        /**
         * The grant type is sent together with a map of further parameters.
         */
        Observable<BaseResponse<AuthAccessBean>> authlogin(String grantType, Map<String,Object> params);
        /**
         * Ticket verification and authorization both return an untyped BaseResponse.
         */
        Observable<BaseResponse> authorize(String clientId,String responseType);
    }
}
