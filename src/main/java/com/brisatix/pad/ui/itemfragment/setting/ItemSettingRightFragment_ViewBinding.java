/*
 * Connects ItemSettingRightFragment's mRecyclerView to the rv_setting_list view under the given
 * root, requiring that view to exist, and clears the field again on unbind.
 */
package com.brisatix.pad.ui.itemfragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

public class ItemSettingRightFragment_ViewBinding implements Unbinder {
    private ItemSettingRightFragment target;

    @UiThread
    public ItemSettingRightFragment_ViewBinding(ItemSettingRightFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_setting_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemSettingRightFragment target = this.target;
        // A second unbind throws, because target is set to null on the first. The field is also
        // cleared so the fragment keeps no stale view.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
