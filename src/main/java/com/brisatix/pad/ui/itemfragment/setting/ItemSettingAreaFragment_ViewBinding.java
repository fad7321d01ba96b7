// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.ui.itemfragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import com.brisatix.pad.widget.EmptyLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ItemSettingAreaFragment_ViewBinding implements Unbinder {
  private ItemSettingAreaFragment target;

  private View view2131559000;

  @UiThread
  public ItemSettingAreaFragment_ViewBinding(final ItemSettingAreaFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'mListView'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_area, "method 'onViewClicked'");
    view2131559000 = view;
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
    ItemSettingAreaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mListView = null;

    view2131559000.setOnClickListener(null);
    view2131559000 = null;
  }
}
