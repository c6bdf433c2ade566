/*
 * Lists image URLs in which the string "default" stands for an add-picture cell. getView switches
 * each recycled row between two states. The add state forwards taps to the registered
 * SelectorIntentListener. The image state loads the URL with Glide and shows a delete button.
 * Delete removes that entry from the shared data list, puts the add cell back if none is left, and
 * redraws the list. With no listener set, taps on the add cell do nothing.
 */
package com.elsavan.examination.mvp.ui.activity.question;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.adapter.BaseAbstractAdapter;
import com.elsavan.examination.mvp.ui.widget.RoundImageView;

public class PicturesAdapter extends BaseAbstractAdapter<String> {


    /**
     * Compared with equals, so any data item equal to this string is drawn as the add cell rather
     * than as an image.
     */
    public static final String DEFAULT_ADD = "default";

    public interface SelectorIntentListener {
        void intentToSelector();
    }

    private SelectorIntentListener selectorIntentListener;

    public PicturesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row view gets a holder stored in its tag and a recycled one reads it back, so the
        // view lookups run only once per row view.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_pictures_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imgUrl = mListData.get(position);
        if (DEFAULT_ADD.equals(imgUrl)) {
            // Both branches set both visibilities, because a recycled row may still be showing the
            // other state.
            holder.llAddAction.setVisibility(View.VISIBLE);
            holder.flImageContent.setVisibility(View.GONE);
            holder.llAddAction.setOnClickListener(v-> {
                if (selectorIntentListener != null) {
                    selectorIntentListener.intentToSelector();
                }
            });
        } else {
            holder.llAddAction.setVisibility(View.GONE);
            holder.flImageContent.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imgUrl)
                    .into(holder.imgItem);
            holder.ivDelete.setOnClickListener(v -> {
                // Worked case: with [a, b, default], deleting a leaves [b, default]; with three
                // images and no sentinel, deleting one leaves two and appends the add cell at the
                // end.
                mListData.remove(position);
                boolean existDefault = false;
                for (int i = 0; i < mListData.size(); i++) {
                    if (DEFAULT_ADD.equals(mListData.get(i))) {
                        existDefault = true;
                    }
                }
                if (!existDefault) {
                    mListData.add(DEFAULT_ADD);
                }
                notifyDataSetChanged();
            });
        }

        return convertView;
    }

    public void setSelectorIntentListener(SelectorIntentListener selectorIntentListener) {
        this.selectorIntentListener = selectorIntentListener;
    }

    /**
     * Its fields are filled by ButterKnife.bind from the ids in the annotations.
     */
    static class ViewHolder {
        @BindView(R.id.imgItem)
        RoundImageView imgItem;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.flImageContent)
        FrameLayout flImageContent;
        @BindView(R.id.llAddAction)
        LinearLayout llAddAction;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
