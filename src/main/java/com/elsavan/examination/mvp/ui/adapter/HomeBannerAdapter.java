/*
 * Supplies banner pages as plain ImageViews that fill the banner area and are cropped to cover it.
 * The list of BannerBean items is passed to the banner library's adapter.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsavan.examination.mvp.model.entity.app.BannerBean;
import com.elsavan.examination.mvp.ui.holder.BannerViewHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<BannerBean, BannerViewHolder> {
    public HomeBannerAdapter(List<BannerBean> mDatas) {
        super(mDatas);
        //设置数据
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is a bare ImageView built in code and sized to match its parent, rather than
        // inflated from a layout.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP scales the image to cover the whole page while keeping its aspect ratio,
        // cutting off whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }
}
