/*
 * Shows third-level organization names in a list with no selection state or click handling. Rows
 * are reused through the ThirdViewHolder kept as the view tag, and only the name text is rebound
 * for each position.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.ThirdLevelBean;

public class PublicThirdChildAdapter extends BaseAbstractAdapter<ThirdLevelBean> {
    public PublicThirdChildAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ThirdViewHolder holder;
        // A row is inflated only when convertView is null; otherwise the holder is read from the
        // tag, and the name is rebound in both cases.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.public_thrid_selector_item, null);
            holder = new ThirdViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThirdViewHolder) convertView.getTag();
        }
        ThirdLevelBean bean = mListData.get(position);
        holder.tvThirdName.setText(bean.getOrganizationName());
        return convertView;
    }

    static class ThirdViewHolder {
        @BindView(R.id.tvThirdName)
        TextView tvThirdName;

        ThirdViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
