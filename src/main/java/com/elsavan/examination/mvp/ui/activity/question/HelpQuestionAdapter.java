/*
 * Adapter for the help question list. It numbers rows and, when a search term is set, highlights
 * each occurrence of the term in the question title. setSearchContent only stores the term, so the
 * caller has to refresh the adapter for it to show.
 */
package com.elsavan.examination.mvp.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.HelpQuestionBean;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.utils.ArmsUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HelpQuestionAdapter extends CommonAdapter<HelpQuestionBean> {

    private String searchContent;

    public HelpQuestionAdapter(Context context, int layoutId, List<HelpQuestionBean> datas) {
        super(context, layoutId, datas);
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    @Override
    protected void convert(ViewHolder holder, HelpQuestionBean questionBean, int position) {
        // The divider is hidden on the last row only.
        holder.setVisible(R.id.vLine, position != mDatas.size() - 1);
        TextView tvTitle = (TextView)holder.getView(R.id.tvTitle);
        String question = questionBean.question;
        if (!TextUtils.isEmpty(searchContent) && !TextUtils.isEmpty(question) && question.contains(searchContent)) {
            // String.replace swaps every occurrence, e.g. the term "pay" in "pay or pay later"
            // becomes two colored spans; the text is parsed as HTML further down.
            question = question.replace(searchContent, "<span style=\"color:#38BBA9;\">" +searchContent+ "</span>");
        }
        // During a search the row number is hidden; otherwise position 0 shows "1.", position 1
        // shows "2.", and so on.
        if (!TextUtils.isEmpty(searchContent) && !TextUtils.isEmpty(question)) {
            holder.setVisible(R.id.tvNum, false);
        } else {
            holder.setVisible(R.id.tvNum, true);
            holder.setText(R.id.tvNum, (position + 1) + ".");
        }
        tvTitle.setText(Html.fromHtml("<body >"+question+"</body>"));

        holder.setOnClickListener(R.id.llItemView, view -> {
            // The row is disabled for 500 ms so a quick double tap does not open the detail twice.
            ViewUtils.disableViewForAWhile(view, 500);
            // Without a faqId the detail page cannot be opened, so a toast is shown instead.
            if (questionBean.faqId != null ){
                Intent intent = new Intent();
                intent.putExtra("faqId",questionBean.faqId);
                intent.setClass(mContext,HelpQuestionDetailActivity.class);
                ArmsUtils.startActivity(intent);
            }else {
                CommonUtils.toast("faqId不能为空");
            }
        });
    }

}
