/*
 * Binds news items to a RecyclerView row through the BaseRecyclerAdapter convert hook: title and
 * publish time as text, a stick tag shown by the on-top flag, and a center-cropped cover loaded by
 * Glide. The divider is hidden only under the last row.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.InfoListBean;
import com.elsavan.examination.mvp.ui.holder.RecyclerViewHolder;
import com.elsavan.examination.mvp.ui.widget.RoundImageView;

import java.util.List;

public class InfoListAdapter extends BaseRecyclerAdapter<InfoListBean.InfoNewDTOBean> {

    public InfoListAdapter(Context context, int layoutId, List<InfoListBean.InfoNewDTOBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, InfoListBean.InfoNewDTOBean infoNewDTOBean, int position) {

        String newsName = infoNewDTOBean.getNewsName();
        int isOnTop = infoNewDTOBean.getIsOnTop();
        String publishTime = infoNewDTOBean.getPublishTime();
        String newsCover = infoNewDTOBean.getNewsCover();
        holder.setText(R.id.tvInfoTitle, newsName);
        // Only flag values 0 and 1 change the tag; any other value keeps whatever visibility the
        // recycled holder last had.
        switch (isOnTop) {
            case 0:
                holder.setVisible(R.id.tvStickTag, false);
                break;
            case 1:
                holder.setVisible(R.id.tvStickTag, true);
                break;
        }
        holder.setText(R.id.tvInfoTime, publishTime);
        RoundImageView ivInfoImg = (RoundImageView) holder.getView(R.id.ivInfo);
        // img_zx replaces the cover both when loading fails and when newsCover is null.
        Glide.with(mContext)
                .load(newsCover)
                .error(R.mipmap.img_zx)
                .fallback(R.mipmap.img_zx)
                .centerCrop()
                .into(ivInfoImg);

        // With 5 items, positions 0 to 3 show a divider and position 4 hides it.
        holder.setVisible(R.id.divider, position != mList.size() - 1);
    }
}
