/*
 * Shows one test task: its name, validity window, duration, full and passing scores and, if taken
 * before, the last attempt's time and result. Each time the screen resumes, and on
 * pull-to-refresh, getTestDetail is requested for the id passed in the intent. The response fills
 * the page and enables the start button only inside the validity window. A separate server time
 * request is used to show or hide the network hint bar.
 */
package com.elsavan.examination.mvp.ui.activity.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.simple_request.RequestHelper;
import com.elsavan.examination.base.simple_request.ServerCallback;
import com.elsavan.examination.mvp.model.entity.responsebody.TestTaskDetailBean;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.DateUtils;
import com.elsavan.examination.utils.NetWorkUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import retrofit2.Response;

public class TestTaskDetailActivity extends CustomNormalBaseActivity {

    @BindView(R.id.tvWarning)
    TextView tvWarning;
    @BindView(R.id.llWarning)
    LinearLayout llWarning;
    @BindView(R.id.tvNetHint)
    TextView tvNetHint;
    @BindView(R.id.llNetHint)
    LinearLayout llNetHint;
    @BindView(R.id.tvPracticeName)
    TextView tvPracticeName;
    @BindView(R.id.tvPracticeTime)
    HtmlTextView tvPracticeTime;
    @BindView(R.id.tvPracticeDur)
    HtmlTextView tvPracticeDur;
    @BindView(R.id.tvPracticeCount)
    HtmlTextView tvPracticeCount;
    @BindView(R.id.tvPracticeTimes)
    HtmlTextView tvPracticeTimes;
    @BindView(R.id.llNote)
    LinearLayout llNote;
    @BindView(R.id.tvLastTimes)
    HtmlTextView tvLastTimes;
    @BindView(R.id.tvLastScore)
    HtmlTextView tvLastScore;
    @BindView(R.id.btnStartPractice)
    Button btnStartPractice;
    @BindView(R.id.tvPracticeRank)
    TextView tvPracticeRank;
    /**
     * Task id from the intent extra "id", or -1 if the extra is absent.
     */
    private int testId;
    @BindView(R.id.refreshLayout1)
    SmartRefreshLayout refreshLayout;
    /**
     * True when the task has no time limit or the current time is inside its window. It sets
     * whether the start button is enabled.
     */
    private boolean isInPractice = false;//测验是否在有效期内

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_test_task_detail;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRefresher();
        initTitle();
        tvTitle.setText(CommonUtils.getTitle("testTask", "测验任务"));
        try {
            testId = getIntent().getIntExtra("id", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs once at setup. The result does not block loading, which starts in onResume.
        checkNet(false);
    }

    private void initRefresher() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestData();
        });
    }


    /**
     * A network check alone is not enough: the hint is hidden only if the server time request
     * succeeds. The null checks skip view updates when a late callback arrives after the bindings
     * have been cleared and the fields set to null.
     */
    private void checkNet(boolean needJump) {
        if (NetWorkUtils.IsNetWorkEnable(this)) {
            RequestHelper.getInstance().getServerTime(new ServerCallback<BaseResponse>() {
                @Override
                public void onSuccess(Response<BaseResponse> response) {
                    if (llNetHint != null) {
                        llNetHint.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(int code, String err) {
                    if (llNetHint != null) {
                        llNetHint.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            if (llNetHint != null) {
                llNetHint.setVisibility(View.VISIBLE);
            }
        }
    }


    private void requestData() {
        showProgress(true);
        RequestHelper.getInstance().getTestDetail(testId, new ServerCallback<BaseResponse<TestTaskDetailBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<TestTaskDetailBean>> response) {
                TestTaskDetailBean data = response.body().getData();
                getPracticeDetailSuccess(data);
            }

            @Override
            public void onError(int code, String err) {
                requestFailed(code, err);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to the screen, so details such as the last score
        // are reloaded after the user comes back.
        requestData();
    }

    @OnClick({R.id.ivClose, R.id.ivNetHintClose, R.id.btnStartPractice, R.id.tvPracticeRank})
    public void onViewClicked(View view) {
        ViewUtils.disableViewForAWhile(view, 1000);
        switch (view.getId()) {
            case R.id.ivClose:
                llWarning.setVisibility(View.GONE);
                break;
            case R.id.ivNetHintClose:
                llNetHint.setVisibility(View.GONE);
                break;
            case R.id.tvPracticeRank:
                startPractice(0);
                break;
            case R.id.btnStartPractice:
                // Type 0 is chosen when no details have loaded or there is no last exam time, and
                // type 1 otherwise. startPractice closes the screen only for type 0.
                if (taskDetailBean == null || taskDetailBean.getLastExamTime() <= 0) {
                    //从未测验过
                    startPractice(0);
                } else {
                    startPractice(1);
                }
                break;
        }
    }


    public void startPractice(int type) {
        if (type == 0) {
            finish();
        }
    }


    /**
     * The refreshLayout null check drops responses that arrive after the views are unbound. A null
     * bean stops the spinners but keeps the page as it was.
     */
    public void getPracticeDetailSuccess(TestTaskDetailBean practiceDetailBean) {
        if (refreshLayout != null) {
            showProgress(false);
            refreshLayout.finishRefresh(true);
            if (practiceDetailBean == null) {
                return;
            }
            taskDetailBean = practiceDetailBean;
            setBasicPage();
            setStartButton();
        }
    }

    TestTaskDetailBean taskDetailBean;

    private void setBasicPage() {
        tvPracticeName.setText(taskDetailBean.getTaskName());

        String validityStr;
        // A hasValidity of 0 means no window, so fixed text is shown. Any other value shows the
        // start and end dates as yyyy-MM-dd separated by " ~ ".
        if (taskDetailBean.getHasValidity() == 0) {
            validityStr = "不限时间";
        } else {
            validityStr = DateUtils.timeStamp2Date(taskDetailBean.getValidityStartTime(), "yyyy-MM-dd") +
                    " ~ " + DateUtils.timeStamp2Date(taskDetailBean.getValidityEndTime(), "yyyy-MM-dd");
        }

        tvPracticeTime.setHtml(CommonUtils.getRichColorText("#666666", "#323232",
                "测验时间：", validityStr));

        tvPracticeDur.setHtml(CommonUtils.getRichColorText("#666666", "#323232",
                "测验时长："
                , taskDetailBean.getExamDuration() + "分钟"));

        // The third colored part is empty, so this shows only a label and a value, like the other
        // rows.
        tvPracticeCount.setHtml(CommonUtils.getThreeRichColorText("#666666", "#323232", "#666666",
                "试卷满分："
                , CommonUtils.formatFloatNoneZero1((float) taskDetailBean.getTotalScore()) + "分", ""));

        tvPracticeTimes.setHtml(CommonUtils.getRichColorText("#666666", "#323232",
                "合格分数："
                , CommonUtils.formatFloatNoneZero1((float) taskDetailBean.getPassScore()) + "分"));

        if (taskDetailBean.getLastExamTime() > 0) {
            llNote.setVisibility(View.VISIBLE);
            tvPracticeRank.setVisibility(View.VISIBLE);
            tvLastTimes.setHtml(CommonUtils.getRichColorText("#666666", "#323232",
                    "最近测验："
                    , DateUtils.timeStamp2Date(taskDetailBean.getLastExamTime(), "yyyy-MM-dd HH:mm:ss")));

            tvLastScore.setHtml(CommonUtils.getRichColorText("#666666", "#323232",
                    "测验成绩："
                    , CommonUtils.formatFloatNoneZero1((float) taskDetailBean.getLastExamScore()) + "分 - "
                            + (taskDetailBean.getLastExamScore() >= taskDetailBean.getPassScore() ? "合格" : "不合格")));

            // Flag 1 relabels the button for viewing the answer sheet, and flag 2 for viewing the
            // analysis. Any other value hides the button.
            switch (taskDetailBean.getStudentAuthFlag()) {
                default:
                    btnStartPractice.setVisibility(View.GONE);
                    break;
                case 1:
                    btnStartPractice.setText("查看答卷");
                    break;
                case 2:
                    btnStartPractice.setText("查看解析");
                    break;
            }
        } else {
            llNote.setVisibility(View.GONE);
            tvPracticeRank.setVisibility(View.GONE);
        }
    }

    private void setStartButton() {
        if (taskDetailBean.getHasValidity() == 0) {//不限时间
            isInPractice = true;
        } else {
            long currentTime = System.currentTimeMillis();
            // Both ends are inclusive and compared with System.currentTimeMillis, so the server's
            // validity timestamps must be in milliseconds. A task with start 1000 and end 2000 is
            // open at 1000 and at 2000.
            if (currentTime >= taskDetailBean.getValidityStartTime() && currentTime <= taskDetailBean.getValidityEndTime()) {
                isInPractice = true;
            } else {
                isInPractice = false;
            }
        }
        btnStartPractice.setEnabled(isInPractice);
    }

    /**
     * Shows the error text and stops the refresh as failed. Only one exact server message closes
     * the screen.
     */
    public void requestFailed(int code, String errorMsg) {
        if (refreshLayout != null) {
            showProgress(false);
            CommonUtils.toast(errorMsg);
            refreshLayout.finishRefresh(false);
            if (errorMsg.equals("该任务已不存在")) {
                finish();
            }
        }
    }
}
