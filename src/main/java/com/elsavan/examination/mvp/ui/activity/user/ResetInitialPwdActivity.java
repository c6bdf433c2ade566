/*
 * Screen for replacing an initial password. Both password fields are checked on every edit, and
 * whenever they gain focus, against three rules: both upper- and lower-case letters, a digit, and
 * at least eight characters. The rules show as checkboxes, and the confirm button is enabled only
 * after both fields pass. Confirming compares the two entries, encrypts the new password with
 * CommonUtils.encrypt and sends it through the login-attach service. A successful response marks
 * the user logged in, clears needSetPwd and opens MainActivity; every other outcome shows a toast.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 初始密码重新设置
 */
public class ResetInitialPwdActivity extends CustomNormalBaseActivity {

    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.ivPwdCover)
    ImageView ivPwdCover;
    @BindView(R.id.cbLetter)
    CheckBox cbLetter;
    @BindView(R.id.cbNumber)
    CheckBox cbNumber;
    @BindView(R.id.cbLength)
    CheckBox cbLength;
    @BindView(R.id.etConfirmPwd)
    EditText etConfirmPwd;
    @BindView(R.id.ivConfirmPwdCover)
    ImageView ivConfirmPwdCover;
    @BindView(R.id.btnConfirmInit)
    Button btnConfirmInit;

    private String token = "";

    /**
     * True while a field masks its text; each eye icon flips its own flag.
     */
    private boolean isCovered = true, isConfirmCovered = true;
    /**
     * Pass results for each field. checkPassword is the only place that writes them, and the
     * confirm button needs both to be true.
     */
    private boolean isPwdCorrect = false, isConfirmCorrect = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        initEdit();
    }

    /**
     * The three checkboxes are shared by both fields. Re-checking a field when it gains focus
     * makes the boxes show that field's state instead of the last field that was edited.
     */
    private void initEdit() {

        etPwd.addTextChangedListener(pwdWatcher);
        etConfirmPwd.addTextChangedListener(confirmPwdWatcher);

        etPwd.setOnFocusChangeListener(onFocusChangeListener);
        etConfirmPwd.setOnFocusChangeListener(onFocusChangeListener);
    }

    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.etPwd && hasFocus) {
                checkPassword(etPwd);
            } else if (v.getId() == R.id.etConfirmPwd && hasFocus) {
                checkPassword(etConfirmPwd);
            }
        }
    };

    private TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkPassword(etPwd);
        }
    };
    private TextWatcher confirmPwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkPassword(etConfirmPwd);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Unbinder returned here is thrown away, so this screen never clears its bindings.
        ButterKnife.bind(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_reset_initial_pwd;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * The button is disabled for 1000 ms against repeat taps, and the two entries must match
     * exactly. The rules are not checked again here, because the button is only enabled after both
     * fields pass them.
     */
    private void commit() {
        ViewUtils.disableViewForAWhile(btnConfirmInit, 1000);
        String strPwd = etPwd.getText().toString();
        String strPwdConfirm = etConfirmPwd.getText().toString();
        if (!strPwd.equals(strPwdConfirm)) {
            CommonUtils.toast("两次密码不一致");
            return;
        }
        // Only the encrypted form of the password is sent, under the key newPassword.
        String pssword = CommonUtils.encrypt(strPwd, "");
        Map<String, Object> params = new HashMap<>();
        params.put("newPassword", pssword);
        // enqueue sends the request off the main thread. On Android, Retrofit delivers the
        // callbacks on the main thread, so toasts and navigation can run in them directly.
        ApiManager.getInstance().getLoginAttachService().setPwd(CommonUtils.generateRequestBody(params, "")).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    BaseResponse bean = response.body();
                    // requireNonNull throws if a successful HTTP response comes with an empty
                    // body.
                    if (Objects.requireNonNull(bean).isSuccess()) {
                        // Both flags are saved before MainActivity opens, so stored state already
                        // reflects the new password when the next screen starts.
                        SpUtils.put(mContext, "isLogin", true);
                        SpUtils.put(mContext, "needSetPwd", false);
                        CommonUtils.toast("密码设置成功");
                        ArmsUtils.startActivity(MainActivity.class);
                        finish();
                    } else {
                        CommonUtils.toast(bean.getMsg());
                    }
                } else {
                    // For a non-2xx response, the HTTP status message is shown.
                    CommonUtils.toast(response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                CommonUtils.toast(t.getMessage());
            }
        });

    }

    @OnClick({R.id.btnConfirmInit, R.id.ivConfirmPwdCover, R.id.ivPwdCover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnConfirmInit:
                commit();
                break;
            case R.id.ivConfirmPwdCover:
                // Each eye icon switches its own field between plain text and masked text and
                // swaps its icon to match. Two taps return the field to masked.
                if (isConfirmCovered) {
                    ivConfirmPwdCover.setImageDrawable(getDrawable(R.mipmap.icon_eyes_sel));
                    etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    isConfirmCovered = false;
                } else {
                    ivConfirmPwdCover.setImageDrawable(getDrawable(R.mipmap.icon_eyes_nor));
                    etConfirmPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    isConfirmCovered = true;
                }
                break;
            case R.id.ivPwdCover:
                if (isCovered) {
                    ivPwdCover.setImageDrawable(getDrawable(R.mipmap.icon_eyes_sel));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    isCovered = false;
                } else {
                    ivPwdCover.setImageDrawable(getDrawable(R.mipmap.icon_eyes_nor));
                    etPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    isCovered = true;
                }
                break;
        }
    }

    /**
     * Reads the text once, setting flags for any digit, upper-case or lower-case character, then
     * shows the result in the shared checkboxes. For example, "Abc12345" has both cases, a digit
     * and length 8, so all three boxes tick and the field passes. "abc12345" fails the letter rule
     * because it has no upper-case letter.
     */
    private void checkPassword(EditText editText) {
        String password = editText.getText().toString();
        boolean isDigit = false;
        boolean isUpper = false;
        boolean isLower = false;

        int length = password.length();
        for (int i = 0; i < length; i++) {
            char ch = password.charAt(i);
            if (Character.isDigit(ch)) {
                isDigit = true;
            }
            if (Character.isUpperCase(ch)) {
                isUpper = true;
            }
            if (Character.isLowerCase(ch)) {
                isLower = true;
            }
        }

        // Character's case tests accept any Unicode letter, so non-ASCII upper- and lower-case
        // letters also meet the letter rule.
        cbLetter.setChecked(isUpper && isLower);
        cbNumber.setChecked(isDigit);
        cbLength.setChecked(password.length() >= 8);

        // Only the pass flag of the field given here changes. The other field keeps its last
        // result, even though the checkboxes now show this field.
        if (editText.getId() == R.id.etPwd) {
            isPwdCorrect = cbLetter.isChecked() && cbNumber.isChecked() && cbLength.isChecked();
        } else if (editText.getId() == R.id.etConfirmPwd) {
            isConfirmCorrect = cbLetter.isChecked() && cbNumber.isChecked() && cbLength.isChecked();
        }

        checkEnable();
    }

    private void checkEnable() {
        // Whether the two entries match is not tested here; commit checks it on confirm.
        btnConfirmInit.setEnabled(isPwdCorrect && isConfirmCorrect);
    }

}
