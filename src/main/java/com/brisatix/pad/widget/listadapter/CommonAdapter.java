package com.brisatix.pad.widget.listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a list and one row layout. Subclasses fill a row by overriding convert or,
 * when they need the row index, convertPosition; getView calls both.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * Swaps in another list; the caller then calls notifyDataSetChanged.
     */
    public void setmDatas(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        T item = getItem(position);
        convert(viewHolder, item);
        convertPosition(viewHolder, item, position);
        return viewHolder.getConvertView();
    }

    public void convert(ViewHolder helper, T item) {
    }

    public void convertPosition(ViewHolder helper, T item, int position) {
    }
}
