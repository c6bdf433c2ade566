/*
 * Base RecyclerView adapter that inflates one item layout for every row and hands each row's data
 * to a subclass's convert method. It can also show a single placeholder row when the list is
 * empty. Empty mode is on only when an empty view or an empty layout id is set and the list has no
 * items. In empty mode getItemCount reports 1, getItemViewType returns EMPTY_VIEW_TYPE and binding
 * is skipped. Clicks and long clicks on every row go to one shared listener set through
 * setOnItemClickListener.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elsavan.examination.mvp.ui.holder.EmptyViewHolder;
import com.elsavan.examination.mvp.ui.holder.RecyclerViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reported only as the view type of the single placeholder row, so placeholder holders are
     * never reused for data rows, which use the default type 0.
     */
    private static final int EMPTY_VIEW_TYPE = 1;
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mList;
    protected LayoutInflater mInflater;
    /**
     * A nonzero value alone is enough to turn on empty mode once the list is empty.
     */
    private int mEmptyLayoutId;
    private View emptyView;
    protected MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, final int layoutId, List<T> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
        mList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout is inflated even when the returned holder wraps the empty view instead.
        View itemView = mInflater.inflate(mLayoutId, parent, false);
        // The branch is chosen from the current list state rather than from viewType; the two
        // agree because type 1 is reported only in empty mode.
        if (isEmpty()) {
            if (emptyView != null) {
                return new EmptyViewHolder(mContext, emptyView);
            } else {
                // Falls back to a plain item holder, which onBindViewHolder leaves unfilled while
                // the list stays empty.
                return new RecyclerViewHolder(mContext, itemView);
            }
        } else {
            final RecyclerViewHolder viewHolder = new RecyclerViewHolder(mContext, itemView);
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time, so it reflects later inserts or
                        // removals. It can be RecyclerView.NO_POSITION (-1) if the item has just
                        // been removed.
                        int position = viewHolder.getAdapterPosition();
                        // The long-click listener's boolean result decides whether releasing a long press fires this.
                        mOnItemClickListener.onItemClick(v, viewHolder, position);
                    }
                }
            });
            viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = viewHolder.getAdapterPosition();
                        return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                    }
                    // Returning false leaves the long press unconsumed when no listener is set.
                    return false;
                }
            });

            return viewHolder;

        }
    }

    /**
     * 设置空无数据时显示的view
     *
     * @param emptyView
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * 设置空无数据时显示的view
     *
     * @param emptyLayoutRes
     * @param rootParent     根布局，相当于传递LayoutParams，空值为null
     */
    public void setEmptyViewRes(int emptyLayoutRes, RecyclerView rootParent) {
        // The id is stored even when it is 0, and 0 keeps empty mode off unless an empty view was
        // also set.
        mEmptyLayoutId = emptyLayoutRes;
        if (mInflater != null && emptyLayoutRes != 0) {
            emptyView = mInflater.inflate(emptyLayoutRes, rootParent, false);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In empty mode the only row is the placeholder, so there is no list item to pass to
        // convert.
        if (isEmpty()) {
            return;
        }
        // Skips holders that are not RecyclerViewHolder, such as EmptyViewHolder.
        if (holder instanceof RecyclerViewHolder) {
            convert((RecyclerViewHolder) holder, mList.get(position), position);
        }
    }


    protected abstract void convert(RecyclerViewHolder holder, T t, int position);


    @Override
    public int getItemCount() {
        // Example: with an empty view set and no data there is 1 row; with no empty view and no
        // data there are 0 rows.
        return isEmpty() ? 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty())
            return EMPTY_VIEW_TYPE;
        return super.getItemViewType(position);
    }

    private boolean isEmpty() {
        // This calls mList.size(), so the list passed to the constructor must not be null.
        return (emptyView != null || mEmptyLayoutId != 0) && mList.size() == 0;
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position);
    }


}
