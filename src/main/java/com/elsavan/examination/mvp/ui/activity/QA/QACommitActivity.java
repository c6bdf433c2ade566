/*
 * Questionnaire screen. It reads a questionnaire id from the launching intent and asks the
 * presenter for the paper. On success it fills a list header with the title, validity and HTML
 * description, and flattens all chapters' questions into one list for the adapter. A state of 1
 * makes the paper read-only and shows who submitted it and when; otherwise anonymousSetting
 * configures the commit buttons. On commit, each answer is collected and required questions are
 * checked before the answers go to the presenter, whose success shows a toast and closes the
 * screen.
 */
package com.elsavan.examination.mvp.ui.activity.QA;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerQAComponent;
import com.elsavan.examination.di.module.QAModule;
import com.elsavan.examination.mvp.contract.QACommitContract;
import com.elsavan.examination.mvp.model.entity.responsebody.QACommitBean;
import com.elsavan.examination.mvp.presenter.QAPresenter;
import com.elsavan.examination.mvp.ui.activity.QA.entity.AnswerBean;
import com.elsavan.examination.mvp.ui.activity.QA.entity.ChapterInfo;
import com.elsavan.examination.mvp.ui.activity.QA.entity.ChapterNodeBean;
import com.elsavan.examination.mvp.ui.activity.QA.entity.OptionsNodeBean;
import com.elsavan.examination.mvp.ui.activity.QA.entity.QuestionNodeBean;
import com.elsavan.examination.mvp.ui.activity.QA.recycleradapter.QANewAdapter;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlHttpImageGetter;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

