// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import com.brisatix.pad.widget.FlowLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the flow layout and hooks both close and submit to the dialog's single click handler.
 */
public class FlawDialog_ViewBinding implements Unbinder {
  private FlawDialog target;

  private View view2131558614;

  private View view2131558629;

  @UiThread
  public FlawDialog_ViewBinding(FlawDialog target) {
    // Looks views up in the window's decor view, which holds the dialog's layout only after its
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlawDialog_ViewBinding(final FlawDialog target, View source) {
    this.target = target;

    View view;
    // The field is typed to the project's FlowLayout, so a view of any other class under
    // R.id.flowlayout makes this throw.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit shares onViewClicked with close; the handler gets the clicked view to tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.buttn_submit, "method 'onViewClicked'");
    view2131558629 = view;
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
    FlawDialog target = this.target;
    // Throws if unbind already ran, since that run left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;

    view2131558614.setOnClickListener(null);
    view2131558614 = null;
    view2131558629.setOnClickListener(null);
    view2131558629 = null;
  }
}
