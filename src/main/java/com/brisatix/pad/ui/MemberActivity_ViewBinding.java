package com.brisatix.pad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

/**
 * Assigns and clears the two FrameLayout fields of MemberActivity.
 */
public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or is not a FrameLayout.
    target.flMemberLeft = Utils.findRequiredViewAsType(source, R.id.fl_member_left, "field 'flMemberLeft'", FrameLayout.class);
    target.flMemberRight = Utils.findRequiredViewAsType(source, R.id.fl_member_right, "field 'flMemberRight'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    // A second unbind throws. Clearing target means this binding keeps no reference to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMemberLeft = null;
    target.flMemberRight = null;
  }
}
