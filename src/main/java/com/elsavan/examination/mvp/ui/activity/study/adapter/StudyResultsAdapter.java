/*
 * Fills each row from the record at its position, reusing a recycled row when one is passed in,
 * and sets every text each time so no old record shows through.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyRecordsBean;
import com.elsavan.examination.mvp.ui.adapter.BaseAbstractAdapter;

/**
 * The records behind a credit / study-hour / course-hour total: course name, time and the amount
 * gained.
 */
public class StudyResultsAdapter extends BaseAbstractAdapter<StudyRecordsBean> {

    public StudyResultsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new row, and passing false leaves attaching it to the
        // ListView.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_study_results_item, parent, false);
        }
        StudyRecordsBean bean = mListData.get(position);
        TextView tvName = convertView.findViewById(R.id.tvRecordName);
        TextView tvTime = convertView.findViewById(R.id.tvRecordTime);
        TextView tvValue = convertView.findViewById(R.id.tvRecordValue);
        tvName.setText(bean.getName());
        tvTime.setText(bean.getCreateTime());
        // A missing value leaves the field blank rather than showing "+null"; a value of 2 shows
        // as "+2".
        tvValue.setText(bean.getValue() == null ? "" : "+" + bean.getValue());
        return convertView;
    }
}
