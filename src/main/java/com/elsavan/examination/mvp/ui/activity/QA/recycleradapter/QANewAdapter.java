/*
 * Renders each QuestionNodeBean of the list as a questionnaire row: an optional chapter heading,
 * the question number and HTML text, a required marker, and either editable answer controls or a
 * read-only summary of the stored answer. The writable flag chooses between the two modes, and
 * showUnFillMode adds a red marker to flagged questions. Both flags are read on every getView
 * call, so a change shows up only when a row is next bound. In writable mode the controls are
 * rebuilt on each bind, and their listeners write straight back into the bean, so the list data
 * itself holds the user's answers.
 */
package com.elsavan.examination.mvp.ui.activity.QA.recycleradapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.activity.QA.entity.ChapterInfo;
import com.elsavan.examination.mvp.ui.activity.QA.entity.OptionsNodeBean;
import com.elsavan.examination.mvp.ui.activity.QA.entity.QuestionNodeBean;
import com.elsavan.examination.mvp.ui.adapter.BaseAbstractAdapter;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlHttpImageGetter;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class QANewAdapter extends BaseAbstractAdapter<QuestionNodeBean> {
    //未填写短文本题答案的样式
    private static final String UNFILLED_FIX = "<span style=\"color:#FF0000\">" + "未填写" + "</span>";
    private boolean writable = false;//是否可以填写答案
    private boolean showUnFillMode = false;
    HashMap<Integer, View> cacheMap = new LinkedHashMap<>();

    public QANewAdapter(Context context) {
        super(context);
    }

    /**
     * @param writable true：用户做答模式 false：用户查看、已做答的试题列表
     */
    public void setWritable(boolean writable) {
        this.writable = writable;
    }


    /**
     * @param showUnFillMode true: 显示未填写内容
     */
    public void setShowUnFillMode(boolean showUnFillMode) {
        this.showUnFillMode = showUnFillMode;
    }


    /**
     * When convertView is given, it is reused together with the ViewHolder stored in its tag. Any
     * visibility or text set below therefore has to be set for every case, or a recycled row keeps
     * values from an earlier question.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder mHolder;
        if (convertView == null) {
            // With a null parent, the layout_ attributes on the root of layout_qa_item are not
            // turned into layout params.
            view = mLayoutInflater.inflate(R.layout.layout_qa_item, null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }

        QuestionNodeBean bean = mListData.get(position);
        ChapterInfo chapterInfo = bean.getChapterInfo();
        // The chapter name is shown only when the chapter index is 0. A bean without ChapterInfo
        // shows no heading.
        if (chapterInfo != null && chapterInfo.getIndex() == 0) {
            mHolder.tvChapterName.setVisibility(View.VISIBLE);
            mHolder.tvChapterName.setText(chapterInfo.getChapterName());
        } else {
            mHolder.tvChapterName.setVisibility(View.GONE);
        }

        int questionType = bean.getQuestionTypeId();//题型
        int questionNo = bean.getQuestionNo();
        mHolder.tvQuestionNo.setText(questionNo + ".");

        String questionContent = bean.getQuestionContent();
        if (bean.getIsRequired() == 1)
            mHolder.tvNecessary.setVisibility(View.VISIBLE);
        else
            mHolder.tvNecessary.setVisibility(View.GONE);

        List<OptionsNodeBean> mOptionsList = bean.getOptionList();

        // This is where the option tip is inserted, inside the last paragraph, or -1 when the
        // content has no </p>. questionContent must not be null here.
        int insertEndIndex = questionContent.lastIndexOf("</p>");
        StringBuilder questionBuilder = new StringBuilder(questionContent);

        String optionTip = "";
        if (writable) {//可填写状态
            // Answer controls are rebuilt from scratch on every bind. The container must be
            // emptied first, or a recycled row would stack options from earlier questions.
            mHolder.llOptionContainer.removeAllViews();

            switch (questionType) {
                case 1://单选
                case 3://判断: one choice among its options, like 单选
                    RadioGroup v_Group = new RadioGroup(mContext);
                    optionTip = "（单选）";
                    v_Group.setOrientation(LinearLayout.VERTICAL);
                    v_Group.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    for (int j = 0; j < mOptionsList.size(); j++) {
                        RadioButton radioButton = new RadioButton(mContext);
                        OptionsNodeBean optionsNodeBean = mOptionsList.get(j);
                        String answerStr;
                        if (TextUtils.isEmpty(optionsNodeBean.getOptionName())) {
                            answerStr = optionsNodeBean.getOptionContent();//选项A 的值
                        } else {
                            answerStr = optionsNodeBean.getOptionName() + ". " + optionsNodeBean.getOptionContent();//选项A 的值
                        }

                        radioButton.setText(answerStr);//选项A 的值
                        radioButton.setButtonDrawable(R.drawable.qa_radio_slt);
                        radioButton.setPadding(20, 0, 0, 0);
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//设置字体大小
                        radioButton.setTextColor(mContext.getResources().getColor(R.color.text_black_color));//默认为黑色
                        // The id joins position and option index as decimal text, e.g. position 2
                        // and option 3 give "23", which is 23. RadioGroup tracks its checked child
                        // by this id.
                        radioButton.setId(Integer.valueOf("" + position + j));
                        LinearLayout.LayoutParams radioLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//布局
                        radioLayoutParams.setMargins(0, 25, 0, 25);
                        radioButton.setLayoutParams(radioLayoutParams);

                        // The checked state is restored before the listener is attached, so
                        // loading it from the bean does not trigger a write-back.
                        radioButton.setChecked(optionsNodeBean.isSelected());
                        // When the group checks another button it unchecks the previous one, which
                        // calls that button's listener with false. This keeps the beans' selected
                        // flags in step with the group's single choice.
                        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> optionsNodeBean.setSelected(isChecked));
                        v_Group.addView(radioButton);
                    }
                    mHolder.llOptionContainer.addView(v_Group);
                    break;
                case 2://多选
                    optionTip = "（多选）";
                    for (int j = 0; j < mOptionsList.size(); j++) {
                        CheckBox checkBox = new CheckBox(mContext);
                        OptionsNodeBean optionsNodeBean = mOptionsList.get(j);
                        String answerStr;
                        if (TextUtils.isEmpty(optionsNodeBean.getOptionName())) {
                            answerStr = optionsNodeBean.getOptionContent();//选项A 的值
                        } else {
                            answerStr = optionsNodeBean.getOptionName() + ". " + optionsNodeBean.getOptionContent();//选项A 的值
                        }
                        checkBox.setText(answerStr);//选项A 的值
                        checkBox.setButtonDrawable(R.drawable.qa_check_slt);
                        checkBox.setPadding(20, 0, 0, 0);
                        checkBox.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        LinearLayout.LayoutParams radioLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//布局
                        radioLayoutParams.setMargins(0, 25, 0, 25);
                        checkBox.setLayoutParams(radioLayoutParams);

                        // Check boxes have no group, so each option's selected flag changes on its
                        // own and any number can be true.
                        checkBox.setChecked(optionsNodeBean.isSelected());
                        mHolder.llOptionContainer.addView(checkBox);

                        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            //checkbox的选中与取消，保存
                            optionsNodeBean.setSelected(isChecked);
                        });
                    }
                    break;
                case 4://短文本
                case 5://长文本
                    // Short and long text share one input layout. The typed text lives in the
                    // bean's peopleAnswer, not in the view, because the view is thrown away on the
                    // next bind.
                    View fillBlankView = mLayoutInflater.inflate(R.layout.layout_question_fill_blank, null);
                    EditText etAnswer = (EditText) fillBlankView.findViewById(R.id.etAnswer);
                    TextView tvEtCounter = (TextView) fillBlankView.findViewById(R.id.tvEtCounter);
                    etAnswer.setText(bean.getPeopleAnswer());
                    // The counter shows the current length against 500, e.g. a 12-character stored
                    // answer shows "12/500".
                    tvEtCounter.setText(etAnswer.length() + "/500");

                    mHolder.llOptionContainer.addView(fillBlankView);
                    // The watcher is added after setText, so loading the stored answer does not
                    // rewrite the bean. After that, each edit saves the full text and refreshes
                    // the counter.
                    etAnswer.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            //保存答案
                            bean.setPeopleAnswer(s.toString());
                            tvEtCounter.setText(s.length() + "/500");
                        }
                    });
                    break;

            }

        } else {//显示已作答结果
            mHolder.tvAnswer.setVisibility(View.VISIBLE);
            String peopleAnswer = bean.getPeopleAnswer();
            String tempStr = "";
            // This placeholder stays when there is no stored answer or when nothing in it maps to
            // an option.
            String answerStr = "答： " + "（空）";
            // The tip is chosen before the empty check, so choice questions are labelled even when
            // they have no answer.
            if (questionType == 1 || questionType == 3)
                optionTip = "（单选）";
            else if (questionType == 2)
                optionTip = "（多选）";
            if (!TextUtils.isEmpty(peopleAnswer)) {
                switch (questionType) {
                    case 1://单选
                    case 3://判断
                        optionTip = "（单选）";
                        for (int i = 0; i < mOptionsList.size(); i++) {
                            String tempStrId = "" + mOptionsList.get(i).getOptionId();//选项ID

                            // A single-choice answer is one option id stored as text. The matching
                            // option's content, not its name letter, is what gets shown.
                            if (tempStrId.equals(peopleAnswer)) {
                                tempStr = mOptionsList.get(i).getOptionContent();
                            }
                        }
                        break;
                    case 2://多选
                        optionTip = "（多选）";
                        // Multiple-choice ids are stored comma-separated, e.g. "5,7". Options are
                        // scanned in list order, so the summary follows option order, not the
                        // order of the stored ids.
                        String[] peopleAnswerList = peopleAnswer.split(",");
                        for (int i = 0; i < mOptionsList.size(); i++) {
                            String tempStrId = "" + mOptionsList.get(i).getOptionId();//选项ID

                            for (int j = 0; j < peopleAnswerList.length; j++) {
                                if (tempStrId.equals(peopleAnswerList[j])) {
                                    tempStr += mOptionsList.get(i).getOptionContent() + "、";
                                }
                            }
                        }
                        // Example: contents "Red" and "Blue" give "Red、Blue、", which becomes
                        // "\nRed;\nBlue;\n". Each choice then sits on its own line below the 答：
                        // prefix.
                        if (!TextUtils.isEmpty(tempStr) && tempStr.contains("、")) {
                            tempStr = tempStr.replace("、", ";\n");
                            tempStr = "\n" + tempStr;
                            // A content that already ends in ";" or "；" would get a second
                            // semicolon, e.g. "Red;" gives "Red;;\n". These replacements collapse
                            // it to one ";".
                            if (tempStr.contains(";;"))
                                tempStr = tempStr.replace(";;", ";");
                            if (tempStr.contains("；;"))
                                tempStr = tempStr.replace("；;", ";");
                        }
                        break;
                    case 4://短文本
                    case 5://长文本
                        // Text answers are shown as stored, with ASCII commas replaced by 、.
                        tempStr = peopleAnswer.replace(",", "、");
                        break;

                }
                // If the answer matches no option, tempStr stays empty and the （空） placeholder is
                // kept.
                if (!TextUtils.isEmpty(tempStr)) {
                    answerStr = "答： " + tempStr;
                }
            }
            mHolder.tvAnswer.setText(answerStr);
        }
        // optionTip stays empty for types 4 and 5, so the question text is unchanged for them.
        questionBuilder.insert(insertEndIndex < 0 ? questionBuilder.length() : insertEndIndex, optionTip);

        String problemStringBuilder = questionBuilder.toString();
        // 提交时未填写的必填题追加未填写标记
        if (showUnFillMode && bean.isShowUnfilled()) {
            problemStringBuilder += UNFILLED_FIX;
        }

        mHolder.tvQuestion.setHtml(problemStringBuilder, new HtmlHttpImageGetter(mHolder.tvQuestion));

        return view;
    }

    //存储item中控件的ViewHolder
    static class ViewHolder {

        /**
         * These fields are not private because ButterKnife's binding class assigns them directly.
         */
        @BindView(R.id.tvChapterName)
        TextView tvChapterName;
        @BindView(R.id.tvNecessary)
        TextView tvNecessary;
        @BindView(R.id.tvQuestionNo)
        HtmlTextView tvQuestionNo;
        @BindView(R.id.tvQuestion)
        HtmlTextView tvQuestion;
        @BindView(R.id.tvAnswer)
        TextView tvAnswer;
        @BindView(R.id.llOptionContainer)
        LinearLayout llOptionContainer;


        /**
         * Binding happens once per inflated row. Recycled rows take the existing holder from the
         * view tag instead.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
