/*
 * Shows each tenant's business name, tinting it green and showing a check icon only when it is the
 * default; both are reset on every row so recycled rows lose old marks.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.TenantBean;

/**
 * The organizations (tenants) of the user; the current default one (isDefault == 1) is marked.
 */
public class OrganizationAdapter extends BaseAbstractAdapter<TenantBean> {

    public OrganizationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_organization_item, parent, false);
        }
        TenantBean bean = mListData.get(position);
        TextView tvName = convertView.findViewById(R.id.tvOrganizationName);
        ImageView ivChecked = convertView.findViewById(R.id.ivOrganizationChecked);
        // Only exactly 1 marks a tenant: 0, 2 or any other value leaves the name in black and
        // hides the check.
        boolean isDefault = bean.getIsDefault() == 1;
        tvName.setText(bean.getBusiName());
        tvName.setTextColor(mContext.getResources().getColor(isDefault ? R.color.main_green_color : R.color.text_black_color_1));
        // GONE rather than INVISIBLE, so unmarked rows do not reserve the icon's space.
        ivChecked.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
