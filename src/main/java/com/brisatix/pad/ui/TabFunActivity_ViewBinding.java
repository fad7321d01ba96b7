// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds TabFunActivity's home row and list, and sends clicks on the home row and on the menu image
 * to onViewClicked(View).
 */
public class TabFunActivity_ViewBinding implements Unbinder {
  private TabFunActivity target;

  private View view2131558590;

  private View view2131558592;

  @UiThread
  public TabFunActivity_ViewBinding(TabFunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabFunActivity_ViewBinding(final TabFunActivity target, View source) {
    this.target = target;

    View view;
    // llHome is both assigned to the activity and clickable; castView throws if it is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    view2131558590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ListView is only assigned; it gets no click listener here.
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", ListView.class);
    // img_mneu_next is kept only for its click, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.img_mneu_next, "method 'onViewClicked'");
    view2131558592 = view;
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
    TabFunActivity target = this.target;
    // A second unbind throws before fields are cleared or listeners removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHome = null;
    target.llList = null;

    // Detaching the listeners releases the views' references to the captured activity.
    view2131558590.setOnClickListener(null);
    view2131558590 = null;
    view2131558592.setOnClickListener(null);
    view2131558592 = null;
  }
}
