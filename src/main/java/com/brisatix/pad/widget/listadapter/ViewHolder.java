/*
 * Holds one inflated list row for CommonAdapter and caches the child views looked up in it, so
 * refilling a recycled row skips repeated findViewById calls. get either inflates a new row, whose
 * holder stores itself as the row's tag, or takes that holder back from a recycled row and updates
 * its position. The chained setters resolve ids through getView, which fills the cache on first
 * use.
 */
package com.brisatix.pad.widget.listadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for CommonAdapter. The row view is inflated once and kept as its own tag; the views
 * looked up by id are cached in the holder.
 */
public class ViewHolder {
    /**
     * Keyed by view id and never cleared, because a holder stays tied to the single row it
     * inflated.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mViews = new SparseArray<>();
        this.mPosition = position;
        // attachToRoot is false because the ListView adds the row itself; parent only supplies the
        // layout params.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder of a recycled row, or inflates a new row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled row whose tag is not a ViewHolder is not reused, and a new row is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // One holder serves many positions as rows are recycled, so the position must be refreshed
        // on every reuse.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // SparseArray.get returns null both for a missing key and for a stored null, so an id
        // absent from the layout is searched for again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Erasure moves the real cast to the caller's assignment, so a view of the wrong type
        // fails there with ClassCastException.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackground(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
