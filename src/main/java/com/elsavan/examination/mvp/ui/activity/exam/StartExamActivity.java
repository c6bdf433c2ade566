package com.elsavan.examination.mvp.ui.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

/**
 * A confirm popup before an exam starts. Tapping outside the box closes it; the start button goes
 * on to the pre-exam face check (FaceVerifyActivity, isFirstVerify=true), which reads the exam from the
 * business key currentExamId.
 */
public class StartExamActivity extends CustomNormalBaseActivity {

    @BindView(R.id.popup_mask_layout)
    RelativeLayout popup_mask_layout;
    @BindView(R.id.tvEnsure)
    TextView tvEnsure;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_start_exam;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvEnsure.setText("考试即将开始，开始后请勿离开考试页面，确认开始考试？");
        popup_mask_layout.setOnClickListener(v -> finish());
    }

    @OnClick(R.id.btn_startExam)
    public void startExam() {
        Intent intent = new Intent(this, FaceVerifyActivity.class);
        intent.putExtra("isFirstVerify", true);
        ArmsUtils.startActivity(intent);
        finish();
    }
}
