// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds title, close and recycler views, routes close clicks to the dialog, and resolves the
 * shadow color once at bind time.
 */
public class MemberCardListDialog_ViewBinding implements Unbinder {
  private MemberCardListDialog target;

  private View view2131558614;

  @UiThread
  public MemberCardListDialog_ViewBinding(MemberCardListDialog target) {
    // Searches the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCardListDialog_ViewBinding(final MemberCardListDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvClose is both a field and the click source; the view is found once and cast, so both refer
    // to the same object.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, since close is the only click target.
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    // ContextCompat.getColor returns a plain int through the source view's context, so the value
    // is fixed at bind time.
    Context context = source.getContext();
    target.shadowColor = ContextCompat.getColor(context, R.color.shadow);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCardListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // shadowColor is an int, so unbind leaves it as it is and clears only the view fields.
    target.tvTitle = null;
    target.tvClose = null;
    target.recyclerView = null;

    view2131558614.setOnClickListener(null);
    view2131558614 = null;
  }
}
