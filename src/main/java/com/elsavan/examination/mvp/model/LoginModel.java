/*
 * Carries out login and authorization by forwarding to the Retrofit LoginService from the
 * repository manager. It covers an account login from a request body, authorization of a user
 * token for a client code, ticket verification, and an auth login with an auth string and a
 * parameter map. Each method returns the service's Observable without change.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.LoginContract;
import com.elsavan.examination.mvp.model.entity.responsebody.AuthAccessBean;
import com.elsavan.examination.mvp.model.entity.responsebody.GlobalAccessBean;
import com.elsavan.examination.mvp.model.service.LoginService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 *  LoginContract Model实现类
 */
public class LoginModel extends BaseModel implements LoginContract.Model {

    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The contract's login method maps to the service's accountLogin.
     */
    @Override
    public Observable<BaseResponse<GlobalAccessBean>> login(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).accountLogin(body);
    }

    /**
     * Overrides the inherited onDestroy with an empty body, so destroying this model runs no
     * cleanup here.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public Observable<BaseResponse> authorize(String userToken, String clientCode) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).authorize(userToken,clientCode);
    }

    @Override
    public Observable<BaseResponse> verifyTicket(String userToken, String ticket) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).verifyTicket(userToken,ticket);
    }

    @Override
    public Observable<BaseResponse<AuthAccessBean>> authlogin(String auth, Map<String, Object> param) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).authLogin(auth,param);
    }

}
