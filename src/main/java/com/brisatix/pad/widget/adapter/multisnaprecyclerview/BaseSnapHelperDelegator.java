/*
 * Declares, at package visibility, the four snap operations that a concrete helper for a
 * multi-snap RecyclerView must supply: listener hookup, snap distance, snap view and target
 * position.
 */
package com.brisatix.pad.widget.adapter.multisnaprecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract class BaseSnapHelperDelegator {
    abstract void setListener(OnSnapListener listener);

    abstract int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView);

    abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);
}
