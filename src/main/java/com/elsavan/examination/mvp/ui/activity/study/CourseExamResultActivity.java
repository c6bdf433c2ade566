/*
 * Shows the result of one course exam. initData reads the exam id from the launching Intent and
 * builds a request from that id plus the chapter, course, source-type and belong-id values kept in
 * SpUtils business data. It then asks the injected presenter for the result. The presenter answers
 * through getExamResultSuccess or requestFailed, and both hide the progress indicator. A result
 * fills the pass or fail views and writes the chapter, course, exam and paper ids back into
 * SpUtils. The two buttons open either the answer-sheet page or CourseExamActivity again with the
 * same exam id.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerCourseExamComponent;
import com.elsavan.examination.di.module.CourseExamModule;
import com.elsavan.examination.mvp.contract.CourseExamContract;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamPreInfo;
import com.elsavan.examination.mvp.presenter.CourseExamPresenter;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CourseExamResultActivity extends CustomNormalBaseActivity<CourseExamPresenter>
        implements CourseExamContract.View {
    @BindView(R.id.ivResult)
    ImageView ivResult;
    @BindView(R.id.tvPoints)
    TextView tvPoints;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.flExamResult)
    RelativeLayout flExamResult;
    @BindView(R.id.tvEncourage)
    TextView tvEncourage;
    @BindView(R.id.btnAnalyse)
    Button btnAnalyse;
    @BindView(R.id.btnTryAgain)
    Button btnTryAgain;
    /**
     * Holds -1 until getExamResultSuccess copies the belong type from a result.
     */
    private int examBelongType = -1;
    /**
     * Kept from the Intent so the try-again button can pass the same id on to CourseExamActivity.
     */
    private String examId;

    /**
     * Builds the Dagger component with a module that receives this activity as the contract View,
     * then injects it; injection is what fills mPresenter through the members injector.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCourseExamComponent.builder().appComponent(appComponent)
                .courseExamModule(new CourseExamModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        examId = intent.getStringExtra("examId");
        // With no exam id no request is sent, so progress is never shown and every result view
        // keeps its layout state.
        if (TextUtils.isEmpty(examId)) {
            return;
        }
        showProgress(true);
        // All five keys are always sent; a value missing from SpUtils falls back to the default
        // given in each lookup.
        Map<String, Object> map = new HashMap<>();
        map.put("chapterId", SpUtils.getBusinessData(this, "currentChapterId", ""));
        map.put("courseId", SpUtils.getBusinessData(this, "currentCourseId", ""));
        map.put("examBelongType", SpUtils.getBusinessData(this, "currentSourceType", ""));
        map.put("examBelongId", SpUtils.getBusinessData(this, "currentExamBelongId", ""));
        map.put("examId", examId);
        // requireNonNull throws NullPointerException if injection has not set the presenter.
        Objects.requireNonNull(mPresenter).getExamResult(map);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_course_exam_result;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * A null bean only hides the progress and leaves the views unchanged.
     */
    @Override
    public void getExamResultSuccess(CourseExamResultBean resultBean) {
        showProgress(false);
        if (resultBean == null) {
            return;
        }
        btnTryAgain.setVisibility(View.VISIBLE);
        // The face-state check further down can hide this button again, so faceState 1 overrides
        // studentAuthFlag 1.
        if (resultBean.getStudentAuthFlag() == 1) {
            btnAnalyse.setVisibility(View.VISIBLE);
        }
        int examResult = resultBean.getExamResult();
        int examScore = resultBean.getExamScore();
        // examResult 1 counts as a pass and any other value as a fail. A pass of 20 points shows
        // "+20" followed by the points suffix and hides try-again. A fail hides the points view
        // and keeps try-again visible.
        if (examResult == 1) {
            tvEncourage.setText("恭喜你，考试通过");
            ivResult.setImageResource(R.mipmap.img_result_pass);
            int points = resultBean.getPoints();
            tvPoints.setText("+" + points + "积分");
            btnTryAgain.setVisibility(View.GONE);
        } else {
            tvEncourage.setText("很遗憾，考试未通过");
            ivResult.setImageResource(R.mipmap.img_result_wtg);
            tvPoints.setVisibility(View.GONE);
            btnTryAgain.setVisibility(View.VISIBLE);
        }

        if (resultBean.getFaceState() == 1) {
            btnAnalyse.setVisibility(View.GONE);
        }

        // The score is shown as the number followed by a unit suffix, e.g. 85 becomes "85" plus
        // the suffix.
        tvScore.setText(examScore + "分");
        examBelongType = resultBean.getExamBelongType();

        // Overwrites the ids that initData read with the ones from this result, so later reads of
        // these keys see this exam's chapter, course, exam and paper.
        SpUtils.putBusinessData(this, "currentChapterId", resultBean.getChapterId());
        SpUtils.putBusinessData(this, "currentCourseId", resultBean.getCourseId());
        SpUtils.putBusinessData(this, "currentExamId", resultBean.getExamId());
        SpUtils.putBusinessData(this, "currentExamPaper", resultBean.getPaperId());
    }

    @Override
    public void getExamPreInfoSuccess(ExamPreInfo examPreInfo) {

    }

    @Override
    public void requestFailed(String errorMsg) {
        // On failure no result view changes; the message is only shown as a toast.
        showProgress(false);
        CommonUtils.toast(errorMsg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and onViewClicked; these fields stay null until this
        // line has run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivBack, R.id.btnAnalyse, R.id.btnTryAgain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnAnalyse:
                // Disabling the button for 1000 ms keeps a quick double tap from opening the next
                // screen twice.
                ViewUtils.disableViewForAWhile(btnAnalyse, 1000);
                //解析
                ArmsUtils.startActivity(LearningCourseExamResultActivity.class);
                break;
            case R.id.btnTryAgain:
                ViewUtils.disableViewForAWhile(btnTryAgain, 1000);
                // Starts the exam again with the same id and finishes this screen, so pressing
                // back from the new exam does not return to this result.
                Intent intent = new Intent(CourseExamResultActivity.this, CourseExamActivity.class);
                intent.putExtra("examId", examId);
                ArmsUtils.startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
