package com.brisatix.pad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

/**
 * Assigns and clears the two FrameLayout fields of SettingActivity.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or is not a FrameLayout.
    target.flSettingLeft = Utils.findRequiredViewAsType(source, R.id.fl_setting_left, "field 'flSettingLeft'", FrameLayout.class);
    target.flSettingRightContent = Utils.findRequiredViewAsType(source, R.id.fl_setting_right_content, "field 'flSettingRightContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws. Clearing target means this binding keeps no reference to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSettingLeft = null;
    target.flSettingRightContent = null;
  }
}
