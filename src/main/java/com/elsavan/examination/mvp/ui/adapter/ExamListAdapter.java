/*
 * Builds the rows of an exam list in a ListView-style adapter, reusing each row view and its
 * ViewHolder through the view's tag. For every exam it picks an icon by subject name and shows the
 * task name and start time. It shows the duration only for cultural lists. It writes the exam
 * state text in the colour StateUtils assigns to that state. The two constructors differ only in
 * whether isCultural is passed; it defaults to true.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.app.StateBean;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;
import com.elsavan.examination.utils.DateUtils;
import com.elsavan.examination.utils.StateUtils;

public class ExamListAdapter extends BaseAbstractAdapter<MineExamBean> {
    private boolean isPast = false;
    /**
     * Set once per adapter, so every row of one list shows or hides the duration in the same way.
     */
    private boolean isCultural = true;

    public ExamListAdapter(Context context, boolean isPast) {
        super(context);
        this.isPast = isPast;
    }

    public ExamListAdapter(Context context, boolean isPast, boolean isCultural) {
        super(context);
        this.isPast = isPast;
        this.isCultural = isCultural;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {
            // On a row's first use the view is inflated and its holder stored as the tag. Later
            // calls reuse the same view and holder, so every field below must be set on each call.
            convertView = mLayoutInflater.inflate(R.layout.layout_lv_todo_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MineExamBean bean = mListData.get(position);
        String examTaskName = bean.getExamTaskName();
        String startTimeTemp = bean.getStartTime();
        // A null or empty start time becomes "", so the label then shows only its prefix.
        String startTime = TextUtils.isEmpty(startTimeTemp) ? "" : startTimeTemp;
        int duration = bean.getDuration();
        int examState = bean.getExamState();
        //考试科目
        if (bean.getExamSubjectName() != null) {
            String type = bean.getExamSubjectName();
            // Five subject names each map to their own icon; any other name falls to the general
            // exam icon.
            switch (type) {
                case "体育":
                    holder.ivType.setImageDrawable(mContext.getDrawable(R.mipmap.img_exam_sports));
                    break;
                case "美术":
                    holder.ivType.setImageDrawable(mContext.getDrawable(R.mipmap.img_exam_arts));
                    break;
                case "音乐":
                    holder.ivType.setImageDrawable(mContext.getDrawable(R.mipmap.img_exam_music));
                    break;
                case "通用技术":
                    holder.ivType.setImageDrawable(mContext.getDrawable(R.mipmap.img_exam_general_technology));
                    break;
                case "信息技术":
                    holder.ivType.setImageDrawable(mContext.getDrawable(R.mipmap.img_exam_information_technology));
                    break;
                default:
                    holder.ivType.setImageDrawable(mContext.getDrawable(R.mipmap.img_exam));
            }
        } else {
            holder.ivType.setImageDrawable(mContext.getDrawable(R.mipmap.img_exam));
        }
        holder.tvExamType.setText(examTaskName);
        holder.tvExamTime.setText("考试时间：" + startTime);
        if (isCultural) {
            holder.tvExamDuration.setText("考试时长：" + DateUtils.formatTimeMinute(duration));
        } else {
            // INVISIBLE keeps the duration's space in the row, so the rest of the layout does not
            // shift.
            holder.tvExamDuration.setVisibility(View.INVISIBLE);
        }

        StateBean status = StateUtils.getStatus(examState);
        // The state is always shown in tvExcuseResult, and tvStatus is hidden on every row.
        holder.tvStatus.setVisibility(View.GONE);
        holder.tvExcuseResult.setVisibility(View.VISIBLE);
        holder.tvExcuseResult.setText(status.getState());
        // getColorId returns a colour resource id, which is resolved here to the actual colour
        // value.
        holder.tvExcuseResult.setTextColor(mContext.getResources().getColor(status.getColorId()));
        // States 1 and 2 hide the detail arrow but keep its space; every other state shows it, so
        // a state of 3 shows the arrow.
        if (examState == 1 || examState == 2) {
            holder.ivDetail.setVisibility(View.INVISIBLE);
        } else {
            holder.ivDetail.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivType)
        ImageView ivType;
        @BindView(R.id.tvExamType)
        TextView tvExamType;
        @BindView(R.id.tvExamTime)
        TextView tvExamTime;
        @BindView(R.id.tvExamDuration)
        TextView tvExamDuration;
        @BindView(R.id.tvExcuseResult)
        TextView tvExcuseResult;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.ivDetail)
        ImageView ivDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
