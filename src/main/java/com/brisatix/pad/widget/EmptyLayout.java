package com.brisatix.pad.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * A MoreListView with an empty state: "暂无数据" is shown in its place when a load has finished
 * with no rows. Loading shows through the refresh layout's spinner and the list's footer.
 */
public class EmptyLayout extends FrameLayout {

    private MoreListView mListView;
    private TextView mEmptyView;
    private ListAdapter mAdapter;
    /**
     * Row count of a full page, taken from the first page after clearAll.
     */
    private int mPageSize;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mAdapter.getCount() > 0) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    };

    public EmptyLayout(Context context) {
        super(context);
        init(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mListView = new MoreListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new TextView(context);
        mEmptyView.setText("暂无数据");
        mEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mEmptyView.setTextColor(0xff999999);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(View.GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setOnMoreListViewListener(MoreListView.OnMoreListViewListener listener, SwipeRefreshLayout refreshLayout) {
        mListView.setOnMoreListViewListener(listener, refreshLayout);
    }

    /**
     * Called before reloading from the first page.
     */
    public void clearAll() {
        mPageSize = 0;
        mEmptyView.setVisibility(View.GONE);
        mListView.clearAll();
    }

    /**
     * The whole list has arrived: nothing more to load.
     */
    public void loadFinsh() {
        mListView.loadComplete(false, false);
        showEmptyIfNoRows();
    }

    /**
     * A page has arrived. nextPageIndex is the page to ask for next (2 after the first page) and
     * loadedCount the rows loaded so far. Another page is asked for only while full pages come.
     */
    public void loadMore(int nextPageIndex, int loadedCount) {
        boolean hasMore;
        if (nextPageIndex <= 2) {
            mPageSize = loadedCount;
            hasMore = loadedCount > 0;
        } else {
            hasMore = mPageSize > 0 && loadedCount >= (nextPageIndex - 1) * mPageSize;
        }
        mListView.loadComplete(hasMore, loadedCount > 0);
        showEmptyIfNoRows();
    }

    private void showEmptyIfNoRows() {
        boolean empty = mAdapter == null || mAdapter.getCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * The refresh layout asks its child whether it can scroll up; the answer is the list's.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return mListView.canScrollVertically(direction);
    }
}
