/*
 * Builds each row from the report at its position and attaches a click listener on every call, so
 * a recycled row always opens the report it now shows.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.ErrorRecordsBean;
import com.elsavan.examination.mvp.ui.activity.error_title_feedback.QuestionDetailActivity;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.utils.ArmsUtils;

/**
 * The user's error-question ("纠错") reports: question, exam, time and reply state. Tapping a row
 * stores its id for the H5 detail page (business key "<userName>_currentTerribleQuestionId", where
 * CommonPlugin.commonGetValueByKey reads it) and opens QuestionDetailActivity.
 */
public class ErrorRecordsAdapter extends BaseAbstractAdapter<ErrorRecordsBean> {

    public ErrorRecordsAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_error_records_item, parent, false);
        }
        ErrorRecordsBean bean = mListData.get(position);
        TextView tvQuestion = convertView.findViewById(R.id.tvErrQuestion);
        TextView tvExamName = convertView.findViewById(R.id.tvErrExamName);
        TextView tvTime = convertView.findViewById(R.id.tvErrTime);
        TextView tvState = convertView.findViewById(R.id.tvErrState);
        tvQuestion.setText(bean.getQuestionContent());
        tvExamName.setText(bean.getExamName());
        tvTime.setText(bean.getCreateTime());
        // Any state other than 0 counts as replied: 0 shows the pending text in green, while 1 or
        // 2 show the replied text in gray.
        boolean replied = bean.getState() != 0;
        tvState.setText(replied ? "已回复" : "待回复");
        tvState.setTextColor(mContext.getResources().getColor(replied ? R.color.main_gray_color : R.color.main_green_color));
        convertView.setOnClickListener(v -> {
            // Called first, so the row is held for 1000 ms before the id is stored and the page
            // opened.
            ViewUtils.disableViewForAWhile(v, 1000);
            // The key is prefixed with the stored user name, so each user keeps a separate current
            // id; it must be written before the activity starts so the page can read it.
            SpUtils.putBusinessData(mContext, SpUtils.get(mContext, "userName", "") + "_currentTerribleQuestionId", bean.getId());
            ArmsUtils.startActivity(QuestionDetailActivity.class);
        });
        return convertView;
    }
}
