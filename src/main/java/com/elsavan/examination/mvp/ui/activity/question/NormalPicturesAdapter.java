/*
 * Shows a grid of image URLs read-only, reusing the pictures tile layout and loading each URL into
 * it with Glide.
 */
package com.elsavan.examination.mvp.ui.activity.question;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.adapter.BaseAbstractAdapter;

/**
 * A read-only grid of image URLs: PicturesAdapter's tile without the add and delete parts.
 */
public class NormalPicturesAdapter extends BaseAbstractAdapter<String> {

    public NormalPicturesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused as it is, so the lines below reset its visibility on every
            // call.
            convertView = mLayoutInflater.inflate(R.layout.layout_pictures_item, parent, false);
        }
        convertView.findViewById(R.id.llAddAction).setVisibility(View.GONE);
        convertView.findViewById(R.id.ivDelete).setVisibility(View.GONE);
        convertView.findViewById(R.id.flImageContent).setVisibility(View.VISIBLE);
        ImageView imgItem = convertView.findViewById(R.id.imgItem);
        // Each entry is handed to Glide as the load source, and Glide cancels the earlier load on
        // a reused ImageView.
        Glide.with(mContext).load(mListData.get(position)).into(imgItem);
        return convertView;
    }
}
