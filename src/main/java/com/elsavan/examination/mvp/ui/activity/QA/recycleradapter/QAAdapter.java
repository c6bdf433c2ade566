/*
 * Binds each QuestionNodeBean to a list row through CommonAdapter's convert. Every row gets an
 * optional chapter heading, a number, a required mark and the question HTML with a type label
 * placed inside it. In writable mode the row builds input widgets for the question type and writes
 * the user's input back into the beans, either as option selection flags or as peopleAnswer. In
 * read-only mode it turns the stored answer into display text. writable, showUnFillMode and
 * isNeedAddView are read during binding, so rows already drawn keep their old look until they are
 * bound again.
 */
package com.elsavan.examination.mvp.ui.activity.QA.recycleradapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.activity.QA.entity.ChapterInfo;
import com.elsavan.examination.mvp.ui.activity.QA.entity.OptionsNodeBean;
import com.elsavan.examination.mvp.ui.activity.QA.entity.QuestionNodeBean;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlHttpImageGetter;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QAAdapter extends CommonAdapter<QuestionNodeBean> {

    /**
     * False by default, so rows show stored answers until setWritable(true) is called.
     */
    private boolean writable = false;
    private boolean showUnFillMode = false;
    /**
     * HTML fragment with red text, appended after the question content in unfilled mode.
     */
    private static final String UNFILLED_FIX = "<span style=\"color:#FF0000\">未填写</span>";

    // 看看需不需要添加View
    private boolean isNeedAddView = false;

    public QAAdapter(Context context, int layoutId, List<QuestionNodeBean> datas) {
        super(context, layoutId, datas);
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    public void setShowUnFillMode(boolean showUnFillMode) {
        this.showUnFillMode = showUnFillMode;
    }

    @Override
    protected void convert(ViewHolder holder, QuestionNodeBean questionNodeBean, int position) {
        // 从question Node Bean获取章节的内容
        ChapterInfo chapterInfo = questionNodeBean.getChapterInfo();
        // The heading is hidden on every other row so a recycled view does not keep a heading from
        // an earlier question.
        if(chapterInfo != null && chapterInfo.getIndex() == 0){
            holder.setVisible(R.id.tvChapterName,true);
            holder.setText(R.id.tvChapterName,chapterInfo.getChapterName());
        } else {
            holder.setVisible(R.id.tvChapterName,false);
        }

        // Type ids used below: 1 single choice, 2 multiple choice, 4 and 5 text input; this
        // unboxing throws if the id is null.
        final int currQuestionType = questionNodeBean.getQuestionTypeId();
        HtmlTextView htmlTextView = holder.getView(R.id.tvQuestion);
        // Question number 7 is shown as "7.".
        holder.setText(R.id.tvQuestionNo, questionNodeBean.getQuestionNo().intValue() + ".");
        // 将初始的问题的字符串找到，并且判断是类型
        String initContent = questionNodeBean.getQuestionContent();
        holder.setVisible(R.id.tvNecessary, questionNodeBean.getIsRequired() == 1);
        final List<OptionsNodeBean> optionList = questionNodeBean.getOptionList();
        // The type label goes just before the last "</p>". For example, "<p>Q</p>" gives index 4
        // and becomes "<p>Q（单选）</p>". Content without "</p>" yields -1 and gets the label at the
        // end.
        final int pLastIndex = initContent.lastIndexOf("</p>");
        StringBuilder sbInitContent = new StringBuilder(initContent);
        // Set below only for types 1 and 2, and in read-only mode only when an answer exists;
        // otherwise the content gets no label.
        String choice = "";
        if (writable) {
            // With isNeedAddView set, writable rows stop here, after the heading, number, required
            // mark and the question HTML. No option widgets are built.
            if(isNeedAddView){
                // Uses the raw content, so these rows show neither the type label nor the unfilled
                // marker.
                htmlTextView.setHtml(initContent, new HtmlHttpImageGetter(htmlTextView));
                return;
            }
            final LinearLayout contentLayout = holder.getView(R.id.llOptionContainer);
            // The holder is recycled, so widgets from the previous question must be removed before
            // new ones are added.
            contentLayout.removeAllViews();
            // Cases 1 to 6 each set this frame's visibility, showing it only for 4 and 5, so a
            // reused row does not keep a previous state.
            final FrameLayout rlEt = holder.getView(R.id.flEt);
            // 如果是可写的文本
            switch (currQuestionType) {
                case 1:
                    choice = "（单选）";
                    rlEt.setVisibility(View.GONE);
                    // A fresh RadioGroup per bind keeps its buttons mutually exclusive; the
                    // buttons start unchecked.
                    RadioGroup rg = new RadioGroup(mContext);
                    for (int j = 0; j < optionList.size(); j++) {
                        RadioButton radioButton = new RadioButton(mContext);
                        final OptionsNodeBean currNodeBean = optionList.get(j);
                        // An option named "A" with content "Yes" is labelled "A. Yes"; without a
                        // name, only the content shows.
                        radioButton.setText(TextUtils.isEmpty(currNodeBean.getOptionName())
                                ? currNodeBean.getOptionContent()
                                : (currNodeBean.getOptionName() + ". " + currNodeBean.getOptionContent()));
                        radioButton.setButtonDrawable(R.drawable.qa_radio_slt);
                        // Padding and margins are raw pixel values.
                        radioButton.setPadding(20, 0, 0, 0);
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        radioButton.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                        LinearLayout.LayoutParams rprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        rprms.setMargins(0, 25, 0, 25);
                        radioButton.setLayoutParams(rprms);
                        rg.addView(radioButton);

                        // Checking one button makes the group uncheck the one checked before,
                        // which fires this listener with false and clears that option's selected
                        // flag.
                        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            currNodeBean.setSelected(isChecked);
                        });
                    }
                    rg.setOrientation(LinearLayout.VERTICAL);
                    contentLayout.addView(rg);
                    // 单选项目
                    break;
                case 2:
                    choice = "（多选）";
                    rlEt.setVisibility(View.GONE);
                    // Check boxes are independent, so any number of options can end with selected
                    // set to true.
                    for (int k = 0; k < optionList.size(); k++) {
                        CheckBox checkBox = new CheckBox(mContext);
                        final OptionsNodeBean optionsNodeBean = optionList.get(k);
                        checkBox.setText(TextUtils.isEmpty(optionsNodeBean.getOptionName())
                                ? optionsNodeBean.getOptionContent()
                                : (optionsNodeBean.getOptionName() + ". " + optionsNodeBean.getOptionContent()));
                        checkBox.setButtonDrawable(R.drawable.qa_check_slt);
                        checkBox.setPadding(20, 0, 0, 0);
                        checkBox.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 25, 0, 25);
                        checkBox.setLayoutParams(params);

                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                optionsNodeBean.setSelected(b);
                            }
                        });
                        contentLayout.addView(checkBox);

                    }
                    break;
                // In writable mode type 3 gets no input here, only the question text.
                case 3:
                    rlEt.setVisibility(View.GONE);
                    break;
                case 4:
                case 5:
                    rlEt.setVisibility(View.VISIBLE);
                    EditText etAnswer = holder.getView(R.id.etAnswer);
                    // The current watcher is kept in the EditText's tag under R.id.etAnswer and
                    // removed before a new one is added; otherwise a recycled box would keep
                    // writing typed text into the bean of the question it showed before.
                    Object oldWatcher = etAnswer.getTag(R.id.etAnswer);
                    if (oldWatcher instanceof TextWatcher) {
                        etAnswer.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Each edit goes straight into the bean, and the counter shows the
                            // length over 500, for example "12/500".
                            questionNodeBean.setPeopleAnswer(s.toString());
                            holder.setText(R.id.tvEtCounter,s.length() + "/500");
                        }
                    };
                    etAnswer.addTextChangedListener(watcher);
                    etAnswer.setTag(R.id.etAnswer, watcher);
                    // 添加填空监听
                    break;
                // Type 6 hides the text box and adds no widgets.
                case 6:
                    rlEt.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.setVisible(R.id.tvAnswer, true);
            String answer = questionNodeBean.getPeopleAnswer();
            // TextUtils.isEmpty also covers null, so a missing answer shows "答： （空）" with no type
            // label.
            if (TextUtils.isEmpty(answer)) {
                choice = "";
                answer = "答： " + "（空）";
            } else {

                switch (currQuestionType) {
                    case 1:
                        choice = "（单选）";
                        // 单选
                        String sb = "";
                        // The answer must equal an option id as text; the last matching option
                        // wins, and with no match the text stays empty and later shows as （空）.
                        for (int j = 0; j < optionList.size(); j++) {
                            String optionId = optionList.get(j).getOptionId() + "";
                            if (optionId.equals(answer)) {
                                sb = optionList.get(j).getOptionContent();
                            }
                        }
                        answer = sb;
                        break;
                    // Example: answer "2,5" with options 2 "Red" and 5 "Blue" gives "Red、Blue、";
                    // the trailing mark is cut below, so the row reads "答： Red、Blue". Names follow
                    // optionList order, not the answer's order.
                    case 2:
                        choice = "（多选）";
                        // 多选
                        String[] splits = answer.split(",");
                        String multiChoice = "";
                        for (int j = 0; j < optionList.size(); j++) {
                            String optionId = "" + optionList.get(j).getOptionId();
                            for (int k = 0; k < splits.length; k++) {
                                if (optionId.equals(splits[k])) {
                                    multiChoice += optionList.get(j).getOptionContent() + "、";
                                }
                            }
                        }
                        answer = multiChoice;
                        break;
                    case 5:
                    case 4:
                        choice = "";
                        // Text answers keep their content, with commas shown as 、, so "a,b"
                        // becomes "a、b".
                        answer = answer.replace(",", "、");
                        // 填空题
                        break;

                    // Any other type, including 3 and 6, shows as （空） even when an answer is
                    // stored.
                    default:
                        answer = "";
                        break;
                }
                if (!TextUtils.isEmpty(answer)) {
                    // Only multiple-choice text ends with the joining mark, so only that case
                    // trims one character.
                    if (currQuestionType == 2 && answer.endsWith("、")) {
                        answer = answer.substring(0, answer.length() - 1);
                    }
                    answer = "答： " + answer;
                } else {
                    answer = "答： " + "（空）";
                }

            }
            holder.setText(R.id.tvAnswer, answer);
        }
        // Runs in both modes; pLastIndex was taken from initContent, which sbInitContent still
        // matches at this point, so the index is valid.
        sbInitContent.insert(pLastIndex < 0 ? sbInitContent.length() : pLastIndex, choice);
        final boolean showUnFill = questionNodeBean.isShowUnfilled();
        // The unfilled marker goes after the whole content, outside the last paragraph, and only
        // when both the adapter mode and the question's own flag are on.
        String fullHtml = sbInitContent.toString();
        // 如果需要展示未填写模式，就追加未填写标记
        if(showUnFillMode && showUnFill){
            // 那么就设置未填写
            fullHtml += UNFILLED_FIX;
        }
        // A new image getter is made for each bind, tied to this row's text view.
        htmlTextView.setHtml(fullHtml, new HtmlHttpImageGetter(htmlTextView));
    }

    /**
     * Only affects writable rows, and only after they are bound again.
     */
    public void setNeedAddView(boolean needAddView) {
        isNeedAddView = needAddView;
    }
}
