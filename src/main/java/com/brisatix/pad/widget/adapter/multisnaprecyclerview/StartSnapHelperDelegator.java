/*
 * Computes snapping for a linear RecyclerView so the item nearest the start edge lines up with the
 * start padding. findSnapView picks that item when scrolling stops, and
 * calculateDistanceToFinalSnap turns it into a scroll offset on the scroll axis.
 * findTargetSnapPosition chooses the fling target from the item straddling the start edge. One
 * OrientationHelper is cached per layout manager and shared by these paths.
 */
package com.brisatix.pad.widget.adapter.multisnaprecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps the item nearest the start edge to that edge. A fling moves one item forward or back.
 * Once a snap has settled (or the list rests at its end), the listener gets the position of the
 * page snapped to; at the end that is the last position.
 */
class StartSnapHelperDelegator extends BaseSnapHelperDelegator {

    private OnSnapListener listener;
    /**
     * Cached together with helperLayoutManager and rebuilt whenever a different layout manager is
     * passed in.
     */
    private OrientationHelper orientationHelper;
    private RecyclerView.LayoutManager helperLayoutManager;

    @Override
    void setListener(OnSnapListener listener) {
        this.listener = listener;
    }

    private OrientationHelper getHelper(RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null || helperLayoutManager != layoutManager) {
            // Horizontal managers measure along x, and all others along y.
            orientationHelper = layoutManager.canScrollHorizontally()
                    ? OrientationHelper.createHorizontalHelper(layoutManager)
                    : OrientationHelper.createVerticalHelper(layoutManager);
            helperLayoutManager = layoutManager;
        }
        return orientationHelper;
    }

    @Override
    int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        // Positive when the item starts after the edge. An item starting at 40 with a start
        // padding of 16 gives 24, which scrolls the list forward by 24.
        int distance = distanceToStart(layoutManager, targetView);
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance;
        } else {
            out[1] = distance;
        }
        return out;
    }

    @Override
    View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int itemCount = layoutManager.getItemCount();
        // When the last item is fully shown and item 0 is not, the list cannot scroll further.
        // When everything fits on screen, item 0 is fully visible, so the normal search below runs
        // instead.
        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == itemCount - 1
                && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
            // The list cannot scroll further: it rests on the last page.
            notifySnapped(itemCount - 1);
            // Null means no snap scroll, so the list keeps its end position.
            return null;
        }
        OrientationHelper helper = getHelper(layoutManager);
        int start = helper.getStartAfterPadding();
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(helper.getDecoratedStart(child) - start);
            // The strict less-than keeps the earlier child on a tie.
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        // Only an item already sitting on the edge is reported. Otherwise the snap scroll runs
        // first, and a later call reports the item once it has settled.
        if (closest != null && closestDistance == 0) {
            notifySnapped(layoutManager.getPosition(closest));
        }
        return closest;
    }

    @Override
    int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View current = findFirstAtStart(layoutManager);
        if (current == null) {
            return RecyclerView.NO_POSITION;
        }
        int position = layoutManager.getPosition(current);
        // A zero velocity counts as backward.
        boolean forward = layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;
        // Forward moves to the next item, and backward snaps back to the item straddling the edge.
        // Example: with item 3 partly scrolled past the start, forward gives 4 and backward gives
        // 3.
        int target = forward ? position + 1 : position;
        int last = layoutManager.getItemCount() - 1;
        // The result is clamped into 0..last, so a forward fling on the last item stays there.
        return Math.max(0, Math.min(target, last));
    }

    /**
     * The child whose start edge is at or just before the start of the list.
     */
    private View findFirstAtStart(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.getChildCount() == 0) {
            return null;
        }
        OrientationHelper helper = getHelper(layoutManager);
        int start = helper.getStartAfterPadding();
        View first = null;
        int firstStart = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            // A child counts only if its end is past the edge, and of those the one starting
            // earliest wins. With the edge at 0, a child spanning -50..100 beats one spanning
            // 100..250.
            if (helper.getDecoratedEnd(child) > start && childStart < firstStart) {
                firstStart = childStart;
                first = child;
            }
        }
        return first;
    }

    private int distanceToStart(RecyclerView.LayoutManager layoutManager, View targetView) {
        OrientationHelper helper = getHelper(layoutManager);
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private void notifySnapped(int position) {
        if (listener != null) {
            listener.snapped(position);
        }
    }
}
