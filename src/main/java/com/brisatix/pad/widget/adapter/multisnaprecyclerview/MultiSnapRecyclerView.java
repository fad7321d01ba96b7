/*
 * Attaches a MultiSnapHelper built around a StartSnapHelperDelegator when the view is constructed,
 * and passes setOnSnapListener through to that delegator.
 */
package com.brisatix.pad.widget.adapter.multisnaprecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView whose items snap to its start edge; setOnSnapListener hears where it snapped.
 */
public class MultiSnapRecyclerView extends RecyclerView {

    private final MultiSnapHelper snapHelper;

    public MultiSnapRecyclerView(Context context) {
        this(context, null);
    }

    public MultiSnapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSnapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper = new MultiSnapHelper(new StartSnapHelperDelegator());
        // Attaching installs the helper's fling and scroll listeners. Snapping needs a
        // LinearLayoutManager, because the delegator returns no snap view for any other layout
        // manager.
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnSnapListener(OnSnapListener listener) {
        snapHelper.setListener(listener);
    }
}
