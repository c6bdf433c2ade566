/*
 * Inflates a row only when no recycled one is given and sets its single name text from the item at
 * that position, so a reused row never keeps an old name.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.OperateExamItemBean;

/**
 * The subjects of an operation exam task, one name per row.
 */
public class OperateExamItemListAdapter extends BaseAbstractAdapter<OperateExamItemBean> {

    public OperateExamItemListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_operate_exam_item, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tvOperationName);
        // A null operation name leaves the row's text empty.
        tvName.setText(mListData.get(position).getOperationName());
        return convertView;
    }
}
