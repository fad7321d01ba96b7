/*
 * Generated-style binding that looks up the fragment's four annotated views by id when
 * constructed, and clears them again on unbind.
 */
package com.brisatix.pad.ui.itemfragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisatix.pad.R;
import com.brisatix.pad.widget.AutoGridView;

public class ItemSettingHandFragment_ViewBinding implements Unbinder {
  private ItemSettingHandFragment target;

  @UiThread
  public ItemSettingHandFragment_ViewBinding(ItemSettingHandFragment target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or has the wrong type; the quoted field name is
    // used in that error.
    target.mGvMethod = Utils.findRequiredViewAsType(source, R.id.gv_method, "field 'mGvMethod'", AutoGridView.class);
    target.mGvAdd = Utils.findRequiredViewAsType(source, R.id.gv_add, "field 'mGvAdd'", AutoGridView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSettingHandFragment target = this.target;
    // A second unbind throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvMethod = null;
    target.mGvAdd = null;
    target.tv_edit = null;
    target.ll_add = null;
  }
}
