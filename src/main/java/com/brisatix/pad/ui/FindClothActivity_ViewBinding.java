/*
 * Connects the fields and the back-button click of a FindClothActivity to the views in its layout,
 * and undoes that link again. The constructor looks up each view by ID, stores it in the activity
 * field, and attaches a click listener to the back view. unbind must be called at most once, after
 * construction. It clears every field it set and removes the listener.
 */
package com.brisatix.pad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.brisatix.pad.R;
import com.brisatix.pad.widget.DivisionEditText;

public class FindClothActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; unbind checks this field to detect a second call.
     */
    private FindClothActivity target;

    /**
     * The back view is kept here so that unbind can remove its click listener after the activity's
     * fields are cleared.
     */
    private View llBackView;

    @UiThread
    public FindClothActivity_ViewBinding(FindClothActivity target) {
        // Uses the window's decor view as the search root, so the IDs are looked up across the
        // whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindClothActivity_ViewBinding(final FindClothActivity target, View source) {
        this.target = target;

        // The call throws if the ID is missing or the view has a different type; the quoted text
        // names the field in that error message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_sign, "field 'tabLayout'", SegmentTabLayout.class);
        target.mEditHangerCode = Utils.findRequiredViewAsType(source, R.id.edit_hanger_code, "field 'mEditHangerCode'", DivisionEditText.class);
        target.mEditWashingCode = Utils.findRequiredViewAsType(source, R.id.edit_washing_code, "field 'mEditWashingCode'", DivisionEditText.class);
        target.mLlHangcode1 = Utils.findRequiredViewAsType(source, R.id.ll_hangcode1, "field 'mLlHangcode1'", LinearLayout.class);
        target.mLlHangcode2 = Utils.findRequiredViewAsType(source, R.id.ll_hangcode2, "field 'mLlHangcode2'", LinearLayout.class);
        target.mLlHangcode3 = Utils.findRequiredViewAsType(source, R.id.ll_hangcode3, "field 'mLlHangcode3'", LinearLayout.class);
        target.mLlHangcode4 = Utils.findRequiredViewAsType(source, R.id.ll_hangcode4, "field 'mLlHangcode4'", LinearLayout.class);
        target.tv_hangcode1 = Utils.findRequiredViewAsType(source, R.id.tv_hangcode1, "field 'tv_hangcode1'", TextView.class);
        target.tv_hangcode_1 = Utils.findRequiredViewAsType(source, R.id.tv_hangcode_1, "field 'tv_hangcode_1'", TextView.class);
        target.tv_hangcode2 = Utils.findRequiredViewAsType(source, R.id.tv_hangcode2, "field 'tv_hangcode2'", TextView.class);
        target.tv_hangcode3 = Utils.findRequiredViewAsType(source, R.id.tv_hangcode3, "field 'tv_hangcode3'", TextView.class);
        target.tv_handercode4 = Utils.findRequiredViewAsType(source, R.id.tv_handercode4, "field 'tv_handercode4'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        llBackView = view;
        // Butter Knife's debouncing listener drops repeat clicks that arrive while a click is
        // still being handled, so a double tap on back triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        FindClothActivity target = this.target;
        // A second unbind call fails here, before anything is cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.mEditHangerCode = null;
        target.mEditWashingCode = null;
        target.mLlHangcode1 = null;
        target.mLlHangcode2 = null;
        target.mLlHangcode3 = null;
        target.mLlHangcode4 = null;
        target.tv_hangcode1 = null;
        target.tv_hangcode_1 = null;
        target.tv_hangcode2 = null;
        target.tv_hangcode3 = null;
        target.tv_handercode4 = null;

        // The anonymous listener holds a reference to the activity, so it is removed to keep the
        // view from keeping the activity reachable.
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
