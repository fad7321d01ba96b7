/*
 * Assigns OpenOrderActivity's two FrameLayout fields from the views with ids fl_openorder_left and
 * fl_openorder_right, and nulls them again on unbind.
 */
package com.brisatix.pad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

public class OpenOrderActivity_ViewBinding implements Unbinder {
  private OpenOrderActivity target;

  @UiThread
  public OpenOrderActivity_ViewBinding(OpenOrderActivity target) {
    // Without an explicit source view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenOrderActivity_ViewBinding(OpenOrderActivity target, View source) {
    this.target = target;

    target.flOpenorderLeft = Utils.findRequiredViewAsType(source, R.id.fl_openorder_left, "field 'flOpenorderLeft'", FrameLayout.class);
    target.flOpenorderRight = Utils.findRequiredViewAsType(source, R.id.fl_openorder_right, "field 'flOpenorderRight'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenOrderActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flOpenorderLeft = null;
    target.flOpenorderRight = null;
  }
}
