// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the grid field and the close click of the dialog; one binder serves one bind and one
 * unbind.
 */
public class ColorsDialog_ViewBinding implements Unbinder {
  private ColorsDialog target;

  private View view2131558614;

  @UiThread
  public ColorsDialog_ViewBinding(ColorsDialog target) {
    // Lookups run in the window's decor view, so setContentView must have happened first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorsDialog_ViewBinding(final ColorsDialog target, View source) {
    this.target = target;

    View view;
    target.grid_list = Utils.findRequiredViewAsType(source, R.id.grid_list, "field 'grid_list'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view2131558614 = view;
    // Butter Knife's debouncing listener ignores a click that comes while an earlier debounced
    // click is still queued on the main thread, so a double tap calls onViewClicked once.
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
    ColorsDialog target = this.target;
    // Because target is set to null just below, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_list = null;

    view2131558614.setOnClickListener(null);
    view2131558614 = null;
  }
}
