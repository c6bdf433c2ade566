/*
 * RecyclerView holder whose whole item view is an ImageView, kept in a public field so binding
 * code can set the image directly.
 */
package com.elsavan.examination.mvp.ui.holder;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The ImageView of this holder.
     */
    public ImageView imageView;

    public BannerViewHolder(ImageView itemView) {
        super(itemView);
        imageView = itemView;
    }
}