public class QACommitActivity extends CustomNormalBaseActivity<QAPresenter> implements QACommitContract.View {
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvRightDetail)
    TextView tvRightDetail;
    @BindView(R.id.ivNavHome)
    ImageView ivNavHome;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lvQa)
    ListView lvQa;
    @BindView(R.id.llCommit)
    LinearLayout llCommit;

    @BindView(R.id.btnAnonymousCommit)
    Button btnAnonymousCommit;
    @BindView(R.id.btnCommit)
    Button btnCommit;

    private View emptyView;
    private QANewAdapter qaAdapter;
    /**
     * Whether answers may be edited; false until the paper arrives, then set from the
     * questionnaire state.
     */
    private boolean writable = false;

    /**
     * Questions of all chapters in display order, each tagged with its chapter; commit walks this
     * list to build the answers.
     */
    private List<QuestionNodeBean> questionList = new ArrayList<>();

    //  1  实名提交
    //  2  匿名提交
    //  3  实名提交，隐藏匿名提交按钮
    private int anonymousSetting;
    private TextView tvQaTitle;
    private TextView tvQaValidityTime;
    private HtmlTextView tvQaDesc;
    private TextView tvCommitType;
    private TextView tvCommitTime;
    /**
     * Id from the intent extra, reused in commit as the answer's questionnaire id.
     */
    private String questionareId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_q_a_commit;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        initTitle();
        ivRight.setVisibility(View.GONE);
        ivLeft.setImageResource(R.mipmap.icon_back);
        emptyView = findViewById(R.id.emptyView);
        TextView defaultHint = emptyView.findViewById(R.id.defaultHint);
        Drawable drawable = getResources().getDrawable(R.mipmap.img_zwwj);
        // setCompoundDrawables draws nothing without bounds, so a fixed 280×186 box is set first.
        drawable.setBounds(0, 0, 280, 186);
        defaultHint.setCompoundDrawables(null, drawable, null, null);
        defaultHint.setText("暂无数据");
        qaAdapter = new QANewAdapter(this);
        // Starts empty; resetList later refills this same list object in place.
        qaAdapter.setListData(questionList);
        qaAdapter.setWritable(writable);

        View headView = getLayoutInflater().inflate(R.layout.layout_qa_header, null);
        View footView = getLayoutInflater().inflate(R.layout.layout_qa_foot, null);
        //问卷名称
        tvQaTitle = (TextView) headView.findViewById(R.id.tvQaTitle);
        //有效期
        tvQaValidityTime = (TextView) headView.findViewById(R.id.tvQaValidityTime);
        //问卷描述
        tvQaDesc = (HtmlTextView) headView.findViewById(R.id.tvQaDesc);

        //提交类型
        tvCommitType = (TextView) footView.findViewById(R.id.tvCommitType);
        //提交时间
        tvCommitTime = (TextView) footView.findViewById(R.id.tvCommitTime);

        // The header takes list position 0, so the question at index i sits at position i + 1.
        lvQa.addHeaderView(headView);
        lvQa.addFooterView(footView);
        lvQa.setAdapter(qaAdapter);
        // The empty view is displayed while the adapter has no rows.
        lvQa.setEmptyView(emptyView);
        requestData();
    }

    private void requestData() {
        questionareId = getIntent().getStringExtra("questionareId");
        // mPresenter comes from the injection in setupActivityComponent, which must have run
        // before this call.
        mPresenter.getQAPaper(questionareId);
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the QA component from the app component and a module wrapping this view, then
        // injects the presenter.
        DaggerQAComponent
                .builder()
                .appComponent(appComponent)
                .qAModule(new QAModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {

    }


    @Override
    public void getPaperSuccess(QACommitBean bean) {
        if (bean == null) {
            return;
        }
        // Kept for onViewClicked, which decides between real-name and anonymous submission from
        // it.
        anonymousSetting = bean.getAnonymousSetting();
        String commitTime = bean.getAnswerTime();
        //状态为 1 时不可作答
        if (bean.getQuestionareState() == 1) {
            writable = false;
        } else {
            writable = true;
        }
        // The adapter learns the mode before any rows are refreshed.
        qaAdapter.setWritable(writable);
        if (!writable) {
            // Read-only mode shows the stored submission time and hides both commit buttons.
            tvCommitTime.setText(commitTime);
            llCommit.setVisibility(View.GONE);
            int isAnonymous = bean.getIsAnonymous();
            // 0 shows the submitter's full name and 1 the anonymous label; other values leave the
            // footer text unchanged.
            if (isAnonymous == 0) {
                String fullName = bean.getFullName();
                tvCommitType.setText(fullName);
            } else if (isAnonymous == 1) {
                tvCommitType.setText("匿名作答");
            }
        } else {
            llCommit.setVisibility(View.VISIBLE);
            // Setting 1 keeps both buttons, 2 relabels the main button as anonymous and hides the
            // other, and 3 hides the anonymous button; other values leave the buttons as laid out.
            switch (anonymousSetting) {
                case 1:
                    break;
                case 2:
                    btnCommit.setText("匿名提交");
                    btnAnonymousCommit.setVisibility(View.GONE);
                    break;
                case 3:
                    btnAnonymousCommit.setVisibility(View.GONE);
                    break;
            }
        }

        String questionareName = bean.getQuestionareName();
        String questionareDesc = bean.getQuestionareDesc();
        tvQaTitle.setText(questionareName);
        tvQaValidityTime.setText("有效期：" + bean.getValidityTime());

        // Images inside the description HTML are loaded from the network and compressed before
        // display.
        HtmlHttpImageGetter htmlHttpImageGetter = new HtmlHttpImageGetter(tvQaDesc);
        htmlHttpImageGetter.enableCompressImage(true);
        tvQaDesc.setHtml(questionareDesc, htmlHttpImageGetter);

        List<ChapterNodeBean> list = bean.getChapterDTOList();
        // With no chapters, or a single chapter without questions, there is nothing to answer: the
        // commit bar is hidden and the list is neither rebuilt nor refreshed.
        if (!CommonUtils.hasData(list) || ((list.size() == 1 && !CommonUtils.hasData(list.get(0).getQuestionareList()))) ){
            //不需要显示提交按钮
            llCommit.setVisibility(View.GONE);
            return;
        }
        resetList(list);

        qaAdapter.notifyDataSetChanged();
    }

    private void resetList(List<ChapterNodeBean> list) {
        // Cleared first so a repeated load does not append to earlier questions.
        questionList.clear();
        if (!CommonUtils.hasData(list)) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            ChapterNodeBean chapterNodeBean = list.get(i);
            // Null chapters and chapters without questions add nothing.
            if (chapterNodeBean == null || !CommonUtils.hasData(chapterNodeBean.getQuestionareList())) {
                continue;
            }
            List<QuestionNodeBean> questionareList = chapterNodeBean.getQuestionareList();
            for (int j = 0; j < questionareList.size(); j++) {
                ChapterInfo chapterInfo = new ChapterInfo();
                chapterInfo.setChapterName(chapterNodeBean.getChapterName());
                chapterInfo.setQuestionChapterId(chapterNodeBean.getQuestionChapterId());
                // The index is the 0-based position inside its chapter; a chapter with three
                // questions tags them 0, 1 and 2, and numbering restarts for the next chapter.
                chapterInfo.setIndex(j);
                questionareList.get(j).setChapterInfo(chapterInfo);
            }
            // Adds the same question objects that were just tagged.
            questionList.addAll(questionareList);
        }
    }


    @Override
    public void submitSuccess() {
        CommonUtils.toast("问卷已提交");
        // Closes the screen once the server has accepted the answers.
        finish();
    }

    @Override
    public void requestFailed(String msg) {
        CommonUtils.toast(msg);
    }


    @OnClick({R.id.btnCommit, R.id.btnAnonymousCommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:
                //提交
                switch (anonymousSetting) {
                    case 1://实名
                        commit(false);
                        break;
                    case 2://匿名
                        commit(true);
                        break;
                    case 3:
                        commit(false);
                        break;
                }
                break;
            case R.id.btnAnonymousCommit:
                //匿名提交
                commit(true);
                break;
        }
    }

    private void commit(boolean b) {
        AnswerBean answerBean = new AnswerBean();
        // Sends the anonymous flag as 1 and the real name as 0.
        answerBean.setIsAnonymous(b ? 1 : 0);
        //问卷Id
        answerBean.setQuestionareId(questionareId);
        //问卷
        List<AnswerBean.ListBean> list = new ArrayList<>();
        //是否有数据
        if (!CommonUtils.hasData(questionList)) {
            // An empty question list sends nothing.
            return;
        }
        // Stays true until the first required question without an answer. Only that question
        // triggers the scroll and toast, but every unanswered required question is flagged.
        boolean isFinish = true;
        for (int i = 0; i < questionList.size(); i++) {
            QuestionNodeBean questionNodeBean = questionList.get(i);
            if (questionNodeBean == null) {
                continue;
            }
            AnswerBean.ListBean listBean = new AnswerBean.ListBean();
// 问题类型：
// 1 单选
// 2 多选
// 3 判断
// 4 填空
// 5 简答题
            int questionType = questionNodeBean.getQuestionTypeId();
            //添加questionId,questionType
            listBean.setQuestQuestionId(questionNodeBean.getQuestQuestionId());
            listBean.setQuestQuestionType(questionType);
            //是否必填
            boolean isRequired = questionNodeBean.getIsRequired() == 1;


            //答案
            String answer = "";
            // Choice types 1–3 join the ids of the selected options, types 4 and 5 take the typed
            // text, and any other type keeps an empty answer.
            switch (questionType) {
                case 1:
                case 2:
                case 3:
                    //获取选项
                    List<OptionsNodeBean> optionList = questionNodeBean.getOptionList();
                    //是否有数据
                    if (!CommonUtils.hasData(optionList)) {
                        // A choice question without options is left out of the submission
                        // entirely, including the required check.
                        continue;
                    }
                    for (int j = 0; j < optionList.size(); j++) {
                        OptionsNodeBean optionsNodeBean = optionList.get(j);
                        if (optionsNodeBean == null) {
                            continue;
                        }
                        //选中？
                        if (optionsNodeBean.isSelected()) {
                            // Selected ids 3 and 7 build "3,7,", and removing the trailing comma
                            // below gives "3,7"; with no selection the answer stays "".
                            answer = answer + optionsNodeBean.getOptionId() + ",";
                        }
                    }
                    if (answer.endsWith(",")) {
                        answer = answer.substring(0, answer.length() - 1);
                    }
                    break;
                case 4:
                case 5:
                    //填空题和简答题
                    answer = questionNodeBean.getPeopleAnswer();
                    break;
            }

            // TextUtils.isEmpty treats both null and "" as unanswered.
            if (isRequired && TextUtils.isEmpty(answer)) {
                questionNodeBean.setShowUnfilled(true);
                //必填没有填
                if (isFinish) {
                    // i + 1 skips the header row so the scroll lands on the question itself.
                    lvQa.smoothScrollToPosition(i + 1);
                    isFinish = false;
                    CommonUtils.toast("请先填完问卷，再提交");
                    // Switches the adapter to highlighting questions marked as unfilled.
                    qaAdapter.setShowUnFillMode(true);
                }
            } else {
                // Clears a flag left from an earlier failed attempt once the question is answered.
                questionNodeBean.setShowUnfilled(false);
            }
            //添加答案
            listBean.setPeopleAnswer(answer);
            list.add(listBean);
        }
        //刷新是否选择的提示
        if (!isFinish) {
            // Redraws the list so the unfilled marks appear; nothing is submitted.
            qaAdapter.notifyDataSetChanged();
            return;
        }
        //构建答案实体类
        answerBean.setList(list);

        // The result comes back through submitSuccess or requestFailed.
        mPresenter.submitQAPaper(answerBean);
    }

}
