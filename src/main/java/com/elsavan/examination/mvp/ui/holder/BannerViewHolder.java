package com.elsavan.examination.mvp.ui.holder;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static, so every holder shares it: each constructor call overwrites it, and it refers to the
     * ImageView of the most recently created holder.
     */
    public static ImageView imageView;

    public BannerViewHolder(ImageView itemView) {
        super(itemView);
        imageView = itemView;
    }
}
