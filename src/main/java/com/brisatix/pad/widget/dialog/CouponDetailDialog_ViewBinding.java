/*
 * ButterKnife binder for CouponDetailDialog. It finds each annotated TextView by id in the given
 * view tree and fails if one is missing or has the wrong type. It sends clicks on the close and
 * delete views to onViewClicked. unbind() reverses this: it nulls the dialog's fields and detaches
 * both listeners, and it may run only once.
 */
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

public class CouponDetailDialog_ViewBinding implements Unbinder {
  private CouponDetailDialog target;

  /**
   * The clicked views are kept so unbind() can remove their listeners. The delete view has no
   * field on the target, so this is its only reference.
   */
  private View closeView;

  private View deleteView;

  @UiThread
  public CouponDetailDialog_ViewBinding(CouponDetailDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDetailDialog_ViewBinding(final CouponDetailDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_c1 = Utils.findRequiredViewAsType(source, R.id.tv_c1, "field 'tv_c1'", TextView.class);
    target.tv_satrtFee1 = Utils.findRequiredViewAsType(source, R.id.tv_satrtFee1, "field 'tv_satrtFee1'", TextView.class);
    target.tv_c2 = Utils.findRequiredViewAsType(source, R.id.tv_c2, "field 'tv_c2'", TextView.class);
    target.tv_c3 = Utils.findRequiredViewAsType(source, R.id.tv_c3, "field 'tv_c3'", TextView.class);
    target.tv_qtype = Utils.findRequiredViewAsType(source, R.id.tv_qtype, "field 'tv_qtype'", TextView.class);
    target.tv_c4 = Utils.findRequiredViewAsType(source, R.id.tv_c4, "field 'tv_c4'", TextView.class);
    target.tv_xz = Utils.findRequiredViewAsType(source, R.id.tv_xz, "field 'tv_xz'", TextView.class);
    target.tv_frequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tv_frequency'", TextView.class);
    target.tv_c5 = Utils.findRequiredViewAsType(source, R.id.tv_c5, "field 'tv_c5'", TextView.class);
    target.tv_c6 = Utils.findRequiredViewAsType(source, R.id.tv_c6, "field 'tv_c6'", TextView.class);
    target.tv_c7 = Utils.findRequiredViewAsType(source, R.id.tv_c7, "field 'tv_c7'", TextView.class);
    target.tv_c8 = Utils.findRequiredViewAsType(source, R.id.tv_c8, "field 'tv_c8'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_startuseFee = Utils.findRequiredViewAsType(source, R.id.tv_startuseFee, "field 'tv_startuseFee'", TextView.class);
    target.tv_lname = Utils.findRequiredViewAsType(source, R.id.tv_lname, "field 'tv_lname'", TextView.class);
    target.tv_maxname = Utils.findRequiredViewAsType(source, R.id.tv_maxname, "field 'tv_maxname'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // tv_close is both a field and a click source. It is found once, cast to TextView for the
    // field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClicked'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    closeView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so one tap cannot start the close or delete flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the method is bound here. The view must exist, but the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing this.target first makes a second call throw "Bindings already cleared." After this,
   * every bound field on the dialog is null and the two views no longer hold listeners that refer
   * back to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    CouponDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_c1 = null;
    target.tv_satrtFee1 = null;
    target.tv_c2 = null;
    target.tv_c3 = null;
    target.tv_qtype = null;
    target.tv_c4 = null;
    target.tv_xz = null;
    target.tv_frequency = null;
    target.tv_c5 = null;
    target.tv_c6 = null;
    target.tv_c7 = null;
    target.tv_c8 = null;
    target.tv_count = null;
    target.tv_name = null;
    target.tv_startuseFee = null;
    target.tv_lname = null;
    target.tv_maxname = null;
    target.tv_desc = null;
    target.tv_date = null;
    target.tv_close = null;

    closeView.setOnClickListener(null);
    closeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
