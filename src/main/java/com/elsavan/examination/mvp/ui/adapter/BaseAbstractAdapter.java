package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ListView/GridView adapters: holds the context, an inflater and the data list.
 * Subclasses only write getView.
 */
public abstract class BaseAbstractAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * The list handed to setListData, not a copy: callers change that list and then call
     * notifyDataSetChanged.
     */
    protected List<T> mListData = new ArrayList<>();

    public BaseAbstractAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setListData(List<T> listData) {
        // A null list is kept as an empty one, so getCount never throws.
        mListData = listData != null ? listData : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<T> getListData() {
        return mListData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public T getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
