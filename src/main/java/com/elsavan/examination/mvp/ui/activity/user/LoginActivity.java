/*
 * Runs the login screen. The user picks one of two student types, enters an ID and a password, and
 * types the code from a captcha image. Choosing a type, either by tapping or from the saved
 * "userType" preference, switches the server URL through CommonUtils.changeURL and then asks that
 * server for a new captcha. The captcha reply sets verifyCodeKey, which commitLogin later sends to
 * the presenter together with the encrypted password and userType. The view callbacks hide the
 * progress indicator and then either store the session in SpUtils and leave the screen, or fetch a
 * new captcha.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.GateWay;
import com.elsavan.examination.base.ServerApi;
import com.elsavan.examination.base.simple_request.RequestHelper;
import com.elsavan.examination.configs.applyOptions.MyCallback;
import com.elsavan.examination.di.component.DaggerLoginComponent;
import com.elsavan.examination.di.module.LoginModule;
import com.elsavan.examination.mvp.contract.LoginContract;
import com.elsavan.examination.mvp.model.entity.responsebody.AuthAccessBean;
import com.elsavan.examination.mvp.model.entity.responsebody.LoginPicCodeBean;
import com.elsavan.examination.mvp.presenter.LoginPresenter;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.utils.ClickUtils;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.EncryptionUtils;
import com.elsavan.examination.utils.PhotoUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements the LoginContract.View callbacks. The injected presenter is used in checkPicCode, and
 * the success and failure methods below each hide the progress indicator that commitLogin showed.
 */
