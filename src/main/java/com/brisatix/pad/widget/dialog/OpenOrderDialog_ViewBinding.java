/*
 * Connects OpenOrderDialog's annotated fields to views found in the dialog's window and routes
 * clicks on the four buttons to onViewClicked. ButterKnife.bind(dialog) builds this object;
 * unbind() clears the fields and detaches the listeners, and it may be called only once.
 */
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

public class OpenOrderDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what makes a second unbind fail.
   */
  private OpenOrderDialog target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the dialog's
   * fields have been cleared.
   */
  private View buttnPrintUserView;
  private View buttnPrintBossView;
  private View buttnCloseView;
  private View buttnSubmitView;

  @UiThread
  public OpenOrderDialog_ViewBinding(OpenOrderDialog target) {
    // Searches from the decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenOrderDialog_ViewBinding(final OpenOrderDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not the expected type; the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_open1 = Utils.findRequiredViewAsType(source, R.id.tv_open1, "field 'tv_open1'", TextView.class);
    target.tv_open2 = Utils.findRequiredViewAsType(source, R.id.tv_open2, "field 'tv_open2'", TextView.class);
    target.tv_open3 = Utils.findRequiredViewAsType(source, R.id.tv_open3, "field 'tv_open3'", TextView.class);
    target.tv_open4 = Utils.findRequiredViewAsType(source, R.id.tv_open4, "field 'tv_open4'", TextView.class);
    target.tv_open5 = Utils.findRequiredViewAsType(source, R.id.tv_open5, "field 'tv_open5'", TextView.class);
    target.tv_open6 = Utils.findRequiredViewAsType(source, R.id.tv_open6, "field 'tv_open6'", TextView.class);
    target.tv_open7 = Utils.findRequiredViewAsType(source, R.id.tv_open7, "field 'tv_open7'", TextView.class);
    target.tv_open8 = Utils.findRequiredViewAsType(source, R.id.tv_open8, "field 'tv_open8'", TextView.class);
    target.ll_youhui = Utils.findRequiredViewAsType(source, R.id.ll_youhui, "field 'll_youhui'", LinearLayout.class);
    target.tv_youhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tv_youhui'", TextView.class);
    target.ll_peisong = Utils.findRequiredViewAsType(source, R.id.ll_peisong, "field 'll_peisong'", LinearLayout.class);
    target.tv_peisong = Utils.findRequiredViewAsType(source, R.id.tv_peisong, "field 'tv_peisong'", TextView.class);
    View view;
    // The print buttons are both fields and click sources, so the found view is cast for the field
    // and also gets a listener.
    view = Utils.findRequiredView(source, R.id.buttn_print_user, "field 'buttn_print_user' and method 'onViewClicked'");
    target.buttn_print_user = Utils.castView(view, R.id.buttn_print_user, "field 'buttn_print_user'", Button.class);
    buttnPrintUserView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main looper
    // re-enables it, so a quick double tap does not run onViewClicked twice, for example saving
    // the note twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttn_print_boss, "field 'buttn_print_boss' and method 'onViewClicked'");
    target.buttn_print_boss = Utils.castView(view, R.id.buttn_print_boss, "field 'buttn_print_boss'", Button.class);
    buttnPrintBossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit_billingnote = Utils.findRequiredViewAsType(source, R.id.edit_billingnote, "field 'edit_billingnote'", EditText.class);
    // Close and submit have no fields; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.buttn_close, "method 'onViewClicked'");
    buttnCloseView = view;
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
    OpenOrderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the dialog from holding its views after unbinding.
    target.tvTitle = null;
    target.tv_open1 = null;
    target.tv_open2 = null;
    target.tv_open3 = null;
    target.tv_open4 = null;
    target.tv_open5 = null;
    target.tv_open6 = null;
    target.tv_open7 = null;
    target.tv_open8 = null;
    target.ll_youhui = null;
    target.tv_youhui = null;
    target.ll_peisong = null;
    target.tv_peisong = null;
    target.buttn_print_user = null;
    target.buttn_print_boss = null;
    target.edit_billingnote = null;

    // Listeners are removed before the references are dropped, so a later click cannot reach
    // onViewClicked with null fields.
    buttnPrintUserView.setOnClickListener(null);
    buttnPrintUserView = null;
    buttnPrintBossView.setOnClickListener(null);
    buttnPrintBossView = null;
    buttnCloseView.setOnClickListener(null);
    buttnCloseView = null;
    buttnSubmitView.setOnClickListener(null);
    buttnSubmitView = null;
  }
}
