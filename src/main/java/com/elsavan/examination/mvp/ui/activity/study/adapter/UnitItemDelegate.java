/*
 * Binds a unit row for UnitBean items: writes the unit name and shows either the passed or the
 * not-passed icon.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

import com.elsavan.examination.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class UnitItemDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_course_unit_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof UnitBean;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        if (item instanceof UnitBean) {
            UnitBean unitBean = (UnitBean) item;
            holder.setText(R.id.tvUnitName,unitBean.getUnitName());
            // Both branches set the icon, so a recycled row never keeps the previous unit's state.
            if (unitBean.isPassed()) {
                //已通过
                holder.setImageResource(R.id.ivStage,R.mipmap.icon_pass);
            }else {
                holder.setImageResource(R.id.ivStage,R.mipmap.icon_pass_nor);
            }
        }
    }
}
