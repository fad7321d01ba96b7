/*
 * Connects PayBackDialog's annotated fields and click handler to its views. The constructor looks
 * up each view by id in the source view, assigns it to the dialog's fields and keeps the three
 * clickable views. Each clickable view forwards taps to onViewClicked through a
 * DebouncingOnClickListener. unbind nulls the fields, removes the listeners and can run only once.
 */
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

public class PayBackDialog_ViewBinding implements Unbinder {
  private PayBackDialog target;

  private View tvCardView;

  private View tvCloseView;

  private View buttnSubmitView;

  @UiThread
  public PayBackDialog_ViewBinding(PayBackDialog target) {
    // Searches the dialog's window decor view, so it has to run after setContentView, as
    // PayBackDialog.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBackDialog_ViewBinding(final PayBackDialog target, View source) {
    this.target = target;

    // A missing view or a wrong type fails here with a message that includes the quoted field
    // description.
    target.tv_orderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tv_orderId'", TextView.class);
    target.tv_cothe = Utils.findRequiredViewAsType(source, R.id.tv_cothe, "field 'tv_cothe'", TextView.class);
    target.edit_desc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'edit_desc'", EditText.class);
    // tv_card is both a bound field and a click target, so it is looked up once, cast, and kept
    // for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_card, "field 'tv_card' and method 'onViewClicked'");
    target.tv_card = Utils.castView(view, R.id.tv_card, "field 'tv_card'", TextView.class);
    tvCardView = view;
    // The debouncing listener drops rapid repeat taps, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit_price = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'edit_price'", EditText.class);
    target.tv_clues = Utils.findRequiredViewAsType(source, R.id.tv_clues, "field 'tv_clues'", TextView.class);
    // tv_close and buttn_submit only have click bindings, so only the local view references are
    // kept.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    tvCloseView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBackDialog target = this.target;
    // A second call throws. PayBackDialog.dismiss nulls its unbinder to avoid this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_orderId = null;
    target.tv_cothe = null;
    target.edit_desc = null;
    target.tv_card = null;
    target.edit_price = null;
    target.tv_clues = null;

    // Removing the listeners stops the views from holding references to the dialog after
    // unbinding.
    tvCardView.setOnClickListener(null);
    tvCardView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    buttnSubmitView.setOnClickListener(null);
    buttnSubmitView = null;
  }
}