public class LoginActivity extends CustomNormalBaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.rlSchool1)
    RelativeLayout rlSchool1;
    @BindView(R.id.tvSchool1)
    CheckedTextView tvSchool1;
    @BindView(R.id.rlSchool2)
    RelativeLayout rlSchool2;
    @BindView(R.id.tvSchool2)
    CheckedTextView tvSchool2;
    @BindView(R.id.schoolDivider)
    View schoolDivider;
    @BindView(R.id.et_sfzh)
    EditText et_sfzh;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.imgCode)
    ImageView imgCode;
    @BindView(R.id.etImgCode)
    EditText etImgCode;
    @BindView(R.id.tvForgetHint)
    TextView tvForgetHint;
    @BindView(R.id.llImgCode)
    LinearLayout llImgCode;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;//刷新验证码
    @BindView(R.id.ivClearInput)
    ImageView ivClearInput;//清除账号
    @BindView(R.id.tvFailCode)
    TextView tvFailCode;//点击刷新验证码
    @BindView(R.id.btnSwitchServer)
    Button btnSwitchServer;//切换服务器
    @BindView(R.id.ivNumPwdCover)
    ImageView ivNumPwdCover;

    /**
     * Chooses which of the two rules checkLoginEnable applies first. showImgCode sets it to true.
     */
    private boolean requiredCaptcha = true;//是否需要验证码，默认需要
    private String tempCaptchaId = "";
    /**
     * Copied from the ID field when the user submits. The success callbacks store this value, not
     * whatever the field holds later.
     */
    private String userName = "";
    /**
     * Holds -1 until a type is chosen, then 0 or 1 from rlSchool1 or rlSchool2. commitLogin
     * refuses to run while it is -1, and the captcha refresh taps are ignored while it is -1.
     */
    private int userType = -1;

    private boolean shouldCheckedImgCode = false;
    /**
     * Holds only the most recent captcha request, because requestImg overwrites it. onStop cancels
     * just that one.
     */
    private Call<BaseResponse<LoginPicCodeBean>> call;
    /**
     * Starts as true, matching the masked password field. The ivNumPwdCover click flips it, along
     * with the icon and the transformation method.
     */
    private boolean isNumberCovered = true;//密码是否隐藏
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so the fullscreen flag and the transparent
        // status bar are set only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Fills the @BindView fields and attaches the click listeners through
        // LoginActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a LoginModule tied to this view, then injects this
        // activity.
        DaggerLoginComponent.builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initEdit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the RequestHelper service each time the screen comes back to the foreground.
        RequestHelper.getInstance().resetService();//重新初始化
    }

    private void initEdit() {
        // Defaults to true. After a successful login it is stored as false, and from then on the
        // password hint changes.
        Boolean isFirst = (Boolean) SpUtils.getBusinessData(this, "isFirstLoginTips", true);
        if(isFirst==false) etPwd.setHint("请输入密码");
        userType = (int) SpUtils.get(this, "userType", -1);

        GateWay.Companion.from();

        // When a type was saved earlier, that option is preselected and a captcha is requested
        // straight away. When it is -1, nothing is fetched until a type is tapped.
        if (userType != -1) {
            if (userType == 0) {//初中
                CommonUtils.changeURL(userType);
                rlSchool1.setBackgroundResource(R.drawable.login_et_border_green);
                tvSchool1.setChecked(true);
                schoolDivider.setVisibility(View.GONE);
                // changeURL runs before showImgCode, so the captcha request goes to the server of
                // the restored type.
                showImgCode();
                et_sfzh.setHint("请输入报名号");
            } else {//高中
                CommonUtils.changeURL(userType);
                rlSchool2.setBackgroundResource(R.drawable.login_et_border_green);
                tvSchool2.setChecked(true);
                schoolDivider.setVisibility(View.GONE);
                showImgCode();
                et_sfzh.setHint("请输入身份证号");
            }
        }

        // Every edit re-evaluates the login button. The clear icon shows only while the field is
        // non-empty.
        et_sfzh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkLoginEnable();
                if (et_sfzh.getText().toString().length() > 0) {
                    ivClearInput.setVisibility(View.VISIBLE);
                } else {
                    ivClearInput.setVisibility(View.GONE);
                }
            }
        });
        // The password and captcha fields share one watcher, so any edit re-evaluates the login
        // button.
        etPwd.addTextChangedListener(watcher);
        etImgCode.addTextChangedListener(watcher);

        btnSwitchServer.setVisibility(View.GONE);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            checkLoginEnable();
        }
    };

    private void checkLoginEnable() {
        String name = et_sfzh.getText().toString();//报名号|身份证号
        String pwd = etPwd.getText().toString();
        String imgCode = etImgCode.getText().toString();

        if (requiredCaptcha) {
            btnLogin.setEnabled(!TextUtils.isEmpty(name) && name.length() == 18
                    && !TextUtils.isEmpty(pwd) && pwd.length() >= 6
                    && !TextUtils.isEmpty(imgCode) && imgCode.length() >= 4);
        } else {
            btnLogin.setEnabled(!TextUtils.isEmpty(name) && name.length() > 0
                    && !TextUtils.isEmpty(pwd) && pwd.length() >= 6);
        }

        // This last check decides the state that stays. For example, ID "123", password "a" and
        // code "x" end with the button enabled, and commitLogin then enforces the password length.
        if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(imgCode)){
            btnLogin.setEnabled(true);
        }else{
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void showMessage(String message) {
        CommonUtils.toast(message);
    }

    /**
     * 登录
     */
    public void commitLogin() {
        String name = et_sfzh.getText().toString();//报名号|身份证号
        String pwd = etPwd.getText().toString();

        // The checks run in order: type, non-empty ID, then a password of at least 6 characters.
        // The first one that fails shows a toast and returns before the progress indicator
        // appears.
        if(userType==-1){
            CommonUtils.toast("请选择考生类型");
            return;
        }
        if (name.length()<=0) {
            CommonUtils.toast("请输入身份证号");
            return;
        }
        if (pwd.length() < 6) {
            CommonUtils.toast("密码长度不能小于6位");
            return;
        }

        String imgCode;
        if (requiredCaptcha) {
            imgCode = etImgCode.getText().toString();
        }
        // Progress stays visible until one of loginSuccess, loginFailed, authLoginSuccess or
        // authLoginFailed hides it.
        showProgress(true);
        userName = name;
        // The password is AES-encrypted through EncryptionUtils, and only the encrypted form goes
        // on to checkPicCode.
        String encryptPwd = EncryptionUtils.encryptAES("YOUR_AES_KEY_16B", pwd);
        checkPicCode(name, encryptPwd);
    }

    /**
     * Pairs the typed captcha with the image the server issued. It stays empty until the first
     * captcha arrives and is reset to empty when a captcha request fails.
     */
    private String verifyCodeKey = "";
    /**
     * 校验图形验证码
     * @param name
     * @param encryptPwd
     */
    private void checkPicCode(String name, String encryptPwd) {
        HashMap scheme = new HashMap();
        scheme.put("verifyCode", etImgCode.getText().toString());
        scheme.put("verifyCodeKey", verifyCodeKey);
        // Passes the ID, the encrypted password, the current captcha text, its key and the chosen
        // type to the presenter.
        mPresenter.authlogin(name, encryptPwd, etImgCode.getText().toString(), verifyCodeKey, userType);
    }

    /**
     * 登录成功
     * @param userToken
     * @param ticket
     * @param authCode 授权码
     */
    @Override
    public void loginSuccess(String userToken, String ticket, String authCode, boolean initialPwd, boolean initialPhone) {
        // Stores the token, ticket and authCode, switches Retrofit's global domain to the platform
        // server, opens MainActivity, and finishes this screen so Back does not return to it.
        showProgress(false);
        SpUtils.putBusinessData(this, "isFirstLoginTips", false);//isFirstLoginTips为false后，密码显示提示
        SpUtils.put(this, "userType", userType);
        SpUtils.put(this, "userName", userName);
        SpUtils.put(this, "userToken", userToken);
        SpUtils.put(this, "ticket", ticket);
        SpUtils.put(this, "authCode", authCode);
        Timber.e("authCode received");
        RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.PLATFORM_SERVER);//切换上传接口到平台
        String pwd = etPwd.getText().toString();

        SpUtils.put(this, "isLogin", true);
        ArmsUtils.startActivity(MainActivity.class);//跳转主页
        finish();
    }

    /**
     * 登录失败
     * @param error
     * @param isError
     */
    @Override
    public void loginFailed(String error, boolean isError) {
        // Every failure fetches a new captcha, so the next attempt uses a new image and key. The
        // error message is shown only when isError is false.
        showProgress(false);
        refreshImg();
        if(!isError) CommonUtils.toast(error);
    }

    @Override
    public void showImgCode() {
        // Turns on the captcha requirement and shows the captcha row and hint, then fetches an
        // image.
        requiredCaptcha = true;
        shouldCheckedImgCode = true;
        llImgCode.setVisibility(View.VISIBLE);
        tvForgetHint.setVisibility(View.VISIBLE);
        requestImg();
    }

    @Override
    public void authLoginSuccess(AuthAccessBean authAccessBean) {
        // Stores the access token twice, as authCode and as authHeader, each with a Bearer prefix.
        // For example, the token "abc" is saved as "Bearer abc".
        showProgress(false);
        Timber.tag(TAG).e("access token received");

        SpUtils.putBusinessData(this, "isFirstLoginTips", false);//isFirstLoginTips为false后，密码显示提示
        SpUtils.put(this, "userName", userName);
        SpUtils.put(this, "authCode", "Bearer " + authAccessBean.getAccess_token());//给后续的请求接口使用，key需要是authCode
        SpUtils.put(this, "authHeader", "Bearer " + authAccessBean.getAccess_token());//给后续的请求接口使用，key需要是authHeader
        SpUtils.put(this, "platform_id", authAccessBean.getId());//后续使用 平台id
        SpUtils.put(this, "user_id", authAccessBean.getUserid());//后续使用 用户id
        SpUtils.put(this, "userType", userType);
        SpUtils.put(this, "isLogin", true);

        // Joins the user id and the submitted name. For example, id 42 and name "A1" give "42-A1".
        String userInfo = authAccessBean.getUserid()+"-"+userName ;
        // The analytics sign-in label depends on userType. A value other than -1, 0 or 1 sends no
        // sign-in.
        if (userType == -1) {//学校类型未知
            MobclickAgent.onProfileSignIn("未知", userInfo);
        } else if (userType == 0) {//初中
            MobclickAgent.onProfileSignIn("初中", userInfo);
        } else if (userType == 1) {//高中
            MobclickAgent.onProfileSignIn("高中", userInfo);
        }
        // This path goes on to SelectMobileClientActivity, not MainActivity.
        ArmsUtils.startActivity(SelectMobileClientActivity.class);
        finish();
    }

    @Override
    public void authLoginFailed(String msg, boolean need2ClearPwd) {
        showProgress(false);
        // Clearing the captcha text fires the shared watcher, and an empty code leaves the login
        // button disabled.
        etImgCode.setText("");
        refreshImg();
        CommonUtils.toast(msg);
    }

    public void refreshImg() {requestImg();}

    /**
     * 请求验证码
     */
    private void requestImg() {
        // Resets the refresh arrow animation through CommonUtils before the request starts.
        CommonUtils.rotateArrow(ivRefresh, false);
        call = ApiManager.getInstance().getLoginAttachService().getLoginPicCode();
        call.enqueue(new MyCallback<BaseResponse<LoginPicCodeBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginPicCodeBean>> call, Response<BaseResponse<LoginPicCodeBean>> response) {
                // An HTTP-level failure and a failure reported in the body are handled the same
                // way: the image is hidden and the tap-to-retry text is shown.
                if (!response.isSuccessful()) {
                    imgCode.setVisibility(View.GONE);
                    tvFailCode.setVisibility(View.VISIBLE);
                    CommonUtils.toast(response.message());
                    return;
                }
                if (!response.body().isSuccess()) {
                    imgCode.setVisibility(View.GONE);
                    tvFailCode.setVisibility(View.VISIBLE);
                    CommonUtils.toast(response.body().getMsg());
                } else {
                    imgCode.setVisibility(View.VISIBLE);
                    tvFailCode.setVisibility(View.GONE);
                    String base64Image = response.body().getData().getImg();
                    // The key is saved before the image is drawn, so the key and the picture the
                    // user sees come from the same reply.
                    verifyCodeKey = response.body().getData().getVerifyCodeKey();
                    // Decodes the base64 image into a bitmap and sets it on the UI thread.
                    LoginActivity.this.runOnUiThread(() -> imgCode.setImageBitmap(PhotoUtils.base64ToBitmap(base64Image)));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LoginPicCodeBean>> call, Throwable t) {
                super.onFailure(call, t);
                imgCode.setVisibility(View.GONE);
                tvFailCode.setVisibility(View.VISIBLE);
                // The key is cleared after a network failure so an old key is not sent with a
                // newly typed code.
                verifyCodeKey = "";
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending captcha request when the screen stops.
        if (call != null)
            call.cancel();
    }

    @OnClick({R.id.btnLogin, R.id.btnSwitchServer, R.id.rlSchool1, R.id.rlSchool2, R.id.ivClearInput, R.id.tvFailCode, R.id.ivRefresh, R.id.imgCode, R.id.ivNumPwdCover})
    public void onViewClicked(View view) {
        // Any click on a bound view, not only the refresh icon, disables ivRefresh for 1000 ms.
        ViewUtils.disableViewForAWhile(ivRefresh, 1000);//刷新验证码图标防抖时间1秒
        switch (view.getId()) {
            case R.id.btnLogin://登录
                commitLogin();
                break;
            case R.id.rlSchool1://初中
                // Choosing a type sets userType, switches the server URL, and fetches a captcha
                // from the newly selected server.
                userType = 0;
                CommonUtils.changeURL(0);
                rlSchool1.setBackgroundResource(R.drawable.login_et_border_green);
                tvSchool1.setChecked(true);
                rlSchool2.setBackground(null);
                tvSchool2.setChecked(false);
                schoolDivider.setVisibility(View.GONE);
                et_sfzh.setHint("请输入报名号");
                refreshImg();//切换服务器时刷新图形验证码
                break;
            case R.id.rlSchool2://高中
                userType = 1;
                CommonUtils.changeURL(1);
                rlSchool1.setBackground(null);
                tvSchool1.setChecked(false);
                rlSchool2.setBackgroundResource(R.drawable.login_et_border_green);
                tvSchool2.setChecked(true);
                schoolDivider.setVisibility(View.GONE);
                et_sfzh.setHint("请输入身份证号");
                refreshImg();//切换服务器时刷新图形验证码
                break;
            case R.id.ivClearInput:
                et_sfzh.setText("");
                break;
            case R.id.imgCode:
            case R.id.tvFailCode:
            case R.id.ivRefresh:
                // ClickUtils.isFastClick adds another filter against rapid taps, on top of the
                // ivRefresh disable done above.
                if(userType==-1){
                    CommonUtils.toast("请先选择学校类型");
                    return;
                }
                if (!ClickUtils.isFastClick()) {
                    refreshImg();
                }
                break;
            case R.id.ivNumPwdCover://密码是否显示
                // Switches between showing and masking the password, and keeps the icon and
                // isNumberCovered in step with the transformation method.
                if (isNumberCovered) {
                    ivNumPwdCover.setImageDrawable(getDrawable(R.mipmap.icon_eyes_sel));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());//切换后将EditText光标置于末尾
                    isNumberCovered = false;
                } else {
                    ivNumPwdCover.setImageDrawable(getDrawable(R.mipmap.icon_eyes_nor));
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());//切换后将EditText光标置于末尾
                    isNumberCovered = true;
                }
                break;
        }
    }
}
