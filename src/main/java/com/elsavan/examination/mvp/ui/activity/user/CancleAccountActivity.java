/*
 * Screen for cancelling the account: it loads its layout, shows the shared title bar with its own
 * title and the right-hand icon hidden, and injects nothing.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.jess.arms.di.component.AppComponent;

public class CancleAccountActivity extends CustomNormalBaseActivity {


    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("注销账号");
        ivRight.setVisibility(View.GONE);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cancle_account;
    }

    /**
     * Left empty, so no component is built and no presenter is injected for this screen.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}
