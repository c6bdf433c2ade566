/*
 * Shows the pre-exam screen for a post-lesson quiz. On every resume it requests exam info for the
 * examId extra together with the course and chapter ids stored in business data, fills the labels
 * and stores the verification flag and exam ids for later screens. The start button is enabled
 * only when a paper id arrives. Pressing it opens LearningCourseExamActivity directly or, when
 * face verification is required, first checks the stored face status and the camera permission. A
 * failed request shows a toast and disables the button.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import com.elsavan.examination.mvp.ui.activity.exam.FaceVerifyActivity;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.PermissionManager;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 课后小考-开始考试
 */
public class CourseExamActivity extends CustomNormalBaseActivity<CourseExamPresenter> implements CourseExamContract.View {

    /**
     * Used only to decide whether the start button is enabled.
     */
    private String paperId;
    /**
     * Read once in initData. If it is empty, request never calls the presenter, so the labels keep
     * their layout text.
     */
    private String examId;

    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.tvExamName)
    TextView tvExamName;
    @BindView(R.id.tvExamDuration)
    TextView tvExamDuration;
    @BindView(R.id.tvClassNotes3)
    TextView tvClassNotes3;
    @BindView(R.id.tvFullMarks)
    TextView tvFullMarks;
    @BindView(R.id.tvExamReward)
    TextView tvExamReward;
    @BindView(R.id.tvPassScore)
    TextView tvPassScore;
    @BindView(R.id.tvStartExam)
    Button tvStartExam;

    /**
     * Both stay false until a successful response sets them; before that, pressing start skips the
     * face check.
     */
    private boolean needBeforeVerify = false;
    private boolean needAfterVerify = false;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity as the contract view; inject fills mPresenter
        // through CourseExamActivity_MembersInjector.
        DaggerCourseExamComponent.builder().appComponent(appComponent)
                .courseExamModule(new CourseExamModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_course_exam;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvPageTitle.setText("课后小考");
        examId = getIntent().getStringExtra("examId");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.ivBack, R.id.tvStartExam})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ivBack:
                //返回按钮
                finish();
                break;
            case R.id.tvStartExam:
                //开始考试
                ViewUtils.disableViewForAWhile(view, 1000);
                // Either flag sends the user through the face-status check. When only the
                // after-exam flag is set, goCheck still opens the exam directly.
                if (needBeforeVerify || needAfterVerify) {
                    // Same codes as the QR scanner: 0 goes on to goCheck, while 2 and every other
                    // value (including the default 3) only show a dialog and start nothing.
                    int isFaceCollected = (int) SpUtils.get(CourseExamActivity.this, "is_face_collected", 3);
                    if (isFaceCollected == 0) {
                        goCheck();
                    } else if (isFaceCollected == 2) {
                        CommonUtils.showHint(mContext, "人脸数据审核中", "提示");
                    } else {
                        CommonUtils.showFaceCheck(CourseExamActivity.this, 1);
                    }
                } else {
                    ArmsUtils.startActivity(LearningCourseExamActivity.class);
                    // Finishing here means pressing back in the exam does not return to this
                    // screen.
                    finish();
                }

                break;
        }
    }

    private void goCheck() {
        RxPermissions rxPermissions = new RxPermissions(CourseExamActivity.this); // where this is an Activity or Fragment instance

        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Even when the request is granted, PermissionManager must confirm camera
                        // access before the flow goes on; otherwise a dialog explains that the
                        // camera permission is missing.
                        if (aBoolean) {
                            if (!PermissionManager.checkCameraPermission(CourseExamActivity.this)) {
                                PermissionManager.showPermissionDialog(CourseExamActivity.this, "缺少摄像头权限，无法使用此功能");
                                return;
                            } else {
                                if (needBeforeVerify) {//开考前需要人脸验证
                                    Intent intent = new Intent();
                                    intent.setClass(CourseExamActivity.this, FaceVerifyActivity.class);
                                    intent.putExtra("isCourseExam", true);
                                    intent.putExtra("isFirstVerify", true);
                                    ArmsUtils.startActivity(intent);
                                    finish();
                                } else {
                                    ArmsUtils.startActivity(LearningCourseExamActivity.class);
                                    finish();
                                }
                            }
                        } else {
                            Toast.makeText(CourseExamActivity.this, R.string.text_permission_camera_hint, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the flags and labels after the user returns from
        // verification, dialogs or settings.
        request();
    }

    /**
     * 每次回到界面重新获取考试相关数据
     */
    private void request() {
        if (!TextUtils.isEmpty(examId)) {
            // The ids come from business data written by other screens; an empty string default is
            // passed on unchanged.
            String currentCourseId = (String) SpUtils.getBusinessData(CourseExamActivity.this, "currentCourseId", "");
            String currentChapterId = (String) SpUtils.getBusinessData(CourseExamActivity.this, "currentChapterId", "");
            mPresenter.getExamPreInfo(currentCourseId, currentChapterId, examId);
        }
    }


    @Override
    public void getExamPreInfoSuccess(ExamPreInfo examPreInfo) {
        String examName = examPreInfo.getExamName();
        int duration = examPreInfo.getDuration();
        int points = examPreInfo.getPoints();
        int fullMark = examPreInfo.getFullMark();
        float passScore = examPreInfo.getPassScore();
        Integer needFaceVerifyBeforeExam = examPreInfo.getNeedFaceVerifyBeforeExam();
        Integer needFaceVerifyAfterExam = examPreInfo.getNeedFaceVerifyAfterExam();
        // Null or any value other than 1 means verification is not required.
        needBeforeVerify = (needFaceVerifyBeforeExam != null && needFaceVerifyBeforeExam == 1);
        needAfterVerify = (needFaceVerifyAfterExam != null && needFaceVerifyAfterExam == 1);
        paperId = examPreInfo.getPaperId();
        // A null or empty paper id disables start, so an exam without a paper cannot be opened.
        tvStartExam.setEnabled(!TextUtils.isEmpty(paperId));

        tvExamName.setText(examName);
        // For example, duration 45 gives "45分钟", which is also reused for the notes text below.
        String temp = duration + "分钟";
        tvExamDuration.setText("考试时长：" + temp);

        tvExamReward.setText("考试奖励：" + points + "积分");
        tvFullMarks.setText("试卷满分：" + fullMark + "分");
        tvPassScore.setText("及格分数：" + CommonUtils.formatFloatNoneZero(passScore) + "分");

        // Swaps the fixed thirty-minute phrase in the notes for the real duration. After the first
        // swap the phrase is gone, so later resumes leave the text unchanged even if the duration
        // differs.
        tvClassNotes3.setText(tvClassNotes3.getText().toString().replace("三十分钟", temp));
        // These values are stored for later screens in the exam flow; this activity never reads
        // them back.
        SpUtils.putBusinessData(CourseExamActivity.this, "isCourseExamNeedAfterVerify", needAfterVerify);
        SpUtils.putBusinessData(CourseExamActivity.this, "currentExamId", examPreInfo.getExamId());
        SpUtils.putBusinessData(CourseExamActivity.this, "currentExamPaper", examPreInfo.getPaperId());
        SpUtils.putBusinessData(CourseExamActivity.this, "currentExamPaper", examPreInfo.getPaperId());
        // The switch count is stored as a String, for example 3 becomes "3".
        SpUtils.putBusinessData(CourseExamActivity.this, "currentSwitchViewTimes", examPreInfo.getSwitchOverCount() + "");


    }

    /**
     * Exam results are not shown on this screen.
     */
    @Override
    public void getExamResultSuccess(CourseExamResultBean examResultBean) {

    }

    @Override
    public void requestFailed(String s) {
        CommonUtils.toast(s);
        // Start stays disabled until a later resume succeeds with a non-empty paper id.
        tvStartExam.setEnabled(false);
    }

    @Override
    public void showMessage(String message) {

    }


}
