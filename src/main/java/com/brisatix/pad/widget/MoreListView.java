package com.brisatix.pad.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks its listener for the next page once its last row is on screen. A footer
 * shows "加载中..." while a page is loading and "没有更多了" when the last page has arrived.
 */
public class MoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnMoreListViewListener {
        void onLoadMoreList();
    }

    private OnMoreListViewListener mListener;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mFooterText;
    /**
     * True from a refresh or a load-more request until the page is reported back.
     */
    private boolean mLoading;
    private boolean mHasMore;

    public MoreListView(Context context) {
        super(context);
        init(context);
    }

    public MoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        FrameLayout footer = new FrameLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooterText.setTextColor(0xff999999);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mFooterText.setPadding(0, padding, 0, padding);
        mFooterText.setVisibility(View.GONE);
        footer.addView(mFooterText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    /**
     * No page is asked for while the refresh layout is refreshing.
     */
    public void setOnMoreListViewListener(OnMoreListViewListener listener, SwipeRefreshLayout refreshLayout) {
        this.mListener = listener;
        this.mRefreshLayout = refreshLayout;
    }

    /**
     * A reload from the first page is under way: no load-more until it is reported.
     */
    public void clearAll() {
        mLoading = true;
        mHasMore = false;
        mFooterText.setVisibility(View.GONE);
    }

    /**
     * A page has arrived. hasMore tells whether another page may follow.
     */
    public void loadComplete(boolean hasMore, boolean showEnd) {
        mLoading = false;
        mHasMore = hasMore;
        if (!hasMore && showEnd) {
            mFooterText.setText("没有更多了");
            mFooterText.setVisibility(View.VISIBLE);
        } else {
            mFooterText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListener == null || mLoading || !mHasMore) {
            return;
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            return;
        }
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mFooterText.setText("加载中...");
            mFooterText.setVisibility(View.VISIBLE);
            mListener.onLoadMoreList();
        }
    }
}
