/*
 * Forwards each SnapHelper callback, and the listener, to the delegator it was built with, so all
 * snapping rules live in the delegator.
 */
package com.brisatix.pad.widget.adapter.multisnaprecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * SnapHelper that leaves where to snap to its delegator.
 */
class MultiSnapHelper extends SnapHelper {

    private final BaseSnapHelperDelegator delegator;

    MultiSnapHelper(BaseSnapHelperDelegator delegator) {
        this.delegator = delegator;
    }

    void setListener(OnSnapListener listener) {
        delegator.setListener(listener);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // SnapHelper asks for this once a snap view has been chosen; the returned pair is the x
        // and y scroll to run.
        return delegator.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Called when scrolling settles; a null return means no snap scroll runs.
        return delegator.findSnapView(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Called on a fling; RecyclerView.NO_POSITION leaves the fling to the normal scroll.
        return delegator.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }
}
