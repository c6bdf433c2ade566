/*
 * Runs the login screen, which supports three modes: phone number with password, phone number with
 * an SMS code, and work number with password. The phone and work-number forms are built in code,
 * shown as two ViewPager pages and labelled by a TabLayout. The page listener and the tvCodeLogin
 * toggle set loginType. Text watchers then call checkEnabled, which applies that mode's rule to
 * enable btnLogin. A click on btnLogin sends the fields to the injected presenter, which answers
 * through loginSuccess, loginFailed or showImgCode. Once showImgCode is called, an image captcha
 * is fetched with OkHttp, and its id header is kept and sent with later logins.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.ServerApi;
import com.elsavan.examination.di.component.DaggerLoginComponent;
import com.elsavan.examination.di.module.LoginModule;
import com.elsavan.examination.mvp.contract.LoginContract;
import com.elsavan.examination.mvp.model.entity.responsebody.AuthAccessBean;
import com.elsavan.examination.mvp.presenter.LoginPresenter;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * 登录
 */
public class LoginNewActivity extends CustomNormalBaseActivity<LoginPresenter> implements View.OnClickListener, LoginContract.View {

    //登录类型：手机号密码、工号、验证码
    private static final int LOGIN_TYPE_NUMBER = 0;
    /**
     * checkEnabled and onViewClicked switch only on these three values, so any other loginType
     * leaves btnLogin unchanged and makes a click do nothing.
     */
    private static final int LOGIN_TYPE_JOB = 1;
    private static final int LOGIN_TYPE_VCODE = 2;

    /**
     * Shows the two views from viewList; position 0 is the phone form and position 1 is the
     * work-number form.
     */
    @BindView(R.id.vpLogin)
    ViewPager vpLogin;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    //手机登录相关
    private EditText etPhone, etPwd;
    private ImageView ivPwdCover;
    /**
     * Shown whenever requiredCaptcha is true, except in SMS-code mode, where it is always hidden.
     */
    @BindView(R.id.llImgCode)
    LinearLayout llImgCode;
    @BindView(R.id.imgCode)
    ImageView imgCode;
    @BindView(R.id.etImgCode)
    EditText etImgCode;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    /**
     * Visible only on the work-number page, and only after a captcha has been required.
     */
    @BindView(R.id.tvForgetHint)
    TextView tvForgetHint;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;
    @BindView(R.id.tvCodeLogin)
    TextView tvCodeLogin;
    /**
     * Visible on the phone page and hidden on the work-number page.
     */
    @BindView(R.id.flFun)
    FrameLayout flFun;


    //密码和验证码共用容器
    private FrameLayout flPwd;
    //验证码登录相关
    private LinearLayout llVerCode;
    private EditText etVerCode;
    private Button btnGetCode;
    /**
     * Created lazily by getCountDownTimer and reused for each later SMS send; onDestroy cancels it
     * and clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * A one-second tick lets onTick show whole seconds left, because it divides the remaining
     * milliseconds by 1000.
     */
    private final int countDownInterval = 1000;
    //工号登录相关
    private EditText etWorkNumber, etWorkPwd;
    /**
     * ivClearInput is visible only while etWorkNumber holds text.
     */
    private ImageView ivNumPwdCover, ivClearInput;
    //登录根据类型
    private int loginType = 0;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    //密码当前是否隐藏
    private boolean isCovered = true, isNumberCovered = true, shouldCheckedImgCode = false;
    //当前是否需要请求验证码
    private boolean requiredCaptcha = false;
    //请求验证码后获取到的ID
    private String tempCaptchaId = "";
    /**
     * Set only by commitWorkNumberLogin and saved in loginSuccess, so a phone login saves whatever
     * value it last held, which is "" if no work-number login was tried.
     */
    private String userName = "";

    //滑动页面集合
    private List<View> viewList = new ArrayList<>();

