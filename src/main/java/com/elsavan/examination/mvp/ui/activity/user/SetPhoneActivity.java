/*
 * Screen for binding a phone number to the account, or for changing it when started with the
 * isResetPhone extra. The user enters a number, requests an SMS code, then saves. One text watcher
 * on both fields enables the save button only when both are filled. A successful code request
 * starts a 60-second countdown that keeps the code button disabled until it finishes. Saving marks
 * the phone as set in preferences. It then either clears the user data and returns to the login
 * screen when changing the number, or opens the main screen when binding one.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPhoneActivity extends CustomNormalBaseActivity {
    @BindView(R.id.tv_phoneTitle)
    TextView tv_phoneTitle;

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.llVerCode)
    LinearLayout llVerCode;
    @BindView(R.id.etVerCode)
    EditText etVerCode;
    @BindView(R.id.btnGetCode)
    Button btnGetCode;
    @BindView(R.id.btnSavePhone)
    Button btnSavePhone;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ll_changeHint)
    LinearLayout ll_changeHint;
    /**
     * Read from the intent in initData. It selects the title, the back button and the hint layout,
     * and decides what happens after a successful save.
     */
    boolean isResetPhone=false;
    /**
     * Shared by both fields, so it always reads both texts, whichever one changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = etPhone.getText().toString();
            String vCode = etVerCode.getText().toString();
            btnSavePhone.setEnabled(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(vCode));
        }
    };

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_set_phone;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be read before showSetOrChangeView, which branches on it.
        isResetPhone=getIntent().getBooleanExtra("isResetPhone",false);
        showSetOrChangeView();
        etPhone.addTextChangedListener(textWatcher);
        etVerCode.addTextChangedListener(textWatcher);
        CommonUtils.setInputToPhone(etPhone);
        CommonUtils.setInputToVCode(etVerCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnGetCode, R.id.btnSavePhone,R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnGetCode:
                // Disabled before the request so repeated taps cannot send more requests;
                // requestVerCode re-enables it on every rejection and failure path.
                btnGetCode.setEnabled(false);
                requestVerCode();
                break;

            case R.id.btnSavePhone:
                commit();
                break;
        }
    }

    private void commit() {
        String phone = etPhone.getText().toString();
        String code = etVerCode.getText().toString();
        // Only the code's length is checked locally, so for example "12345" is rejected without
        // any request; the phone number is sent as typed.
        if (code.length() != 4) {
            CommonUtils.toast("验证码无效");
            return;
        }
        ApiManager.getInstance().getLoginAttachService()
                .setPhone(phone, code)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            BaseResponse baseResponse = response.body();
                            // requireNonNull throws if a successful HTTP response has no body.
                            if (Objects.requireNonNull(baseResponse).isSuccess()) {
                                SpUtils.put(mContext, "isLogin", true);
                                SpUtils.put(mContext, "needSetPhone", false);
                                // When changing the number, the user must log in again: stored
                                // user info is cleared, all activities are finished and the login
                                // screen opens. When binding, the main screen opens and this one
                                // finishes.
                                if(isResetPhone){
                                    CommonUtils.toast("修改手机号成功，请重新登录");
                                    CommonUtils.clearUserInfo(SetPhoneActivity.this);
                                    ArmsUtils.killAll();
                                    ArmsUtils.startActivity(LoginActivity.class);

                                }else {
                                    CommonUtils.toast("手机号码设置成功");
                                    ArmsUtils.startActivity(MainActivity.class);
                                    finish();
                                }
                            } else {
                                CommonUtils.toast(baseResponse.getMsg());
                            }
                        } else {
                            CommonUtils.toast(response.message());
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        CommonUtils.toast(t.getMessage());
                    }
                });
    }

    private void requestVerCode() {
        String phone = etPhone.getText().toString();
        // Accepts only 11 characters starting with "1". A 10-digit number, for example, is
        // rejected with a toast and no request is sent.
        if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() != 11) {
            CommonUtils.toast("请输入正确的手机号码");
            btnGetCode.setEnabled(true);
            return;
        }
        showProgress(true);
        ApiManager.getInstance().getLoginAttachService()
                .getSetPhoneVCode(phone)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        showProgress(false);
                        btnGetCode.setEnabled(true);
                        if (response.isSuccessful()) {
                            // A successful HTTP status with no body returns without any message,
                            // while a body that reports failure shows its message.
                            if (response.body() == null || !response.body().isSuccess()) {
                                if (response.body() != null) {
                                    CommonUtils.toast(response.body().getMsg());
                                }
                                return;
                            }
                        } else {
                            CommonUtils.toast(response.message());
                            return;
                        }
                        CommonUtils.toast("验证码已发送, 请注意查收");
                        // The button stays disabled while the timer runs; onTick disables it again
                        // every second and onFinish re-enables it.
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

    private CountDownTimer countDownTimer;
    //时间间隔
    private final int countDownInterval = 1000;

    /**
     * Created once and reused, so each successful request restarts the same timer; onDestroy
     * cancels it and drops it.
     */
    private CountDownTimer getCountDownTimer() {
        if (countDownTimer == null) {
            // 1000 * 60 gives a total of 60,000 ms, with a tick every 1000 ms.
            countDownTimer = new CountDownTimer(countDownInterval * 60, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Guards against the button field being null when a tick arrives.
                    if (btnGetCode == null) {
                        return;
                    }
                    // Whole seconds left come from integer division; for example, 42,500 ms left
                    // displays 42.
                    btnGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
                    btnGetCode.setEnabled(false);
                    btnGetCode.setClickable(false);
                    btnGetCode.setTextColor(getResources().getColor(R.color._D6D6D6));
                    btnGetCode.setBackground(getDrawable(R.drawable.reset_pwd_input_border));
                }

                @Override
                public void onFinish() {
                    if (btnGetCode == null) {
                        return;
                    }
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
        // Cancelling stops ticks from touching the view after destruction, and nulling the field
        // lets getCountDownTimer build a fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /**
     * Called from initData after isResetPhone is set. Change mode shows the back button and the
     * hint; bind mode hides both, so that screen offers no back arrow.
     */
    public void showSetOrChangeView(){

        if(isResetPhone){
            tv_phoneTitle.setText("修改手机号码");
            ivBack.setVisibility(View.VISIBLE);
            ll_changeHint.setVisibility(View.VISIBLE);
        }else {
            tv_phoneTitle.setText("绑定手机号码");
            ivBack.setVisibility(View.GONE);
            ll_changeHint.setVisibility(View.GONE);
        }
    }
}
