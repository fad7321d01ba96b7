// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a RechargeCardDialog: nine views go into the dialog's fields, four clickable views get a
 * debounced listener that calls onViewClicked with the clicked view, and unbind reverses both.
 * Only ll_zprice is both a field and a click target.
 */
public class RechargeCardDialog_ViewBinding implements Unbinder {
  private RechargeCardDialog target;

  /**
   * Kept for unbind, which needs this view to detach its listener even though the dialog's
   * ll_zprice field is cleared first.
   */
  private View view2131558688;

  private View view2131558614;

  private View view2131558629;

  private View view2131558686;

  @UiThread
  public RechargeCardDialog_ViewBinding(RechargeCardDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's layout must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeCardDialog_ViewBinding(final RechargeCardDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text only shapes that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_cardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tv_cardName'", TextView.class);
    target.tv_cprice = Utils.findRequiredViewAsType(source, R.id.tv_cprice, "field 'tv_cprice'", TextView.class);
    // ll_zprice is looked up once as a plain View so the same object can be cast into the field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.ll_zprice, "field 'll_zprice' and method 'onViewClicked'");
    target.ll_zprice = Utils.castView(view, R.id.ll_zprice, "field 'll_zprice'", LinearLayout.class);
    view2131558688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this binding calls the one onViewClicked, which has to branch on the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.tv_zprice = Utils.findRequiredViewAsType(source, R.id.tv_zprice, "field 'tv_zprice'", TextView.class);
    target.tv_zhprice = Utils.findRequiredViewAsType(source, R.id.tv_zhprice, "field 'tv_zhprice'", TextView.class);
    target.tv_fanwei = Utils.findRequiredViewAsType(source, R.id.tv_fanwei, "field 'tv_fanwei'", TextView.class);
    target.tv_user_balancename = Utils.findRequiredViewAsType(source, R.id.tv_user_balancename, "field 'tv_user_balancename'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // The close, submit and ll_cprice views are click targets only; the dialog has no field for
    // them, so unbind reaches them through these view fields alone.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttn_submit, "method 'onViewClicked'");
    view2131558629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cprice, "method 'onViewClicked'");
    view2131558686 = view;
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
    RechargeCardDialog target = this.target;
    // A null target means unbind already ran; throwing here stops the method before it touches
    // view fields that are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_cardName = null;
    target.tv_cprice = null;
    target.ll_zprice = null;
    target.tv_zprice = null;
    target.tv_zhprice = null;
    target.tv_fanwei = null;
    target.tv_user_balancename = null;
    target.tv_hint = null;

    // Each listener is detached before its view field is dropped; the anonymous listeners hold the
    // dialog, so leaving them set would keep it reachable from the views.
    view2131558688.setOnClickListener(null);
    view2131558688 = null;
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
    view2131558629.setOnClickListener(null);
    view2131558629 = null;
    view2131558686.setOnClickListener(null);
    view2131558686 = null;
  }
}
