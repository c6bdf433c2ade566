/*
 * Loads one help question by the Integer id passed in the intent, shows it, and then lets the
 * reader vote once. initData reads the id and finishes at once when it is missing or not an
 * Integer; otherwise it wires both vote labels and starts requestDetail. requestDetail stores the
 * result in questionBean and calls showDetail, which fills the views and the vote counts. vote
 * needs questionBean, so taps before the detail arrives are ignored, and the voted flag is shared
 * between the tap and the request's callbacks.
 */
package com.elsavan.examination.mvp.ui.activity.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.simple_request.RequestHelper;
import com.elsavan.examination.base.simple_request.ServerCallback;
import com.elsavan.examination.mvp.model.entity.responsebody.HelpQuestionBean;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlHttpImageGetter;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * One help question (extra faqId, Integer): question, answer (HTML), attached file names, and
 * "useful" / "not useful" buttons that report the vote through faq/click (faqId, type 1 = useful,
 * 2 = not useful) and then count it on screen. One vote per visit.
 */
public class HelpQuestionDetailActivity extends CustomNormalBaseActivity {

    private Integer faqId;
    private TextView tvQuestion, tvLike, tvUnlike, tvFiles;
    private HtmlTextView tvAnswer;
    private LinearLayout llContent;
    /**
     * Null until the detail request succeeds; showDetail, updateVotes and vote all read it.
     */
    private HelpQuestionBean questionBean;
    /**
     * Set when a vote is sent and reset only when that request fails, so it blocks a second vote
     * while the first is pending and after it succeeds.
     */
    private boolean voted = false;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_help_question_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("问题详情");
        ivRight.setVisibility(View.GONE);
        llContent = findViewById(R.id.llHelpContent);
        tvQuestion = findViewById(R.id.tvHelpQuestion);
        tvAnswer = findViewById(R.id.tvHelpAnswer);
        tvFiles = findViewById(R.id.tvHelpFiles);
        tvLike = findViewById(R.id.tvHelpLike);
        tvUnlike = findViewById(R.id.tvHelpUnlike);
        // The content block stays hidden until a detail arrives, so a failed or empty load shows
        // no blank fields.
        llContent.setVisibility(View.GONE);
        // An extra of any other type, such as a String or a Long, leaves faqId null.
        Object extra = getIntent().getSerializableExtra("faqId");
        if (extra instanceof Integer) {
            faqId = (Integer) extra;
        }
        if (faqId == null) {
            CommonUtils.toast("faqId不能为空");
            finish();
            return;
        }
        tvLike.setOnClickListener(v -> vote(1));
        tvUnlike.setOnClickListener(v -> vote(2));
        requestDetail();
    }

    private void requestDetail() {
        showProgress(true);
        RequestHelper.getInstance().getFAQDetail(faqId, new ServerCallback<BaseResponse<HelpQuestionBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<HelpQuestionBean>> response) {
                showProgress(false);
                // A missing body or null data counts as not found: only a toast is shown, and the
                // content stays hidden.
                questionBean = response.body() == null ? null : response.body().getData();
                if (questionBean == null) {
                    CommonUtils.toast("问题不存在");
                    return;
                }
                showDetail();
            }

            @Override
            public void onError(int code, String errorInfo) {
                showProgress(false);
                CommonUtils.toast(errorInfo);
            }
        });
    }

    private void showDetail() {
        llContent.setVisibility(View.VISIBLE);
        tvQuestion.setText(questionBean.question);
        tvAnswer.setHtml(questionBean.answer, new HtmlHttpImageGetter(tvAnswer));
        // File names are joined one per line, skipping null entries and empty names; for a.pdf,
        // null, an empty name and b.doc, the text is a.pdf and b.doc on two lines.
        StringBuilder files = new StringBuilder();
        if (CommonUtils.hasData(questionBean.fileList)) {
            for (HelpQuestionBean.FileDTO file : questionBean.fileList) {
                if (file != null && !TextUtils.isEmpty(file.fileName)) {
                    if (files.length() > 0) {
                        files.append("\n");
                    }
                    files.append(file.fileName);
                }
            }
        }
        // With no usable names, the file line is hidden.
        tvFiles.setVisibility(files.length() > 0 ? View.VISIBLE : View.GONE);
        tvFiles.setText(files.toString());
        updateVotes();
    }

    private void updateVotes() {
        tvLike.setText("有用(" + questionBean.like + ")");
        tvUnlike.setText("没用(" + questionBean.unlike + ")");
    }

    private void vote(int type) {
        if (questionBean == null || voted) {
            return;
        }
        // Setting the flag before the request makes a second tap while it is pending return early.
        voted = true;
        // Briefly disables only the tapped label; the other label is guarded by voted.
        ViewUtils.disableViewForAWhile(type == 1 ? tvLike : tvUnlike, 1000);
        Map<String, Object> params = new HashMap<>();
        params.put("faqId", faqId);
        params.put("type", type);
        RequestHelper.getInstance().postFAQClick(CommonUtils.generateRequestBody(params, ""), new ServerCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                voted = true;
                if (type == 1) {
                    // Counts are bumped locally instead of reloaded, so a like count of 4 becomes
                    // 有用(5).
                    questionBean.like++;
                } else {
                    questionBean.unlike++;
                }
                updateVotes();
                CommonUtils.toast("感谢您的反馈");
            }

            @Override
            public void onError(int code, String errorInfo) {
                // Clearing the flag lets the user vote again after a failed request.
                voted = false;
                CommonUtils.toast(errorInfo);
            }
        });
    }
}
