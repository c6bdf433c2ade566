/*
 * Privacy-policy consent screen with two modes, chosen by the isFromMinePage intent extra. Consent
 * mode shows the tips text with a clickable policy link plus agree and disagree buttons. View-only
 * mode shows a title bar and a single entry that opens PrivacyDetailActivity. Agreeing saves
 * isAgreePrivacy through SpUtils, then uses the stored isLogin and mobileType values to open the
 * login, client-selection, main or monitor screen, and closes this one. Disagreeing just finishes.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.HomeMonitorActivity;
import com.elsavan.examination.receiver.RabbitMQService;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.CustomPopupWindow;

public class PrivacyPageActivity extends CustomNormalBaseActivity {

    @BindView(R.id.tv_privacyTitle)
    TextView tv_privacyTitle;
    @BindView(R.id.tv_privacy_tips)
    TextView tv_privacy_tips;
    @BindView(R.id.ll_buttonView)
    LinearLayout ll_buttonView;
    @BindView(R.id.tv_disagree)
    TextView tv_disagree;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.ll_titleView)
    LinearLayout ll_titleView;

    @BindView(R.id.tv_privacy_tips1)
    TextView tv_privacy_tips1;

    /**
     * Both branches set all five toggled views explicitly, so the screen never depends on the
     * layout's default visibility.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("隐私政策");
        ivRight.setVisibility(View.GONE);
        initPrivacyText();
        // A missing extra reads as false, which selects consent mode.
        if (getIntent().getBooleanExtra("isFromMinePage", false)) {
            ll_titleView.setVisibility(View.VISIBLE);
            tv_privacyTitle.setVisibility(View.GONE);
            ll_buttonView.setVisibility(View.GONE);
            tv_privacy_tips.setVisibility(View.GONE);
            tv_privacy_tips1.setVisibility(View.VISIBLE);
        } else {
            ll_titleView.setVisibility(View.GONE);
            tv_privacyTitle.setVisibility(View.VISIBLE);
            ll_buttonView.setVisibility(View.VISIBLE);
            tv_privacy_tips.setVisibility(View.VISIBLE);
            tv_privacy_tips1.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the key phrase in the full tips string and puts a colour span, a size span and a click
     * span on the same range. The privacy_tips string must contain privacy_tips_key1; otherwise
     * indexOf returns -1 and setSpan gets an invalid range.
     */
    private void initPrivacyText() {
        String allText = getResources().getString(R.string.privacy_tips);
        String subText1 = getResources().getString(R.string.privacy_tips_key1);
        int privacyIndex = allText.indexOf(subText1);
        SpannableString pbuilder = new SpannableString(allText);
        //设置字体的前景色
        pbuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color._348FF5)),
                privacyIndex, privacyIndex + subText1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // With dip set to true, 15 is in density-independent pixels: on a screen of density 3 the
        // phrase is drawn 45 pixels tall.
        pbuilder.setSpan(new AbsoluteSizeSpan(15, true), privacyIndex, privacyIndex + subText1.length()
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //隐私协议
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArmsUtils.startActivity(PrivacyDetailActivity.class);
            }

            // super is not called, so neither the default link colour nor the underline is
            // applied. The phrase's colour comes only from the ForegroundColorSpan above.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        pbuilder.setSpan(span1, privacyIndex, privacyIndex + subText1.length()
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod sends touches on the text to the ClickableSpan; without it the phrase
        // would not react to taps.
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(pbuilder);
    }

    @OnClick({R.id.tv_disagree, R.id.tv_agree, R.id.tv_privacy_tips1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Disagreeing writes nothing, so isAgreePrivacy stays as it was.
            case R.id.tv_disagree:
                finish();
                break;
            case R.id.tv_agree:  //同意按钮
                //保存同意的值
                jumpToLoginOrMainActivity();
                break;
            case R.id.tv_privacy_tips1:    //从我的页面跳到隐私设置页面
                // The entry is disabled for 1000 ms so a double tap does not open two detail
                // screens.
                ViewUtils.disableViewForAWhile(view, 1000);
                ArmsUtils.startActivity(PrivacyDetailActivity.class);
                break;
        }
    }

    private void showDisagreeTips() {
        //显示提醒对话框
        CommonUtils.showHint(this, "您需同意《i知否App隐私政策》方可使用本软件", "提示", new CommonUtils.OnEnsureClickListener() {
            @Override
            public void onEnsureClick(CustomPopupWindow popupWindow) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Consent is stored before any routing, and finish runs after the next screen is started, so
     * this screen closes on every path.
     */
    private void jumpToLoginOrMainActivity() {
        //保存同意的值
        SpUtils.put(PrivacyPageActivity.this, "isAgreePrivacy", true);

        // The cast assumes isLogin was stored as a boolean; the default false covers a value that
        // has never been set.
        boolean isLogin = (boolean) SpUtils.get(PrivacyPageActivity.this, "isLogin", false);
        //如果已登录
        if (isLogin) {
            // mobileType 0 means no client has been chosen and leads to
            // SelectMobileClientActivity. Value 1 opens MainActivity, and any other non-zero value
            // opens HomeMonitorActivity. For example, a stored 2 starts RabbitMQService and then
            // opens HomeMonitorActivity.
            int mobileType = (int) SpUtils.get(PrivacyPageActivity.this, "mobileType", 0);
            //如果已经选择过客户端
            if (mobileType != 0) {
                // The messaging service starts only for a logged-in user with a chosen client, and
                // it starts before the destination screen opens.
                RabbitMQService.initRabbitMQService(this);
                if (mobileType == 1) {
                    ArmsUtils.startActivity(MainActivity.class);
                } else {
                    ArmsUtils.startActivity(HomeMonitorActivity.class);
                }
            } else {
                ArmsUtils.startActivity(SelectMobileClientActivity.class);
            }
        } else {//未登录，跳转登录页面
            ArmsUtils.startActivity(LoginActivity.class);
        }
        finish();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_privacy_page;
    }

    /**
     * Nothing is injected for this screen, so the hook stays empty.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}
