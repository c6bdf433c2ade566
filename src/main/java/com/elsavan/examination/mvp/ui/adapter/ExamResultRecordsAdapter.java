/*
 * Lists exam attempts, one row per record. Each row shows an attempt label, the state text from
 * StateUtils and the score, plus an analysis link when the record allows it. Tapping the link
 * stores the record's exam id and paper id through SpUtils and then opens ExamReportActivity.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamResultBean;
import com.elsavan.examination.mvp.ui.activity.exam.ExamReportActivity;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.StateUtils;
import com.jess.arms.utils.ArmsUtils;

public class ExamResultRecordsAdapter extends BaseAbstractAdapter<ExamResultBean.ExamRecordDTOListBean> {
    public ExamResultRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_exam_result_records_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StringBuilder sb = new StringBuilder();
        // Only the first two positions get an attempt label; from position 2 on, the text begins
        // with the dash.
        if (position == 0) {
            sb.append("第一次考试");
        } else if (position == 1) {
            sb.append("第二次考试");
        }

        ExamResultBean.ExamRecordDTOListBean bean = mListData.get(position);
        int examScore = bean.getExamScore();
        int examState = bean.getExamState();
        // Only the value 1 allows the analysis link; 0 or any other value hides it.
        boolean isAllowToViewResolution = bean.getIsAllowToViewResolution() == 1 ? true : false;
        String resultStr = StateUtils.getStateStr(examState);

        // Example: position 0 with a score of 85 gives "第一次考试-", then the state text, then "-85分".
        sb.append("-").append(resultStr).append("-").append(examScore).append("分");
        holder.tvRecords.setText(sb.toString());

        if (isAllowToViewResolution) {
            holder.tvAnalyse.setVisibility(View.VISIBLE);
            String examId = bean.getExamId();
            String paperId = bean.getPaperId();
            // The lambda captures this row's ids, and a new listener is set on each bind, so a
            // reused row never opens the previous record's analysis.
            holder.tvAnalyse.setOnClickListener(v -> {
                //保存考试的id和试卷id
                SpUtils.putBusinessData(mContext, "currentExamId", examId);
                // Both ids are written before the activity starts, so they are already stored when
                // it opens.
                SpUtils.putBusinessData(mContext, "currentExamPaper", paperId);
                //跳转试卷分析activity
                ArmsUtils.startActivity(ExamReportActivity.class);
            });
        } else {
            holder.tvAnalyse.setVisibility(View.GONE);
        }

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tvRecords)
        TextView tvRecords;
        @BindView(R.id.tvAnalyse)
        TextView tvAnalyse;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
