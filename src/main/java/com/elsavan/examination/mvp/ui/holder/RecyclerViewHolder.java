package com.elsavan.examination.mvp.ui.holder;

import android.content.Context;
import android.view.View;

/**
 * Row holder of BaseRecyclerAdapter: the view cache and the setters are EmptyViewHolder's.
 */
public class RecyclerViewHolder extends EmptyViewHolder {

    public RecyclerViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
