/*
 * Fills each announcement row with its title and publish time, a pinned tag when the notice is on
 * top, an unread marker, and a divider between rows.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.AnnouncementListBean;
import com.elsavan.examination.mvp.ui.holder.RecyclerViewHolder;

import java.util.List;

public class AnnounceAdapter extends BaseRecyclerAdapter<AnnouncementListBean.InfoNoticeRespDTOListBean> {
    public AnnounceAdapter(Context mContext, int layoutId, List<AnnouncementListBean.InfoNoticeRespDTOListBean> mList) {
        super(mContext, layoutId, mList);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, AnnouncementListBean.InfoNoticeRespDTOListBean infoListBean, int position) {
        String noticeName=infoListBean.getNoticeName();
        int isOnTop=infoListBean.getIsOnTop();
        boolean isRead=infoListBean.isIfRead();
        String publishTime = infoListBean.getPublishTime();
        holder.setText(R.id.tvAnnounceTitle,noticeName);
        holder.setText(R.id.tvAnnounceTime,publishTime);
        // Only 0 and 1 are handled; any other value leaves the pinned tag as the recycled row last
        // showed it.
        switch (isOnTop){
            case 0:
                holder.setVisible(R.id.tvStickTag,false);
                break;
            case 1:
                holder.setVisible(R.id.tvStickTag,true);
                break;
        }
        // Hides the divider under the last row only; with 5 notices, position 4 has none.
        holder.setVisible(R.id.divider,position!=mList.size()-1);
        // The unread marker shows exactly when isIfRead is false.
        holder.setVisible(R.id.ivReadTag,isRead?false:true);
    }
}
