/*
 * Fills the two text fields and hooks the back row, and unbind reverses both steps. The decor-view
 * constructor must run after setContentView, since each lookup throws when the id is missing or
 * the view is not the expected type.
 */
package com.brisatix.pad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

/**
 * Binds SmallProgramActivity's two texts and routes the back row's click to onViewClicked().
 */
public class SmallProgramActivity_ViewBinding implements Unbinder {
  private SmallProgramActivity target;

  /**
   * Kept only so unbind can detach the listener; the back row is not stored in any activity field.
   */
  private View viewBack;

  @UiThread
  public SmallProgramActivity_ViewBinding(SmallProgramActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallProgramActivity_ViewBinding(final SmallProgramActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBody1 = Utils.findRequiredViewAsType(source, R.id.tv_body_1, "field 'tvBody1'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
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
    SmallProgramActivity target = this.target;
    // Throws on a second unbind. Fields are cleared first, then the listener is removed so the
    // view no longer holds the captured activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBody1 = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
