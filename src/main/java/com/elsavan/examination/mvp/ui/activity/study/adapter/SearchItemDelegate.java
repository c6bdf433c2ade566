/*
 * Binds a search category header: SearchCategoryItem items are routed here, and convert writes the
 * item name into the category label. The delegate holds no state.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.app.SearchCategoryItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 搜索分类
 */
public class SearchItemDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_study_task_search_category;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof SearchCategoryItem;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // The cast relies on isForViewType having routed only SearchCategoryItem here.
        SearchCategoryItem item = (SearchCategoryItem) o;
        holder.setText(R.id.tvSearchCategory,item.getItemName());
    }

}
