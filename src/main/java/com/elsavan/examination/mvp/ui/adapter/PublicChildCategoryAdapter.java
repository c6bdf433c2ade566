/*
 * Lists second-level organizations with single selection: each row shows the name, in green when
 * its bean is checked. Tapping a row unchecks every bean, checks the tapped one, redraws the list
 * and reports that bean's id to the listener set through setOnDepartmentSelectedListener.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.SecondLevelBean;

public class PublicChildCategoryAdapter extends BaseAbstractAdapter<SecondLevelBean> {
    /**
     * Optional; stays null until setOnDepartmentSelectedListener is called.
     */
    private OnDepartmentSelectedListener onDepartmentSelectedListener;

    public PublicChildCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.public_second_selector_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SecondLevelBean bean = mListData.get(position);
        holder.tvSecondName.setText(bean.getOrganizationName());
        boolean isChecked = bean.isChecked();
        // Both branches set a color, so a recycled row never keeps the previous item's selection
        // color.
        if (isChecked) {
            holder.tvSecondName.setTextColor(mContext.getResources().getColor(R.color.main_green_color));
        } else {
            holder.tvSecondName.setTextColor(mContext.getResources().getColor(R.color.text_black_color_1));
        }
        // Each getView call sets a new listener, replacing the one a recycled row carried, so it
        // refers to this position and bean.
        convertView.setOnClickListener(view -> {
            // Clearing every flag first keeps at most one item checked; tapping position 2 after
            // position 0 leaves only 2 checked.
            for (int i = 0; i < mListData.size(); i++) {
                mListData.get(i).setChecked(false);
            }
            mListData.get(position).setChecked(true);
            // The redraw runs getView again, so the colors show the new selection.
            notifyDataSetChanged();
            // Without a listener the selection still updates; only the id report is skipped.
            if (onDepartmentSelectedListener != null) {
                onDepartmentSelectedListener.selectedId(bean.getId());
            }
        });
        return convertView;
    }

    public void setOnDepartmentSelectedListener(OnDepartmentSelectedListener listener) {
        this.onDepartmentSelectedListener = listener;
    }

    static class ViewHolder {
        @BindView(R.id.tvSecondName)
        TextView tvSecondName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnDepartmentSelectedListener {
        void selectedId(int id);
    }
}
