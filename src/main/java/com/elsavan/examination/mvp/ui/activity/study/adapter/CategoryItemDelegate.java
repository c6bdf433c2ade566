/*
 * Binds chapter rows in a multi-type RecyclerView list. The adapter picks this delegate for any
 * CategoryBean item, inflates the chapter layout and then calls convert, which writes the chapter
 * name into the row.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

import com.elsavan.examination.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CategoryItemDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_course_chapter_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Returns false for any other type, and for null, because instanceof is false for null.
        return item instanceof  CategoryBean;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        if (item instanceof  CategoryBean) {
            CategoryBean categoryBean = (CategoryBean)item;
            holder.setText(R.id.tvChapterName,categoryBean.getChapterName());
            categoryBean.isSpread();
        }
    }
}
