package com.brisatix.pad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

/**
 * Assigns and clears the two FrameLayout fields of OrderListActivity.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or is not a FrameLayout.
    target.flOrderLeft = Utils.findRequiredViewAsType(source, R.id.fl_order_left, "field 'flOrderLeft'", FrameLayout.class);
    target.flOrderRight = Utils.findRequiredViewAsType(source, R.id.fl_order_right, "field 'flOrderRight'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind throws. Clearing target means this binding keeps no reference to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flOrderLeft = null;
    target.flOrderRight = null;
  }
}
