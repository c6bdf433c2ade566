/*
 * Validates the phone locally, asks the server for a code and, once it is sent, locks the code
 * button behind a 60-second countdown; then validates phone, code and both passwords before
 * posting the reset. Both requests run through enqueue, so their callbacks come back later and
 * drive the button, progress and toasts. The countdown timer is the only state shared across
 * calls: created lazily on the first sent code, reused afterwards and cancelled in onDestroy.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forgotten password: a text code is sent to the phone (updatePassCaptchaCode), then the phone,
 * the code and the new password (encrypted like ResetInitialPwdActivity does) go to
 * forgetPassword. On success the user goes back to the login screen.
 */
public class ForgetPasswordActivity extends CustomNormalBaseActivity {

    private EditText etPhone, etVerCode, etPwd, etConfirmPwd;
    private Button btnGetCode, btnConfirm;
    private CountDownTimer countDownTimer;

    /**
     * Left empty, so no dependencies are injected into this activity.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("忘记密码");
        ivRight.setVisibility(View.GONE);
        etPhone = findViewById(R.id.etPhone);
        etVerCode = findViewById(R.id.etVerCode);
        etPwd = findViewById(R.id.etPwd);
        etConfirmPwd = findViewById(R.id.etConfirmPwd);
        btnGetCode = findViewById(R.id.btnGetCode);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnGetCode.setOnClickListener(v -> requestVerCode());
        btnConfirm.setOnClickListener(v -> commit());
    }

    /**
     * Accepts exactly 11 characters starting with 1, without checking that the rest are digits:
     * "13800000000" passes, while "1380000000" (10 long) and "23800000000" fail.
     */
    private boolean isPhoneValid(String phone) {
        return !TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() == 11;
    }

    private void requestVerCode() {
        String phone = etPhone.getText().toString();
        if (!isPhoneValid(phone)) {
            CommonUtils.toast("请输入正确的手机号码");
            return;
        }
        // Disabled during the request so a second tap cannot send another code.
        btnGetCode.setEnabled(false);
        showProgress(true);
        ApiManager.getInstance().getLoginAttachService().getForgetVCode(phone).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                showProgress(false);
                // Re-enabled on every response so an error lets the user try again; a non-2xx
                // reply shows the HTTP message, and a null body ends silently.
                btnGetCode.setEnabled(true);
                if (!response.isSuccessful()) {
                    CommonUtils.toast(response.message());
                    return;
                }
                if (response.body() == null || !response.body().isSuccess()) {
                    if (response.body() != null) {
                        CommonUtils.toast(response.body().getMsg());
                    }
                    return;
                }
                CommonUtils.toast("验证码已发送, 请注意查收");
                // Disabled again while the countdown runs; only onFinish enables it.
                btnGetCode.setEnabled(false);
                getCountDownTimer().start();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showProgress(false);
                btnGetCode.setEnabled(true);
                CommonUtils.toast(t.getLocalizedMessage());
            }
        });
    }

    private CountDownTimer getCountDownTimer() {
        if (countDownTimer == null) {
            // Runs 60 000 ms with a tick every 1000 ms; the tick shows whole seconds left by
            // integer division, so 45 500 ms reads "45s".
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnGetCode.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    // Restores the button once the time is up so another code can be requested.
                    btnGetCode.setText("获取验证码");
                    btnGetCode.setEnabled(true);
                }
            };
        }
        return countDownTimer;
    }

    private void commit() {
        // Runs before any check, so even a tap rejected by validation holds the button for the
        // same 1000 ms.
        ViewUtils.disableViewForAWhile(btnConfirm, 1000);
        String phone = etPhone.getText().toString();
        String code = etVerCode.getText().toString();
        String pwd = etPwd.getText().toString();
        if (!isPhoneValid(phone)) {
            CommonUtils.toast("请输入正确的手机号码");
            return;
        }
        // The code must be exactly four characters; "123" or "12345" stop here without a request.
        if (code.length() != 4) {
            CommonUtils.toast("验证码无效");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            CommonUtils.toast("请输入新密码");
            return;
        }
        // The confirmation must equal the new password exactly, including case and spaces.
        if (!pwd.equals(etConfirmPwd.getText().toString())) {
            CommonUtils.toast("两次密码不一致");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNum", phone);
        params.put("captchaCode", code);
        params.put("newPassword", CommonUtils.encrypt(pwd, ""));
        ApiManager.getInstance().getLoginAttachService().forgetPwd(CommonUtils.generateRequestBody(params, "")).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!response.isSuccessful()) {
                    CommonUtils.toast(response.message());
                    return;
                }
                // A successful HTTP reply with a null body shows nothing and keeps the screen
                // open.
                BaseResponse bean = response.body();
                if (bean != null && bean.isSuccess()) {
                    CommonUtils.toast("密码修改成功，请重新登录");
                    finish();
                } else if (bean != null) {
                    CommonUtils.toast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                CommonUtils.toast(t.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer is null when no code was ever sent; cancelling it stops further ticks from
        // writing to the button of a closing screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
