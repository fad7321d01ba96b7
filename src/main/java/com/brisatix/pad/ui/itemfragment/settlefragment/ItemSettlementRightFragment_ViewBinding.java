/*
 * Binds the card, coupon, price-hint and submit views of a layout to an
 * ItemSettlementRightFragment and sends four views' clicks to a single handler. The constructor
 * finds each view by id, stores the typed ones in the fragment's fields and, for each clickable
 * view, installs a DebouncingOnClickListener that forwards to target.onViewClicked. It also keeps
 * those clickable views in private fields, so unbind can clear the fragment's fields and then take
 * the listeners off the same views.
 */
package com.brisatix.pad.ui.itemfragment.settlefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

public class ItemSettlementRightFragment_ViewBinding implements Unbinder {
  private ItemSettlementRightFragment target;

  /**
   * This and the next three fields keep the clickable views for unbind, including the
   * rl_order_prcie view, which has no field on the fragment.
   */
  private View view2131231093;

  private View view2131231107;

  private View view2131230814;

  private View view2131231258;

  @UiThread
  public ItemSettlementRightFragment_ViewBinding(final ItemSettlementRightFragment target,
      View source) {
    this.target = target;

    // view is reused. For each clickable view the code finds it untyped, casts it into the
    // fragment field, then attaches the listener to that same object.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'll_card' and method 'onViewClicked'");
    target.ll_card = Utils.castView(view, R.id.ll_card, "field 'll_card'", LinearLayout.class);
    view2131231093 = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession and passes the
    // others to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked with the clicked view, so the fragment
        // has to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tv_card_hint = Utils.findRequiredViewAsType(source, R.id.tv_card_hint, "field 'tv_card_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon' and method 'onViewClicked'");
    target.ll_coupon = Utils.castView(view, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_coupon_hint = Utils.findRequiredViewAsType(source, R.id.tv_coupon_hint, "field 'tv_coupon_hint'", TextView.class);
    target.tv_realfree = Utils.findRequiredViewAsType(source, R.id.tv_realfree, "field 'tv_realfree'", TextView.class);
    target.tv_real_hint = Utils.findRequiredViewAsType(source, R.id.tv_real_hint, "field 'tv_real_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttn_submit, "field 'buttn_submit' and method 'onViewClicked'");
    target.buttn_submit = Utils.castView(view, R.id.buttn_submit, "field 'buttn_submit'", TextView.class);
    view2131230814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_order_prcie is bound only for its click. It still must exist in the layout, or
    // findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.rl_order_prcie, "method 'onViewClicked'");
    view2131231258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Like the constructor, this relies on target being set: a second call throws
   * IllegalStateException because target is cleared first.
   */
  @Override
  @CallSuper
  public void unbind() {
    ItemSettlementRightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_card = null;
    target.tv_card_hint = null;
    target.ll_coupon = null;
    target.tv_coupon_hint = null;
    target.tv_realfree = null;
    target.tv_real_hint = null;
    target.buttn_submit = null;

    // The anonymous listeners capture target, so detaching them removes the views' hold on the
    // fragment.
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131231258.setOnClickListener(null);
    view2131231258 = null;
  }
}
