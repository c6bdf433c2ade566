/*
 * Binds a "more results" row for SearchItemMore items, choosing the label text from the item's
 * type.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

import android.content.Context;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.app.SearchItemMore;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SearchMoreItemDelegate implements ItemViewDelegate<Object> {
    private Context mContext;

    public SearchMoreItemDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_study_task_search_more;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof SearchItemMore;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        SearchItemMore item = (SearchItemMore) o;
        int courseCategory = item.getType();
        // Type 1 reads "more course tasks", 2 "more study maps" and 3 "more public courses". Any
        // other type sets no text, so the label keeps what the layout or the row's earlier binding
        // left.
        switch (courseCategory) {
            case 1:
                holder.setText(R.id.tvSearchMore, "更多课程任务");
                break;
            case 2:
                holder.setText(R.id.tvSearchMore, "更多学习地图");
                break;
            case 3:
                holder.setText(R.id.tvSearchMore, "更多公开课");
                break;
        }
    }
}
