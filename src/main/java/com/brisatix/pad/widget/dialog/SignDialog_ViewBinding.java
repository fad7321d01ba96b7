// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a SignDialog: tv_title and img_code go into its fields, and the close view, held only by
 * this binding, forwards clicks to onViewClicked with the clicked view.
 */
public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  private View view2131558614;

  @UiThread
  public SignDialog_ViewBinding(SignDialog target) {
    // Lookups start at the dialog window's decor view, so its content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignDialog_ViewBinding(final SignDialog target, View source) {
    this.target = target;

    View view;
    // Both are bound without listeners; a layout lacking either id, or holding a view of another
    // type, makes binding throw.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_code = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'img_code'", ImageView.class);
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
    SignDialog target = this.target;
    // A second unbind throws here instead of reaching the nulled view field below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_code = null;

    // Detaching the listener drops its reference to the dialog.
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
  }
}
