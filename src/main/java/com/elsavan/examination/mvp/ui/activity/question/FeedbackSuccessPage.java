/*
 * Confirmation screen shown after feedback is sent; both title bar icons are hidden, and closePage
 * finishes the activity.
 */
package com.elsavan.examination.mvp.ui.activity.question;

import android.os.Bundle;
import android.view.View;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.jess.arms.di.component.AppComponent;

public class FeedbackSuccessPage extends CustomNormalBaseActivity {

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_feedback_success_page;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        ivLeft.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("帮助与反馈");
    }

    /**
     * Takes a View parameter so it fits the signature of a view click handler.
     */
    public void closePage(View view) {
        finish();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }
}
