// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a SettleCardlistDialog: tvClose, tvTitle and gridView go into its fields, the close view's
 * click calls onViewClicked without arguments, and shadowColor is read from resources. unbind
 * clears the view fields and the one listener, and throws if called twice.
 */
public class SettleCardlistDialog_ViewBinding implements Unbinder {
  private SettleCardlistDialog target;

  /**
   * The close view, kept here so unbind can detach its listener after the tvClose field is
   * cleared.
   */
  private View view2131558614;

  @UiThread
  public SettleCardlistDialog_ViewBinding(SettleCardlistDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleCardlistDialog_ViewBinding(final SettleCardlistDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument onViewClicked fits this dialog's single click target; the clicked view
        // is not passed on.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);

    Context context = source.getContext();
    // The color is resolved with the root view's context; ContextCompat.getColor also works below
    // the API level where Context.getColor was added.
    target.shadowColor = ContextCompat.getColor(context, R.color.shadow);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleCardlistDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // shadowColor holds a resolved color value rather than a view, so it is not reset here.
    target.tvClose = null;
    target.tvTitle = null;
    target.gridView = null;

    view2131558614.setOnClickListener(null);
    view2131558614 = null;
  }
}
