/*
 * Lists questionnaires with name, creator and validity time for every row. When built for the
 * past/history context, each row also shows a status label and color chosen from the bean's exam
 * state. Rows are reused through the ViewHolder kept as the view tag.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.QAListBean;

public class QAListAdapter extends BaseAbstractAdapter<QAListBean> {
    /**
     * Fixed at construction; only true enables the status label.
     */
    private boolean isPast = false;

    public QAListAdapter(Context context, boolean isHistoryPastContext) {
        super(context);
        this.isPast = isHistoryPastContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_q_a_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QAListBean bean = mListData.get(position);
        holder.tvQAName.setText(bean.getQuestionName());
        holder.tvAuthor.setText("发布者：" + bean.getCreator());
        holder.tvValidity.setText("有效期：" + bean.getValidityTime());
        // isPast is fixed per adapter, so either every row sets a status here or none does.
        if (isPast) {
            String tag = "";
            // The defaults give an unlisted state an empty label in green; state 3, for example,
            // shows no text.
            int tagColorId = R.color.main_green_color;
            switch (bean.getExamState()) {
                case 0:
                    tag = "未填写";
                    tagColorId = R.color.main_green_color;
                    break;
                case 1:
                    tag = "已填写";
                    tagColorId = R.color.main_green_color;
                    break;
                case 2:
                    tag = "已失效";
                    // Only state 2 is drawn in gray; states 0 and 1 both use green.
                    tagColorId = R.color.main_gray_color;
                    break;
            }
            holder.tvQAStatus.setText(tag);
            holder.tvQAStatus.setTextColor(mContext.getResources().getColor(tagColorId));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivType)
        ImageView ivType;
        @BindView(R.id.tvQAName)
        TextView tvQAName;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;
        @BindView(R.id.tvValidity)
        TextView tvValidity;
        @BindView(R.id.tvQAStatus)
        TextView tvQAStatus;
        @BindView(R.id.ivDetail)
        ImageView ivDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
