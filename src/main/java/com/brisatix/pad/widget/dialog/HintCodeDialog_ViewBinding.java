// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the title and hint text views and the close click of the dialog.
 */
public class HintCodeDialog_ViewBinding implements Unbinder {
  private HintCodeDialog target;

  private View view2131558614;

  @UiThread
  public HintCodeDialog_ViewBinding(HintCodeDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HintCodeDialog_ViewBinding(final HintCodeDialog target, View source) {
    this.target = target;

    View view;
    // tv_title and tv_hint must both exist as TextViews in the layout, or construction throws
    // IllegalStateException.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the close view, the only click source bound here.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HintCodeDialog target = this.target;
    // A second unbind throws here because the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_hint = null;

    // Detaching the listener stops clicks after unbind from calling into the dialog.
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
  }
}
