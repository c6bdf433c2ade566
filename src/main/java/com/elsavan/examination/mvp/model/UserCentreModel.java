/*
 * Backs the user-centre screen through UserCenterService. It loads the user's info and changes the
 * password, phone, email or tenant. Each method forwards its arguments to the service method of
 * the same name and returns its Observable unchanged.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.UserCenterContract;
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean;
import com.elsavan.examination.mvp.model.service.UserCenterService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class UserCentreModel extends BaseModel implements UserCenterContract.Model {

    public UserCentreModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<UserInfoBean>> getInfo() {
        // Returns the same UserInfoBean type as MineModel.getInfo, but goes through
        // UserCenterService instead of MineService.
        return mRepositoryManager.obtainRetrofitService(UserCenterService.class).getUserInfo();
    }

    @Override
    public Observable<BaseResponse> resetPwd(RequestBody requestBody) {
        // This password reset takes a prebuilt RequestBody, while resetPwdNew below takes the id
        // and password as separate strings. Each is sent to its own service method.
        return mRepositoryManager.obtainRetrofitService(UserCenterService.class).resetPwd(requestBody);
    }

    @Override
    public Observable<BaseResponse> resetPwdNew(String id, String password) {
        // The password string is passed on exactly as given. Nothing is hashed or checked in this
        // class.
        return mRepositoryManager.obtainRetrofitService(UserCenterService.class).resetPwdNew(id, password);
    }

    @Override
    public Observable<BaseResponse> resetPhone(String phone) {
        // The new phone value is passed to the service without any format check here.
        return mRepositoryManager.obtainRetrofitService(UserCenterService.class).resetPhone(phone);
    }

    @Override
    public Observable<BaseResponse> resetEmail(String email) {
        // The email string goes to the service unchanged, so any validation has to happen before
        // this call.
        return mRepositoryManager.obtainRetrofitService(UserCenterService.class).resetEmail(email);
    }

    @Override
    public Observable<BaseResponse> changeTenant(String userUUID) {
        // The userUUID is forwarded as given. The updates in this class return an untyped
        // BaseResponse.
        return mRepositoryManager.obtainRetrofitService(UserCenterService.class).changeTenant(userUUID);
    }

}
