/*
 * RecyclerView holder that wraps one item view and offers chainable setters for its child views,
 * looked up by id. Every setter goes through getView, which searches the item view with
 * findViewById once per id and then serves the child from a per-holder cache, so rebinding a
 * recycled holder does not search again. Each setter returns the holder itself so calls can be
 * strung together, and most cast the found child to the widget type they need, such as TextView or
 * ProgressBar.
 */
package com.elsavan.examination.mvp.ui.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to child view, filled lazily by getView and kept for the life of the
     * holder.
     */
    private SparseArray<View> mViews;
    /**
     * Root of every lookup; it is the same view handed to the superclass as itemView.
     */
    private View mConvertView;
    /**
     * Used only by setTextColorRes to turn a color resource id into a color value.
     */
    private Context mContext;

    public EmptyViewHolder(Context context,View itemView) {
        super(itemView);
        mContext=context;
        mConvertView = itemView;
        mViews = new SparseArray<View>();
    }

    /**
     * A null result from findViewById is stored, but get then returns null again, so that id is
     * searched on each call. Because the cast is unchecked, asking for the wrong widget type fails
     * with ClassCastException at the caller's assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }


    /**
     * 设置TextView的值
     *
     * @param viewId
     * @param text
     * @return
     */
    public EmptyViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 通过图片id设置ImageView
     *
     * @param viewId
     * @param resId
     * @return
     */
    public EmptyViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }


    /**
     * 设置ImageBitmap
     *
     * @param viewId
     * @param bitmap
     * @return
     */
    public EmptyViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置ImageDrawable
     *
     * @param viewId
     * @param drawable
     * @return
     */
    public EmptyViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param viewId
     * @param color
     * @return
     */
    public EmptyViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置背景Res
     *
     * @param viewId
     * @param backgroundRes
     * @return
     */
    public EmptyViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * 设置文本颜色
     *
     * @param viewId
     * @param textColor
     * @return
     */
    public EmptyViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public EmptyViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // Unlike setTextColor, which takes a ready color value, this takes a resource id and
        // resolves it through the stored context first.
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    @SuppressLint("NewApi")
    public EmptyViewHolder setAlpha(int viewId, float value) {
        // API 11 and above set the alpha on the view directly. Older versions fake it with an
        // animation whose start and end alpha are both the given value; zero duration plus
        // fillAfter keeps that alpha applied once it ends.
        if (Build.VERSION.SDK_INT >= 11) {
            getView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * 设置是否显示
     *
     * @param viewId
     * @param visible
     * @return
     */
    public EmptyViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden means GONE, so the view also stops taking up layout space; INVISIBLE is never
        // used here.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置是否使用超链接(Linkify.ALL)
     *
     * @param viewId
     * @return
     */
    public EmptyViewHolder linkify(int viewId) {

        TextView view = getView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 设置字体
     *
     * @param typeface
     * @return
     */
    public EmptyViewHolder setTypeface(Typeface typeface, int... viewIds) {

        // Applies the same typeface to each listed id in turn; with no ids passed, nothing
        // changes.
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // ORs in the subpixel flag so the paint flags already set on the view are kept.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 设置进度条
     *
     * @param viewId
     * @param progress
     * @return
     */
    public EmptyViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置进度条
     *
     * @param viewId
     * @param progress
     * @param max
     * @return
     */
    public EmptyViewHolder setProgress(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max; for example, with an old max of 100, setting 150 first would stick at 100 before
        // the max became 200.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置进度条的最大值
     *
     * @param viewId
     * @param max
     * @return
     */
    public EmptyViewHolder setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * 设置ratingbar分数
     *
     * @param viewId
     * @param rating
     * @return
     */
    public EmptyViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置ratingbar总分数
     *
     * @param viewId
     * @param rating
     * @param max
     * @return
     */
    public EmptyViewHolder setRating(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // Same order as setProgress with a max: the new max is set first, so the rating is not cut
        // to the old one.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置view的tag
     *
     * @param viewId
     * @param tag
     * @return
     */
    public EmptyViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * 设置view的tag
     *
     * @param viewId
     * @param key
     * @param tag
     * @return
     */
    public EmptyViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // View.setTag with a key requires an application resource id as the key; any other int
        // makes the view throw IllegalArgumentException.
        view.setTag(key, tag);
        return this;
    }

    /**
     * 设置view的checked
     *
     * @param viewId
     * @param checked
     * @return
     */
    public EmptyViewHolder setChecked(int viewId, boolean checked) {
        // The child must implement Checkable, or this cast throws ClassCastException.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 关于事件的
     */
    public EmptyViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public EmptyViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public EmptyViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
}
