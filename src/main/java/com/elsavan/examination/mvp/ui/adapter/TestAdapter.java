/*
 * RecyclerView adapter that shows news items in layout_info_item rows. onCreateViewHolder inflates
 * a row and MyHolder finds its four views once; onBindViewHolder then fills the title, time, cover
 * image and stick tag for a position. getItemCount reads the size of the list passed to the
 * constructor, so changes to that list appear only after the owner notifies the adapter.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.InfoListBean;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyHolder> {
    /**
     * Held by reference, so items added or removed by the owner are visible here.
     */
    private List<InfoListBean.InfoNewDTOBean> mList;
    private Context mContext;

    public TestAdapter(List<InfoListBean.InfoNewDTOBean> mList, Context context) {
        this.mList = mList;
        mContext = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        InfoListBean.InfoNewDTOBean infoNewDTOBean = mList.get(position);
        String newsName = infoNewDTOBean.getNewsName();
        int isOnTop = infoNewDTOBean.getIsOnTop();
        String publishTime = infoNewDTOBean.getPublishTime();
        String newsCover = infoNewDTOBean.getNewsCover();
        holder.tvInfoTitle.setText(newsName);
        holder.tvInfoTime.setText(publishTime);
        // Only an error drawable is set: img_zx shows when loading fails, with no fallback or crop
        // option given.
        Glide.with(mContext)
                .load(newsCover)
                .error(R.mipmap.img_zx)
                .into(holder.ivInfo);

        // Flag values other than 0 or 1 leave the tag's visibility from the holder's previous
        // binding.
        switch (isOnTop) {
            case 0:
                holder.tvStickTag.setVisibility(View.GONE);
                break;
            case 1:
                holder.tvStickTag.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return mList.size();
    }


     /**
      * Caches the views found by findViewById so each bind does not search the row again.
      */
     static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvInfoTitle;
        TextView tvStickTag;
        TextView tvInfoTime;
        ImageView ivInfo;
        public MyHolder(View itemView) {
            super(itemView);
            tvInfoTitle=(TextView)itemView.findViewById(R.id.tvInfoTitle);
            tvStickTag=(TextView)itemView.findViewById(R.id.tvStickTag);
            tvInfoTime=(TextView)itemView.findViewById(R.id.tvInfoTime);
            ivInfo=(ImageView)itemView.findViewById(R.id.ivInfo);
        }
    }
}
