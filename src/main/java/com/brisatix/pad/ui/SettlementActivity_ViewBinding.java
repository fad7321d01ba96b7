// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires three clicks of SettlementActivity to its onViewClicked methods without assigning any
 * field on the activity.
 */
public class SettlementActivity_ViewBinding implements Unbinder {
  private SettlementActivity target;

  /**
   * The three clicked views are held only so that unbind can remove their listeners.
   */
  private View view2131558779;

  private View view2131558780;

  private View view2131558781;

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    View view;
    // The back image is looked up only for its click, and the lookup throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.settle_img_back, "method 'onViewClicked'");
    view2131558779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener calls the no-argument onViewClicked, unlike the card and coupon rows,
        // which pass the clicked view.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settle_account_tv_card, "method 'onViewClicked'");
    view2131558780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settle_account_tv_coupon, "method 'onViewClicked'");
    view2131558781 = view;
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
    // Throws on a second unbind; there are no activity fields to clear, so only target is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Listeners are removed so the views drop their hold on the captured activity.
    view2131558779.setOnClickListener(null);
    view2131558779 = null;
    view2131558780.setOnClickListener(null);
    view2131558780 = null;
    view2131558781.setOnClickListener(null);
    view2131558781 = null;
  }
}
