/*
 * Declares the MVP contract for the user center. The Model fetches user info, switches tenant and
 * resets phone, email or password, and the View gets one callback per success plus a shared
 * requestFailed. Only getInfo carries a typed payload; the other calls return a bare BaseResponse.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface UserCenterContract {
    interface View extends IView {
        void getInfoSuccess(UserInfoBean userInfo);
        void changeTenantSuccess(String tenantId);
        void requestFailed(String errorMessage);
        void resetSuccess();
        void resetPwdSuccess();
    }

    interface Model extends IModel {
        Observable<BaseResponse<UserInfoBean>> getInfo();
        Observable<BaseResponse> changeTenant(String tenantId);
        Observable<BaseResponse> resetPhone(String newPhone);
        Observable<BaseResponse> resetEmail(String newEmail);
        Observable<BaseResponse> resetPwd(RequestBody body);
        Observable<BaseResponse> resetPwdNew(String password,String newPassword);
    }
}
