// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import com.brisatix.pad.widget.EmptyLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the dialog's list, refresh and tab fields from its layout and routes close clicks to the
 * dialog; unbind reverses both.
 */
public class CardRecordDialog_ViewBinding implements Unbinder {
  private CardRecordDialog target;

  /**
   * Keeps the close view, which has no field on the dialog, so unbind can still detach its
   * listener.
   */
  private View view2131558614;

  @UiThread
  public CardRecordDialog_ViewBinding(CardRecordDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must be set before
    // this runs or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardRecordDialog_ViewBinding(final CardRecordDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw IllegalStateException whose message
    // includes the quoted field text.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", EmptyLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view2131558614 = view;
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
    CardRecordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.refreshLayout = null;
    target.tabLayout = null;

    // The listener captured the dialog, so detaching it stops a late click from reaching a dialog
    // whose fields are already null.
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
  }
}
