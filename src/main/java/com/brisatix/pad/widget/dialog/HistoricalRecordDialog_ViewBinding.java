// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import com.brisatix.pad.widget.EmptyLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the refresh layout, the list, the text at R.id.tv_price and the charge-off view, and sends
 * charge-off and close clicks to the dialog.
 */
public class HistoricalRecordDialog_ViewBinding implements Unbinder {
  private HistoricalRecordDialog target;

  /**
   * Holds the charge-off view for unbind; the next field holds the close view, which has no dialog
   * field.
   */
  private View view2131558699;

  private View view2131558614;

  @UiThread
  public HistoricalRecordDialog_ViewBinding(HistoricalRecordDialog target) {
    // Uses the window's decor view as the search root, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoricalRecordDialog_ViewBinding(final HistoricalRecordDialog target, View source) {
    this.target = target;

    View view;
    // The list field is of the project's EmptyLayout type; a layout view of another class makes
    // this throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", EmptyLayout.class);
    // mTvAdrrears is filled from the view with id R.id.tv_price, so layout changes must keep that
    // id on a TextView.
    target.mTvAdrrears = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvAdrrears'", TextView.class);
    // tv_charge_offs is found once, cast to TextView for the field, and given the listener, so
    // both refer to one view.
    view = Utils.findRequiredView(source, R.id.tv_charge_offs, "field 'tv_charge_offs' and method 'onViewClicked'");
    target.tv_charge_offs = Utils.castView(view, R.id.tv_charge_offs, "field 'tv_charge_offs'", TextView.class);
    view2131558699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call onViewClicked with the clicked view; it must check the view to
        // separate charge-off from close.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricalRecordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mListView = null;
    target.mTvAdrrears = null;
    target.tv_charge_offs = null;

    // Removing the listeners keeps clicks after unbind from reaching the dialog whose fields were
    // just cleared.
    view2131558699.setOnClickListener(null);
    view2131558699 = null;
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
  }
}
