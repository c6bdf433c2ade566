/*
 * Shows the final result of an exam. initData reads the exam and paper ids from the launching
 * Intent and asks the presenter for the result. The presenter answers through
 * getZjExamResultSuccess, which hands the result to setZjState to fill in the score, the integrity
 * counts, the reviewer comment and which buttons are visible. When the Intent carried
 * needSendAction, setZjState also posts an upload-video message over MQTT based on the result; for
 * result 3 it first asks the user in a dialog and then updates the exam state through the
 * presenter. The id fields, examResult1 and the two fail counts keep values from the last load for
 * the click handler.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerExamResultComponent;
import com.elsavan.examination.di.module.ExamResultModule;
import com.elsavan.examination.mvp.contract.ExamResultContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.elsavan.examination.mvp.presenter.ExamResultPresenter;
import com.elsavan.examination.mvp.ui.activity.honesty.HonestyRecordActivity;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.mq.mqtt.MQTTMessageUtils;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * mPresenter comes from the Dagger component built in setupActivityComponent, and this activity is
 * passed to the module as the contract View, so presenter callbacks land in the methods below.
 */
public class FinalExamResultActivity extends CustomNormalBaseActivity<ExamResultPresenter> implements ExamResultContract.View {

    @BindView(R.id.ivResult)
    ImageView ivResult;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.tv_detectRecord)
    TextView tv_detectRecord;
    @BindView(R.id.tv_recordValid)
    TextView tv_recordValid;
    @BindView(R.id.tv_recordInvalid)
    TextView tv_recordInvalid;
    @BindView(R.id.tv_invalidReason)
    TextView tv_invalidReason;
    @BindView(R.id.tv_faceFailCount)
    TextView tv_faceFailCount;
    @BindView(R.id.tv_detectFailCount)
    TextView tv_detectFailCount;
    @BindView(R.id.llReply)
    LinearLayout llReply;
    @BindView(R.id.tvReply)
    TextView tvReply;
    @BindView(R.id.tvPoints)
    TextView tvPoints;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.btnAnalyse)
    Button btnAnalyse;
    @BindView(R.id.btnRepeatExam)
    Button btnRepeatExam;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.tvCommentTeacher)
    TextView tvCommentTeacher;

    /**
     * Read from the Intent and passed to every presenter call and to the retake screen.
     */
    private String examId;
    /**
     * Starts as the Intent value, then is replaced by the paper id of each loaded result.
     */
    private String paperId;
    /**
     * Null until a result has loaded; then it holds that result's task id for the retake screen.
     */
    private String examTaskId;
    /**
     * Copy of the last examResult, so the retake click can tell whether the exam ended as result
     * 3; it is 0 before the first load.
     */
    private int examResult1;
    /**
     * Cleared after a successful state update, so the reload that follows neither shows the dialog
     * nor posts the message again.
     */
    private boolean needSendAction = false;    //== true 时根据考试结果发送上传视频的消息

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerExamResultComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .examResultModule(new ExamResultModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_final_exam_result;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("考试结果");
        ivLeft.setImageDrawable(getDrawable(R.mipmap.icon_back));

        // The span offsets are character indexes into this exact text, so any change to the
        // wording needs new offsets.
        SpannableString ss = new SpannableString("请留意后续人工诚信审核结果，若审核结果为不通过，需要重考。请注意诚信参考！");
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);//BOLD是加粗，ITALIC是斜体
        // Bolds characters 14 up to but not including 29, which is the clause from the first
        // full-width comma through the first full stop; an end offset past the text length would
        // make setSpan throw.
        ss.setSpan(boldStyle, 14, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReply.setText(ss);

        ivRight.setVisibility(View.GONE);

        // Either extra may be null if the launcher omitted it; only examId is checked below.
        examId = getIntent().getStringExtra("examId");
        paperId = getIntent().getStringExtra("paperId");

        //内容滚动
        tvComment.setMovementMethod(ScrollingMovementMethod.getInstance());
        //解决 嵌套滚动冲突
        tvComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Down and move stop the parent from intercepting the gesture, so the comment text
                // scrolls itself instead of the outer container; up gives control back. Returning
                // false leaves the event to the TextView, so the scrolling movement method still
                // runs.
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // Defaults to false, so without the extra no upload message or dialog is ever produced.
        needSendAction = getIntent().getBooleanExtra("needSendAction", false);

        // Written before the empty check, so a null or empty id is stored as well.
        SpUtils.putBusinessData(this, "currentExamId", examId);

        if (TextUtils.isEmpty(examId)) {
            CommonUtils.toast("未获取到考试");
            return;
        }

        //获取结果数据
        showProgress(true);
        // The reply arrives in getZjExamResultSuccess or requestFailed, and both hide the progress
        // shown above.
        mPresenter.getZjExamResult(examId, paperId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void getExamResultSuccess(ExamResultBean examResultBean) {
        if (examResultBean == null) {
            CommonUtils.toast("未获取到考试信息");
            return;
        }
        setState(examResultBean);
    }

    @Override
    public void getZjExamResultSuccess(ZjExamResultBean examResultBean) {
        showProgress(false);
        if (examResultBean == null) {
            CommonUtils.toast("未获取到考试信息");
            return;
        }
        setZjState(examResultBean);
    }

    /**
     * Fills the screen in a fixed order: score and counts, then the integrity rows, then comment
     * and buttons, and last the result switch, which can override earlier visibility choices. It
     * ends by saving ids and, if requested, sending the upload decision.
     */
    private void setZjState(ZjExamResultBean examResultBean){
        int examResult=examResultBean.getExamResult();
        examResult1=examResult;
        // The number is turned into text and a trailing ".0" is cut, so 85.0 shows as "85" while
        // 85.5 stays "85.5".
        String score = "" + examResultBean.getExamScore();
        if (score.endsWith(".0")) {
            score = score.substring(0, score.length() - 2);
        }
        tvScore.setText(score+"");

        // Kept in fields so the record click can refuse to open details when both are 0.
        faceFailCount = examResultBean.getFaceFailedCount();
        detectFailCount = examResultBean.getUnNormalActionCount();

        tv_faceFailCount.setText("人脸检测失败：" + faceFailCount + "次");
        tv_detectFailCount.setText("异常行为：" + detectFailCount + "次");

        // The valid or invalid integrity row is shown only when scoreResult is 1; the reason line
        // appears only for the invalid case with a non-blank reason.
        if (examResultBean.getScoreResult() == 1) {
            if (examResultBean.getSincerityResult() == 1) {
                tv_recordValid.setVisibility(View.VISIBLE);
                tv_recordInvalid.setVisibility(View.GONE);
                tv_invalidReason.setVisibility(View.GONE);
                tv_invalidReason.setText("");
            } else {
                tv_recordValid.setVisibility(View.GONE);
                tv_recordInvalid.setVisibility(View.VISIBLE);
                if (StringUtils.isNotBlank(examResultBean.getSincerityReason())) {
                    tv_invalidReason.setVisibility(View.VISIBLE);
                    tv_invalidReason.setText(examResultBean.getSincerityReason());
                } else {
                    tv_invalidReason.setVisibility(View.GONE);
                }
            }
        } else {
            tv_recordValid.setVisibility(View.GONE);
            tv_recordInvalid.setVisibility(View.GONE);
            tv_invalidReason.setVisibility(View.GONE);
            // Hidden here, but case 0 of the result switch below makes it visible again.
            llReply.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(examResultBean.comment)) {
            llComment.setVisibility(View.VISIBLE);
            tvComment.setText(examResultBean.comment);
            // A blank reviewer is shown as the "none" placeholder.
            tvCommentTeacher.setText(StringUtils.isNotBlank(examResultBean.reviewer) ? examResultBean.reviewer : "无");
        } else {
            llComment.setVisibility(View.GONE);
        }

        boolean canViewAnalyse = examResultBean.getStudentAuthFlag() == 1;
        if (canViewAnalyse) {
            btnAnalyse.setVisibility(View.VISIBLE);
        } else {
            btnAnalyse.setVisibility(View.GONE);
        }

        //CanBeResit：用来区分 这次考试 --- 考生没有重考权限（0：没有）（1：有）
        if (examResultBean.getCanBeResit() == 0) {
            btnRepeatExam.setVisibility(View.GONE);
        } else {
            btnRepeatExam.setVisibility(View.VISIBLE);
        }
        // Runs after the flag-based settings above, so its choices win. For example, case 2 hides
        // both buttons even when the student auth flag and the resit flag allowed them. Values
        // outside 0 to 3 change nothing here.
        switch (examResult) {
            case 0:   //  pass 通过

                ivResult.setVisibility(View.VISIBLE);
                tvResult.setVisibility(View.GONE);
                ivResult.setImageDrawable(getDrawable(R.mipmap.img_result_pass));
                tvPoints.setVisibility(View.INVISIBLE);
                // This is the only case that shows the manual-review notice.
                llReply.setVisibility(View.VISIBLE);

                break;
            case 1: // fail 不通过
                ivResult.setVisibility(View.VISIBLE);
                tvResult.setVisibility(View.GONE);
                ivResult.setImageDrawable(getDrawable(R.mipmap.img_result_wtg));
                tvPoints.setVisibility(View.GONE);
                llReply.setVisibility(View.GONE);
                break;
            case 2: //待审核
                ivResult.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("诚信记录待人工审核");
                tvPoints.setVisibility(View.GONE);
                btnRepeatExam.setVisibility(View.GONE);
                btnAnalyse.setVisibility(View.GONE);
                tv_recordValid.setVisibility(View.GONE);
                tv_recordInvalid.setVisibility(View.GONE);
                tv_invalidReason.setVisibility(View.GONE);
                break;
            case 3: //不诚信，需要弹窗提示，检测到不诚信数据，是否继续上传
                ivResult.setVisibility(View.VISIBLE);
                tvResult.setVisibility(View.GONE);
                ivResult.setImageDrawable(getDrawable(R.mipmap.img_result_wtg));
                tvPoints.setVisibility(View.GONE);
                break;
        }

        examTaskId = examResultBean.getExamTaskId();
        // The paper id from the response replaces the Intent value and is used by both the record
        // and the retake navigation.
        paperId = examResultBean.getPaperId();
        SpUtils.putBusinessData(this, "currentExamTaskId", examTaskId);
        SpUtils.putBusinessData(this, "currentExamPaper", paperId);

        // Maps each result to an upload decision: 0 and 2 upload, 1 does not, and 3 lets the user
        // choose. Other values send nothing.
        if (needSendAction) {
            switch (examResult) {
                case 3:
                    // Both buttons post the chosen decision first, then show progress and update
                    // the exam state starting from retry count 0. Success reloads the result, and
                    // failure goes to the retry logic in updateExamStateFailed.
                    CommonUtils.showDialogHint(FinalExamResultActivity.this, "当前诚信分较低，上传视频可能导致审核不通过，是否继续上传？", "考试提示",
                            "重新考试", v -> {
                                notifyUploadVideo(false);
                                showProgress(true);
                                mPresenter.updateExamState(examId, false, 0);
                            }, "继续上传", v -> {
                                notifyUploadVideo(true);
                                showProgress(true);
                                mPresenter.updateExamState(examId, true, 0);
                            },false);
                    break;
                case 0://通过
                    notifyUploadVideo(true);
                    break;
                case 1: //不通过
                    notifyUploadVideo(false);
                    break;
                case 2:
                    notifyUploadVideo(true);
                    break;
            }
        }
    }

    private void notifyUploadVideo(boolean isPass){
        // With isPass true the payload is the JSON object {"isPass":true}.
        Map<String, Object> map = new HashMap<>();
        map.put("isPass",isPass);
        MQTTMessageUtils.postExamMessage(this, "action_exam_upload_video_data", new Gson().toJson(map), "");
    }

    /**
     * Renders the generic bean only when examStage is 1 and examState is 1, 4 or 5; any other
     * combination leaves the layout as inflated.
     */
    private void setState(ExamResultBean examResultBean) {
        int examState = examResultBean.getExamState();
        int examStage = examResultBean.getExamStage();
        int points = examResultBean.getPoints();
        String score = "" + examResultBean.getExamScore();
        if (score.endsWith(".0")) {
            score = score.substring(0, score.length() - 2);
        }
        int resitRule = examResultBean.getResitRule();
        boolean canViewAnalyse = examResultBean.getIsAllowToViewResolution() == 1;

        if (examStage == 1) {
            switch (examState) {
                case 1:
                    ivResult.setImageDrawable(getDrawable(R.mipmap.img_wck));
                    tvPoints.setVisibility(View.GONE);
                    tvScore.setVisibility(View.GONE);
                    btnAnalyse.setVisibility(View.GONE);
                    btnRepeatExam.setVisibility(View.GONE);
                    break;

                case 4:  //不通过
                    ivResult.setImageDrawable(getDrawable(R.mipmap.img_result_wtg));
                    tvPoints.setVisibility(View.GONE);
                    tvScore.setText(score + "分");
                    tv_recordInvalid.setVisibility(View.VISIBLE);
                    // With resitRule 0 the analysis button stays hidden even if viewing it is
                    // allowed.
                    if (resitRule == 0) {  //不可重考
                        btnAnalyse.setVisibility(View.GONE);
                    } else {
                        if (canViewAnalyse) {
                            btnAnalyse.setVisibility(View.VISIBLE);
                        } else {
                            btnAnalyse.setVisibility(View.GONE);
                        }
                    }
                    break;

                case 5:  // 通过
                    ivResult.setImageDrawable(getDrawable(R.mipmap.img_result_pass));
                    tvScore.setText(score + "分");
                    tvPoints.setText("+" + points + "积分");
                    tvPoints.setVisibility(View.VISIBLE);
                    tv_recordValid.setVisibility(View.VISIBLE);
                    if (canViewAnalyse) {
                        btnAnalyse.setVisibility(View.VISIBLE);
                    } else {
                        btnAnalyse.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void requestFailed(String error) {
        showProgress(false);
        CommonUtils.toast("未获取到考试数据");
        tvPoints.setVisibility(View.GONE);
    }

    @Override
    public void updateExamStateSuccess() {
        //重新获取考试信息以刷新状态
        needSendAction = false;
        mPresenter.getZjExamResult(examId, paperId);
    }


    @Override
    public void updateExamStateFailed(boolean update, int count) {
        int count1 = count + 1;
        if (count1 < 3) {
            mPresenter.updateExamState(examId, update, count1);
        } else {
            showProgress(false);
            CommonUtils.toast("考试状态更新失败");
        }
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Set only by setZjState, so both stay 0 until a result has loaded.
     */
    int faceFailCount = 0;
    int detectFailCount = 0;

    @OnClick({R.id.tv_detectRecord, R.id.btnRepeatExam, R.id.btnAnalyse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_detectRecord:  //监测记录详情
                // With no face failures and no abnormal actions there is nothing to list, so only
                // a toast is shown.
                if (faceFailCount == 0 && detectFailCount == 0) {
                    CommonUtils.toast("无诚信记录");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, HonestyRecordActivity.class);
                intent.putExtra("paperId", paperId);
                ArmsUtils.startActivity(intent);
                break;
            case R.id.btnRepeatExam:  //重做考试
                //不诚信时将考试状态更新为不上传视频
                if (examResult1 == 3) {
                    // The update is sent without waiting for its reply, because the activity
                    // starts the retake screen and finishes right away.
                    mPresenter.updateExamState(examId, false, 0);
                }

                Intent intent1 = new Intent();
                intent1.setClass(this, ExamDetailActivity.class);
                intent1.putExtra("examId", examId);
                intent1.putExtra("examTaskId", examTaskId);
                intent1.putExtra("paperId", paperId);
                ArmsUtils.startActivity(intent1);
                finish();
                break;
            case R.id.btnAnalyse:    //试卷分析
                // Opens the report screen with no extras attached.
                ArmsUtils.startActivity(ExamReportActivity.class);
                break;
        }
    }
}
