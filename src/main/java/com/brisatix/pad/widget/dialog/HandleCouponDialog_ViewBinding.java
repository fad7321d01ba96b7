/*
 * Connects HandleCouponDialog's annotated fields and click handler to views found in its window.
 * The constructor looks up each required view by id, assigns it to the matching field, and wires
 * tv_close, buttn_submit and ll_c7 to onViewClicked through debouncing listeners. It keeps those
 * three views so unbind can detach their listeners, and unbind nulls every field it assigned.
 * Unbinding works once; the cleared target makes a second call throw.
 */
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

public class HandleCouponDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it to tell whether it has already
   * run.
   */
  private HandleCouponDialog target;

  private View tvCloseView;
  private View buttnSubmitView;
  private View llC7View;

  @UiThread
  public HandleCouponDialog_ViewBinding(HandleCouponDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandleCouponDialog_ViewBinding(final HandleCouponDialog target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the requested class; the quoted
    // text names the field in that failure.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mAutoCList = Utils.findRequiredViewAsType(source, R.id.agridview_couponlist, "field 'mAutoCList'", GridView.class);
    target.tv_c1 = Utils.findRequiredViewAsType(source, R.id.tv_c1, "field 'tv_c1'", TextView.class);
    target.tv_c2 = Utils.findRequiredViewAsType(source, R.id.tv_c2, "field 'tv_c2'", TextView.class);
    target.tv_c3 = Utils.findRequiredViewAsType(source, R.id.tv_c3, "field 'tv_c3'", TextView.class);
    target.tv_c4 = Utils.findRequiredViewAsType(source, R.id.tv_c4, "field 'tv_c4'", TextView.class);
    target.tv_c5 = Utils.findRequiredViewAsType(source, R.id.tv_c5, "field 'tv_c5'", TextView.class);
    target.tv_c6 = Utils.findRequiredViewAsType(source, R.id.tv_c6, "field 'tv_c6'", TextView.class);
    target.tv_c7 = Utils.findRequiredViewAsType(source, R.id.tv_c7, "field 'tv_c7'", TextView.class);
    target.tv_c8 = Utils.findRequiredViewAsType(source, R.id.tv_c8, "field 'tv_c8'", TextView.class);
    target.ll_c5 = Utils.findRequiredViewAsType(source, R.id.ll_c5, "field 'll_c5'", LinearLayout.class);
    target.tv_cc5 = Utils.findRequiredViewAsType(source, R.id.tv_cc5, "field 'tv_cc5'", TextView.class);
    target.ll_c2 = Utils.findRequiredViewAsType(source, R.id.ll_c2, "field 'll_c2'", LinearLayout.class);
    target.ll_c3 = Utils.findRequiredViewAsType(source, R.id.ll_c3, "field 'll_c3'", LinearLayout.class);
    target.ll_c1 = Utils.findRequiredViewAsType(source, R.id.ll_c1, "field 'll_c1'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    tvCloseView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not open two keypads or two confirmation prompts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttn_submit, "method 'onViewClicked'");
    buttnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_c7, "method 'onViewClicked'");
    llC7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HandleCouponDialog target = this.target;
    // Clearing target before anything else makes any later call fail here instead of touching
    // views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mAutoCList = null;
    target.tv_c1 = null;
    target.tv_c2 = null;
    target.tv_c3 = null;
    target.tv_c4 = null;
    target.tv_c5 = null;
    target.tv_c6 = null;
    target.tv_c7 = null;
    target.tv_c8 = null;
    target.ll_c5 = null;
    target.tv_cc5 = null;
    target.ll_c2 = null;
    target.ll_c3 = null;
    target.ll_c1 = null;

    // Removing the listeners stops these views from calling into the dialog after unbinding, and
    // dropping the references lets them be released.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    buttnSubmitView.setOnClickListener(null);
    buttnSubmitView = null;
    llC7View.setOnClickListener(null);
    llC7View = null;
  }
}
