/*
 * Shows a screen with the activity_mine_mini_class layout, titled and with the title bar's right
 * icon hidden. It loads no data and does no component setup of its own.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.os.Bundle;
import android.view.View;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.jess.arms.di.component.AppComponent;

public class MineMiniClassActivity extends CustomNormalBaseActivity {
    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("我的微课");
        ivRight.setVisibility(View.GONE);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_mine_mini_class;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}