    //输入框变化时刷新登录按钮可用状态
    private TextWatcher enableWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // etPhone, etPwd, etVerCode, etWorkPwd and etImgCode share this watcher, so any edit
        // rechecks the button for the current loginType rather than for the field's own page.
        @Override
        public void afterTextChanged(Editable s) {
            checkEnabled();
        }
    };
    /**
     * Watches only etWorkNumber; besides rechecking the work-number rule, it shows or hides the
     * clear icon.
     */
    private TextWatcher workNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Calls the work-number rule directly instead of going through checkEnabled, because
            // this field exists only on the work-number page.
            checkWorkLoginEnable();
            if (etWorkNumber.getText().toString().length() > 0) {
                ivClearInput.setVisibility(View.VISIBLE);
            } else {
                ivClearInput.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view in LoginModule, which injects
        // mPresenter and routes the presenter's callbacks back here.
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvCodeLogin.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        // initInputViews must run before initTabs, because the adapter reads viewList and the page
        // listener uses the views it looks up.
        initInputViews();
        initTabs();
    }

    private void initTabs() {
        // Serves the two prebuilt views instead of inflating pages, so typed input and visibility
        // state survive page switches.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Adds the same view instance each time; destroyItem removes it so the ViewPager
                // can add it again later.
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Uses the tag string set in initInputViews as the tab title.
                return (CharSequence) viewList.get(position).getTag();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        vpLogin.setAdapter(pagerAdapter);
        // Fills the tabs from the adapter's page titles, so the tab order follows the order of
        // viewList.
        tabLayout.setupWithViewPager(vpLogin);
        vpLogin.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The label on tvCodeLogin stores the phone page's sub-mode: while it reads
                // "验证码登录", password login is active, so the page goes back to LOGIN_TYPE_NUMBER;
                // otherwise SMS-code mode is restored.
                if (position == 0) {//手机登录
                    if ("验证码登录".equals(tvCodeLogin.getText().toString())) {
                        loginType = LOGIN_TYPE_NUMBER;
                        tvForgetPwd.setVisibility(View.VISIBLE);
                        if (requiredCaptcha) {
                            llImgCode.setVisibility(View.VISIBLE);
                        } else {
                            llImgCode.setVisibility(View.GONE);
                        }
                    } else {
                        loginType = LOGIN_TYPE_VCODE;
                        tvForgetPwd.setVisibility(View.GONE);
                        llImgCode.setVisibility(View.GONE);
                    }
                    tvForgetHint.setVisibility(View.GONE);
                    flFun.setVisibility(View.VISIBLE);
                } else if (position == 1) {//工号登录
                    loginType = LOGIN_TYPE_JOB;
                    if (requiredCaptcha) {
                        llImgCode.setVisibility(View.VISIBLE);
                        tvForgetHint.setVisibility(View.VISIBLE);
                    } else {
                        llImgCode.setVisibility(View.GONE);
                        tvForgetHint.setVisibility(View.GONE);
                    }
                    flFun.setVisibility(View.GONE);
                }
                // Each page change re-applies the button rule for the newly set loginType.
                checkEnabled();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Edits to the captcha field also recheck the button, because the phone and work-number
        // rules depend on it once a captcha is required.
        etImgCode.addTextChangedListener(enableWatcher);
    }

    private void checkEnabled() {
        switch (loginType) {
            case LOGIN_TYPE_NUMBER://手机号登录
                checkPhoneLoginEnable();
                break;
            case LOGIN_TYPE_VCODE://验证码登录
                checkCodeLoginEnable();
                break;
            case LOGIN_TYPE_JOB://工号登录
                checkWorkLoginEnable();
                break;
        }
    }

    /**
     * Needs exactly 11 characters of phone number, a non-empty password and, when requiredCaptcha
     * is set, a non-empty captcha; a 10-digit entry keeps the button disabled.
     */
    private void checkPhoneLoginEnable() {
        String numberStr = etPhone.getText().toString();
        String pwdStr = etPwd.getText().toString();
        if (requiredCaptcha) {
            String codeStr = etImgCode.getText().toString();
            btnLogin.setEnabled(!TextUtils.isEmpty(numberStr) && numberStr.length() == 11 && !TextUtils.isEmpty(pwdStr) && !TextUtils.isEmpty(codeStr));
        } else {
            btnLogin.setEnabled(!TextUtils.isEmpty(numberStr) && numberStr.length() == 11 && !TextUtils.isEmpty(pwdStr));
        }
    }

    /**
     * Tests shouldCheckedImgCode rather than requiredCaptcha; showImgCode sets both together.
     * workNumberWatcher and showImgCode call this directly, so it can set btnLogin while another
     * mode is active until the next checkEnabled call applies that mode's rule.
     */
    private void checkWorkLoginEnable() {
        String imgCode = etImgCode.getText().toString();
        String workNum = etWorkNumber.getText().toString();
        String workPwd = etWorkPwd.getText().toString();
        if (TextUtils.isEmpty(workNum) || TextUtils.isEmpty(workPwd)) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
            if (shouldCheckedImgCode) {
                btnLogin.setEnabled(!TextUtils.isEmpty(imgCode));
            }
        }
    }

    /**
     * Requires only that the SMS code is non-empty; commitCodeLogin enforces its exact length of 4
     * at submit time.
     */
    private void checkCodeLoginEnable() {
        String numberStr = etPhone.getText().toString();
        String verCodeStr = etVerCode.getText().toString();
        btnLogin.setEnabled(!TextUtils.isEmpty(numberStr) && numberStr.length() == 11 && !TextUtils.isEmpty(verCodeStr));
    }


    /**
     * Clearing viewList first keeps it at two pages if this method runs again.
     */
    private void initInputViews() {
        viewList.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        View phoneLogin = inflater.inflate(R.layout.layout_phone_login, null);
        View jobNumberLogin = inflater.inflate(R.layout.layout_work_number_login, null);
        // These tags become the tab titles through getPageTitle.
        phoneLogin.setTag("手机号登录");
        jobNumberLogin.setTag("工号登录");

        etPhone = phoneLogin.findViewById(R.id.etPhone);
        etPwd = phoneLogin.findViewById(R.id.etPwd);
        ivPwdCover = phoneLogin.findViewById(R.id.ivPwdCover);
        // Reassigns tvCodeLogin, and tvForgetPwd below, to the views inside the inflated phone
        // page, replacing whatever the fields held before.
        tvCodeLogin = phoneLogin.findViewById(R.id.tvCodeLogin);

        //密码和验证码容器
        flPwd = phoneLogin.findViewById(R.id.flPwd);
        llVerCode = phoneLogin.findViewById(R.id.llVerCode);
        tvForgetPwd = phoneLogin.findViewById(R.id.tvForgetPwd);
        etVerCode = phoneLogin.findViewById(R.id.etVerCode);
        btnGetCode = phoneLogin.findViewById(R.id.btnGetCode);

        ivPwdCover.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        etPhone.addTextChangedListener(enableWatcher);
        etPwd.addTextChangedListener(enableWatcher);
        etVerCode.addTextChangedListener(enableWatcher);
        CommonUtils.setInputToPhone(etPhone);
        CommonUtils.setInputToVCode(etVerCode);

        //输入工号和密码
        etWorkNumber = jobNumberLogin.findViewById(R.id.etWorkNumber);
        etWorkPwd = jobNumberLogin.findViewById(R.id.etWorkPwd);
        ivNumPwdCover = jobNumberLogin.findViewById(R.id.ivNumPwdCover);
        ivClearInput = jobNumberLogin.findViewById(R.id.ivClearInput);
        ivClearInput.setOnClickListener(this);
        // ivRefresh belongs to the activity layout, not to either inflated page, but its click is
        // wired here along with the work-number controls.
        ivRefresh.setOnClickListener(this);
        ivNumPwdCover.setOnClickListener(this);
        etWorkPwd.addTextChangedListener(enableWatcher);
        etWorkNumber.addTextChangedListener(workNumberWatcher);

        // The order of these adds fixes positions 0 and 1, which onPageSelected relies on.
        viewList.add(phoneLogin);
        viewList.add(jobNumberLogin);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 验证码登录
     */
    private void commitCodeLogin() {
        String phone = etPhone.getText().toString();
        String verCode = etVerCode.getText().toString();
        // Rejects any code that is not exactly 4 characters; for example, "123" shows a toast and
        // sends nothing.
        if (verCode.length() != 4) {
            CommonUtils.toast("验证码无效");
            return;
        }
        // The progress indicator shown here is cleared by loginSuccess or loginFailed.
        showProgress(true);
        if (mPresenter != null) {
            mPresenter.codeLogin(phone, verCode);
        }
    }

    /**
     * 手机号登录
     */
    private void commitPhoneLogin() {
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        // Passwords shorter than 8 characters are rejected locally; for example, a 7-character
        // password never reaches the presenter.
        if (pwd.length() < 8) {
            CommonUtils.toast("密码长度不能小于8位");
            return;
        }
        // Without a required captcha, both values go to the presenter as empty strings.
        String imgCode = "", tempId = "";
        if (requiredCaptcha) {//需要验证码  获取验证码和验证码id
            imgCode = etImgCode.getText().toString();
            tempId = tempCaptchaId;
        }
        showProgress(true);
        if (mPresenter != null) {
            mPresenter.phoneLogin(phone, pwd, imgCode, tempId);
        }
    }

    /**
     * 工号登录
     */
    private void commitWorkNumberLogin() {
        String number = etWorkNumber.getText().toString();
        String workPwd = etWorkPwd.getText().toString();
        if (workPwd.length() < 8) {
            CommonUtils.toast("密码长度不能小于8位");
            return;
        }
        String imgCode = "", tempId = "";
        if (requiredCaptcha) {//需要验证码  获取验证码和验证码id
            imgCode = etImgCode.getText().toString();
            tempId = tempCaptchaId;
        }
        // Records the work number so loginSuccess can save it as the user name.
        userName = number;
        showProgress(true);
        if (mPresenter != null) {
            mPresenter.workNumLogin(number, workPwd, imgCode, tempId);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login_new;
    }

    @OnClick(R.id.btnLogin)
    public void onViewClicked() {
        // Disables the button for 1000 ms so a double tap does not send two login requests.
        ViewUtils.disableViewForAWhile(btnLogin, 1000);
        switch (loginType) {
            case LOGIN_TYPE_NUMBER:
                commitPhoneLogin();//手机号登录
                break;
            case LOGIN_TYPE_VCODE:
                commitCodeLogin();//验证码登录
                break;
            case LOGIN_TYPE_JOB:
                commitWorkNumberLogin();//工号登录
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each eye icon flips its own flag: isCovered for the phone password and
            // isNumberCovered for the work password. The flag chooses between plain and masked
            // text.
            case R.id.ivPwdCover://两种密码的查看
                if (isCovered) {
                    ivPwdCover.setImageDrawable(getDrawable(R.mipmap.icon_eyes_sel));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isCovered = false;
                } else {
                    ivPwdCover.setImageDrawable(getDrawable(R.mipmap.icon_eyes_nor));
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isCovered = true;
                }
                break;
            case R.id.tvCodeLogin://验证码登录
                // The label itself is the toggle state: "验证码登录" switches to SMS-code mode and
                // relabels the view "密码登录", and the reverse restores password mode.
                if ("验证码登录".equals(tvCodeLogin.getText().toString())) {
                    tvCodeLogin.setText("密码登录");
                    loginType = LOGIN_TYPE_VCODE;
                    flPwd.setVisibility(View.GONE);

                    llVerCode.setVisibility(View.VISIBLE);
                    llImgCode.setVisibility(View.GONE);
                    tvForgetHint.setVisibility(View.GONE);

                    tvForgetPwd.setVisibility(View.GONE);
                } else {
                    tvCodeLogin.setText("验证码登录");
                    loginType = LOGIN_TYPE_NUMBER;
                    flPwd.setVisibility(View.VISIBLE);
                    llVerCode.setVisibility(View.GONE);
                    tvForgetPwd.setVisibility(View.VISIBLE);
                    if (requiredCaptcha) {
                        llImgCode.setVisibility(View.VISIBLE);
                    } else {
                        llImgCode.setVisibility(View.GONE);
                    }
                    tvForgetHint.setVisibility(View.GONE);
                }
                // Switching sub-mode changes which fields are required, so the button state is
                // recomputed.
                checkEnabled();
                break;
            case R.id.btnGetCode://获取验证码
                // Disabled at once to block repeat taps; the request callbacks enable it again or
                // start the countdown.
                btnGetCode.setEnabled(false);
                requestVerCode();
                break;
            case R.id.tvForgetPwd:
                ViewUtils.disableViewForAWhile(tvForgetPwd, 1000);
                ArmsUtils.startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.ivClearInput:
                // Clearing the text fires workNumberWatcher, which hides this icon and rechecks
                // the button.
                etWorkNumber.setText("");
                break;
            case R.id.ivRefresh:
                ViewUtils.disableViewForAWhile(ivRefresh, 1000);
                requestImg();
                break;
            case R.id.ivNumPwdCover:
                if (isNumberCovered) {
                    ivNumPwdCover.setImageDrawable(getDrawable(R.mipmap.icon_eyes_sel));
                    etWorkPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isNumberCovered = false;
                } else {
                    ivNumPwdCover.setImageDrawable(getDrawable(R.mipmap.icon_eyes_nor));
                    etWorkPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isNumberCovered = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求短信验证码
     */
    private void requestVerCode() {
        String phone = etPhone.getText().toString();
        // A valid number must be 11 characters and start with "1"; anything else shows a toast and
        // re-enables the button without a request.
        if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() != 11) {
            CommonUtils.toast("请输入正确的手机号码");
            btnGetCode.setEnabled(true);
            return;
        }
        showProgress(true);
        ApiManager.getInstance().getLoginAttachService().getLoginVCode(phone).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                showProgress(false);
                // The callback can arrive after the views are gone, so it stops when the button
                // reference is null.
                if (btnGetCode == null) return;
                btnGetCode.setEnabled(true);
                // The button is enabled first, then disabled again on success while the 60-second
                // countdown runs. An HTTP error shows the response message, and a success flag of
                // false in the body shows the body's message.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    CommonUtils.toast("验证码已发送, 请注意查收");
                    btnGetCode.setEnabled(false);
                    getCountDownTimer().start();
                } else if (!response.isSuccessful()) {
                    CommonUtils.toast(response.message());
                } else if (response.body() != null && !response.body().isSuccess()) {
                    CommonUtils.toast(response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showProgress(false);
                if (btnGetCode == null) return;
                btnGetCode.setEnabled(true);
                CommonUtils.toast(t.getLocalizedMessage());
            }
        });
    }


    @Override
    public void loginSuccess(String userToken, String ticket, String authCode, boolean isInitialPassword, boolean isInitialPhone) {
        showProgress(false);
        // Saves the session values for later screens; isLogin marks the user as logged in.
        SpUtils.put(this, "userName", userName);
        SpUtils.put(this, "userToken", userToken);
        SpUtils.put(this, "ticket", ticket);
        SpUtils.put(this, "authCode", authCode);
        Timber.e("authCode received");
        // Points later Retrofit calls that use the global domain at the platform server, now that
        // the login is done.
        RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.PLATFORM_SERVER);
        SpUtils.put(this, "isLogin", true);
        // Routing order: an initial password leads to the reset screen, then an initial phone
        // leads to the phone screen, otherwise to client selection; every branch finishes this
        // activity.
        if (isInitialPassword) {
            SpUtils.put(this, "needSetPwd", true);
            ArmsUtils.startActivity(ResetInitialPwdActivity.class);
            finish();
        } else {
            SpUtils.put(this, "needSetPwd", false);
            if (isInitialPhone) {
                SpUtils.put(this, "needSetPhone", true);
                ArmsUtils.startActivity(SetPhoneActivity.class);
                finish();
            } else {
                SpUtils.put(this, "needSetPhone", false);
                ArmsUtils.startActivity(SelectMobileClientActivity.class);
                finish();
            }
        }
    }

    @Override
    public void loginFailed(String error, boolean isVerCodeError) {
        CommonUtils.toast(error);
        showProgress(false);
    }

    @Override
    public void showImgCode() {
        // Both captcha flags are set here and nothing shown clears them, so every later password
        // login in this activity sends a captcha.
        requiredCaptcha = true;
        shouldCheckedImgCode = true;
        llImgCode.setVisibility(View.VISIBLE);
        if (loginType == LOGIN_TYPE_JOB) {
            tvForgetHint.setVisibility(View.VISIBLE);
        }
        // Rechecks the work-number rule so the newly required captcha field is taken into account.
        checkWorkLoginEnable();
        requestImg();
    }

    @Override
    public void showMessage(String message) {
        CommonUtils.toast(message);
    }

    /**
     * 请求图形验证码
     */
    private void requestImg() {
        CommonUtils.rotateArrow(ivRefresh, false);
        showProgress(false);
        // The captcha endpoint is fetched with a plain OkHttp client built for this call.
        String url = ServerApi.SSO_SERVER + "/sso/auth/captcha";
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        okhttp3.Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                showProgress(false);
                runOnUiThread(() -> CommonUtils.toast(e.getLocalizedMessage()));
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
                showProgress(false);
                // The captcha id comes from a response header and is null if the header is absent;
                // it is sent as tempId with the next login.
                tempCaptchaId = response.header("captcha-id");
                ResponseBody body = response.body();
                // BitmapFactory returns null when the bytes cannot be decoded, in which case the
                // image view is cleared.
                final Bitmap bitmap = BitmapFactory.decodeStream(Objects.requireNonNull(body).byteStream());
                response.close();
                runOnUiThread(() -> imgCode.setImageBitmap(bitmap));
            }
        });
    }


    private CountDownTimer getCountDownTimer() {
        if (countDownTimer == null) {
            // Counts down 60000 ms with a tick every 1000 ms; for example, 45300 ms remaining
            // shows as "45秒后重发", because integer division drops the remainder.
            countDownTimer = new CountDownTimer(60 * 1000, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (btnGetCode == null) return;
                    btnGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
                    btnGetCode.setEnabled(false);
                    btnGetCode.setClickable(false);
                    btnGetCode.setTextColor(getResources().getColor(R.color._D6D6D6));
                    btnGetCode.setBackground(getDrawable(R.drawable.reset_pwd_input_border));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the button is restored to its green, clickable
                    // state for another request.
                    if (btnGetCode == null) return;
                    btnGetCode.setText("重新获取");
                    btnGetCode.setTextColor(getResources().getColor(R.color.main_green_color));
                    btnGetCode.setBackground(getDrawable(R.drawable.green_border_bg_5_r));
                    btnGetCode.setEnabled(true);
                    btnGetCode.setClickable(true);
                }
            };
        }
        return countDownTimer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from reaching the button after the activity is destroyed;
        // clearing the field makes any later use create a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void authLoginSuccess(AuthAccessBean authAccessBean) {

    }

    @Override
    public void authLoginFailed(String error, boolean isVerCodeError) {

    }
}
