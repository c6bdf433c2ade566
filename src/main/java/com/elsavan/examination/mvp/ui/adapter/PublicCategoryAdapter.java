/*
 * Renders first-level organization entries for a selector list, recycling rows through the
 * ViewHolder stored as the view tag. The checked flag on each bean picks the indicator and text
 * color. hasChild switches between two styles: a two-line cell with no divider, whose checked
 * state also gets a white background, or a one-line cell with a divider. getView reads hasChild on
 * every row, so set it before the list is drawn.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicSelectorCategoryBean;

public class PublicCategoryAdapter extends BaseAbstractAdapter<PublicSelectorCategoryBean> {
    /**
     * False by default, which selects the one-line style with a divider.
     */
    private boolean hasChild = false;

    public PublicCategoryAdapter(Context context) {
        super(context);
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means a fresh row is inflated and its holder stored as the tag; a
        // recycled row reuses that tag, so the properties below are set again.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.public_selector_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PublicSelectorCategoryBean bean = mListData.get(position);
        holder.tvDepartment.setText(bean.getOrganizationName());
        boolean isChecked = bean.isChecked();
        if (hasChild) {
            holder.tvDepartment.setMaxLines(2);
            holder.divider.setVisibility(View.GONE);
            if (isChecked) {
                holder.indicator.setVisibility(View.VISIBLE);
                // Checked rows get white behind the text and unchecked rows transparent, so a
                // reused row drops the previous item's highlight.
                holder.tvDepartment.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.tvDepartment.setTextColor(mContext.getResources().getColor(R.color.main_green_color));
            } else {
                holder.indicator.setVisibility(View.GONE);
                holder.tvDepartment.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                holder.tvDepartment.setTextColor(mContext.getResources().getColor(R.color.text_black_color_1));
            }
        } else {
            // Without children the name is limited to one line and the divider separates rows;
            // only the indicator and text color mark the checked item.
            holder.tvDepartment.setMaxLines(1);
            holder.divider.setVisibility(View.VISIBLE);
            if (isChecked) {
                holder.indicator.setVisibility(View.VISIBLE);
                holder.tvDepartment.setTextColor(mContext.getResources().getColor(R.color.main_green_color));
            } else {
                holder.indicator.setVisibility(View.GONE);
                holder.tvDepartment.setTextColor(mContext.getResources().getColor(R.color.text_black_color_1));
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvDepartment)
        TextView tvDepartment;
        @BindView(R.id.indicator)
        View indicator;
        @BindView(R.id.divider)
        View divider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
