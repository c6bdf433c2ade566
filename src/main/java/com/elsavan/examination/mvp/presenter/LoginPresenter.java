/*
 * Runs the sign-in flows against an SSO server and the platform server. phoneLogin, workNumLogin
 * and codeLogin fill a map with credentials, forceLogin true and loginType 0, 1 or 2, then hand it
 * to login. login starts a three-step chain: it obtains an access token, authroize trades that
 * token for a ticket, and verify exchanges the token and ticket for a code. That code reaches the
 * view through loginSuccess. The token and the two initial-credential flags are kept in fields
 * between steps, so verify depends on an earlier successful login on the same instance. authlogin
 * is a separate single request to a junior or senior SSO URL chosen by type.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.GateWay;
import com.elsavan.examination.base.ServerApi;
import com.elsavan.examination.configs.applyOptions.AppLifecyclesImpl;
import com.elsavan.examination.mvp.contract.LoginContract;
import com.elsavan.examination.mvp.model.entity.responsebody.AuthAccessBean;
import com.elsavan.examination.mvp.model.entity.responsebody.GlobalAccessBean;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.RxUtils;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.Credentials;

@ActivityScope
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    /**
     * Shared error handler for every subscriber created in this presenter.
     */
    RxErrorHandler rxErrorHandler;
    /**
     * Access token from the latest successful login; verify reads it from here, because it
     * receives only the ticket as a parameter.
     */
    private String userToken;

    /**
     * Both flags are copied from the login payload and passed through to loginSuccess at the end
     * of the chain. They stay false until a login succeeds.
     */
    private boolean usingInitialPassword = false;
    private boolean usingInitialPhone = false;

    @Inject
    public LoginPresenter(LoginContract.Model model, LoginContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * The password is encrypted through CommonUtils.encrypt before it enters the map. The image
     * captcha text and its key are sent along so the server can check them together.
     */
    public void phoneLogin(String phone, String pwd, String imgCode, String imgCodeKey) {
        String realPwd = CommonUtils.encrypt(pwd, "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", phone);
        map.put("password", realPwd);
        map.put("captcha", imgCode);
        map.put("captchaId", imgCodeKey);
        map.put("forceLogin", true);
        /**
         * loginType
         * 0: phone login
         * 1: account login
         * 2: captcha code login
         */
        map.put("loginType", 0);

        login(map);
    }

    /**
     * Identical to phoneLogin except that workNum fills the username field and loginType is 1.
     */
    public void workNumLogin(String workNum, String pwd, String imgCode, String imgCodeKey) {
        String realPwd = CommonUtils.encrypt(pwd, "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", workNum);
        map.put("password", realPwd);
        map.put("captcha", imgCode);
        map.put("captchaId", imgCodeKey);
        map.put("forceLogin", true);
        /**
         * loginType
         * 0: phone login
         * 1: account login
         * 2: captcha code login
         */
        map.put("loginType", 1);

        login(map);
    }

    /**
     * Code-based variant: no password and no image captcha, only the phone number and
     * phoneCaptcha.
     */
    public void codeLogin(String phone, String phoneCaptcha) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", phone);
        map.put("phoneCaptcha", phoneCaptcha);
        map.put("forceLogin", true);
        /**
         * loginType
         * 0: phone login
         * 1: account login
         * 2: captcha code login
         */
        map.put("loginType", 2);

        login(map);
    }

    /**
     * sso login
     * @param map
     */
    public void login(HashMap map) {
        // Registers the sso domain with RetrofitUrlManager before the request, so calls tagged
        // with that domain are routed to ServerApi.SSO_SERVER.
        RetrofitUrlManager.getInstance().putDomain("sso", ServerApi.SSO_SERVER);

        // The map is turned into a request body by CommonUtils.generateRequestBody.
        mModel.login(CommonUtils.generateRequestBody(map, ""))
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<GlobalAccessBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<GlobalAccessBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            GlobalAccessBean bean = baseResponse.getData();
                            userToken = bean.getAccessToken();
                            usingInitialPassword = bean.isUsingInitialPassword();
                            usingInitialPhone = bean.isUsingInitialPhone();

                            // The token is also stored under authCode through SpUtils, using the
                            // application context rather than the view.
                            SpUtils.put(AppLifecyclesImpl.appContext, "authCode", userToken);

                            // Starts step two only after the fields above are set, because verify
                            // later reads userToken and the flags.
                            authroize(userToken);
                        } else {
                            // The false flag marks a server-side rejection; onError passes true
                            // for thrown errors.
                            mRootView.loginFailed(baseResponse.getMsg(), false);
                            // On rejection the payload is still read for isRequiredCaptcha, and
                            // the view is asked to show the image captcha when the payload sets
                            // it.
                            if (baseResponse.getData().isRequiredCaptcha()) {
                                mRootView.showImgCode();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.loginFailed(t.getMessage(), true);
                    }
                });
    }

    /**
     * authroize
     */
    public void authroize (String userToken) {
        // Second step: sends the token together with the fixed string ect-platform and expects the
        // ticket string as the payload.
        mModel.authorize(userToken, "ect-platform")
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            String ticket = (String) baseResponse.getData();
                            verify(ticket);
                        } else {
                            mRootView.loginFailed(baseResponse.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.loginFailed(t.getMessage(), true);
                    }
                });
    }

    /**
     * verify
     * @param ticket
     */
    public void verify (String ticket){
        // Changes the global base URL to ServerApi.PLATFORM_SERVER before the request. This
        // affects every later request without a domain tag, not only this one.
        RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.PLATFORM_SERVER);

        // userToken comes from the field set in login, not from a parameter.
        mModel.verifyTicket(userToken, ticket)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            String code = (String) baseResponse.getData();
                            // Hands the view everything gathered along the chain: the token, the
                            // ticket, the final code and both initial-credential flags.
                            mRootView.loginSuccess(userToken, ticket, code, usingInitialPassword, usingInitialPhone);
                        } else {
                            mRootView.loginFailed(baseResponse.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.loginFailed(t.getMessage(), true);
                    }
                });
    }

    /**
     * 认证登录
     */
    public void authlogin(String userName , String password , String verifyCode , String verifyCodeKey , int type){
        // The password goes into the map as given, without the encryption the other builders
        // apply.
        HashMap<String, Object> map = new HashMap<>();
        map.put("username",userName);
        map.put("password",password);
        map.put("verifyCode",verifyCode);
        map.put("verifyCodeKey",verifyCodeKey);

        String credential1 = Credentials.basic("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        GateWay instance = GateWay.Companion.from();
        // type 0 selects the junior SSO URL and any other value selects the senior one, so 1 and
        // -1 both go to senior. The choice sets the global domain for later requests too.
        if (type == 0) {
            RetrofitUrlManager.getInstance().setGlobalDomain(instance.getSsoConfig().getJuniorUrl());
        }else {
            RetrofitUrlManager.getInstance().setGlobalDomain(instance.getSsoConfig().getSeniorUrl());
        }
        // The Basic credential built with OkHttp's Credentials.basic is sent alongside the map.
        mModel.authlogin(credential1,map)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<AuthAccessBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<AuthAccessBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            AuthAccessBean authAccessBean = baseResponse.getData();
                            mRootView.authLoginSuccess(authAccessBean);
                        } else {
                            // Failure text comes from getMsg1 rather than getMsg. false marks a
                            // server rejection and onError passes true.
                            mRootView.authLoginFailed(baseResponse.getMsg1(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.authLoginFailed(t.getMessage(), true);
                    }
                });
    }
}
