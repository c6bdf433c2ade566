/*
 * Binds a section footer row for StudyTaskItemMore items. An empty name turns the row into a plain
 * divider, while a name shows a "more" bar whose tap opens the matching full list.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.app.StudyTaskItemMore;
import com.elsavan.examination.mvp.ui.activity.study.StudyCommonListActivity;
import com.elsavan.examination.utils.ViewUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 更多  btn
 */
public class StudyTaskMoreItemDelegate implements ItemViewDelegate<Object> {


    private Context mContext;


    public StudyTaskMoreItemDelegate(Context context) {
        mContext = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_study_task_more;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof StudyTaskItemMore;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        StudyTaskItemMore itemMore = (StudyTaskItemMore) o;
        String itemName = itemMore.getItemName();
        // Null or empty name hides the more bar and shows divider_10 instead. Both visibilities
        // are set in each branch, so a recycled row switches cleanly.
        if (TextUtils.isEmpty(itemName)) {
            holder.setVisible(R.id.rlMore, false);
            holder.setVisible(R.id.divider_10,true);
        } else {
            holder.setVisible(R.id.rlMore, true);
            holder.setVisible(R.id.divider_10,false);
            holder.setText(R.id.tvItemName, itemName);
            holder.getView(R.id.llMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.disableViewForAWhile(view,1000);
                    // Routing compares the displayed name itself: 课程任务 (course tasks) opens the
                    // course list and 学习地图 (study map) the map list. Any other name does nothing
                    // beyond the disable call.
                    if ("课程任务".equals(itemName)) {
                        StudyCommonListActivity.intentToCourseList(mContext);
                    } else if ("学习地图".equals(itemName)) {
                        StudyCommonListActivity.intentToMapList(mContext);
                    }
                }
            });
        }


    }
}
