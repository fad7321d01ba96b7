// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills nine display fields of the card dialog and wires four clickable views to its one
 * onViewClicked(View).
 */
public class HandleCardDialog_ViewBinding implements Unbinder {
  private HandleCardDialog target;

  /**
   * The four fields below keep the two price rows, close and submit views for unbind; only the two
   * rows also have dialog fields.
   */
  private View view2131558686;

  private View view2131558688;

  private View view2131558614;

  private View view2131558629;

  @UiThread
  public HandleCardDialog_ViewBinding(HandleCardDialog target) {
    // Looks views up in the window's decor view, which holds the dialog's layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandleCardDialog_ViewBinding(final HandleCardDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup checks both presence and type; failure throws IllegalStateException
    // naming the quoted field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_fanwei = Utils.findRequiredViewAsType(source, R.id.tv_fanwei, "field 'tv_fanwei'", TextView.class);
    target.tv_cprice = Utils.findRequiredViewAsType(source, R.id.tv_cprice, "field 'tv_cprice'", TextView.class);
    target.ll_cika = Utils.findRequiredViewAsType(source, R.id.ll_cika, "field 'll_cika'", LinearLayout.class);
    target.tv_cika = Utils.findRequiredViewAsType(source, R.id.tv_cika, "field 'tv_cika'", TextView.class);
    target.tv_zhprice = Utils.findRequiredViewAsType(source, R.id.tv_zhprice, "field 'tv_zhprice'", TextView.class);
    target.tv_zprice = Utils.findRequiredViewAsType(source, R.id.tv_zprice, "field 'tv_zprice'", TextView.class);
    // ll_cprice and ll_zprice are each found once, cast to LinearLayout for the field, and given a
    // listener, so the field and the click source are the same object.
    view = Utils.findRequiredView(source, R.id.ll_cprice, "field 'll_cprice' and method 'onViewClicked'");
    target.ll_cprice = Utils.castView(view, R.id.ll_cprice, "field 'll_cprice'", LinearLayout.class);
    view2131558686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zprice, "field 'll_zprice' and method 'onViewClicked'");
    target.ll_zprice = Utils.castView(view, R.id.ll_zprice, "field 'll_zprice'", LinearLayout.class);
    view2131558688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Close and submit have no dialog field; their only reference is the view field set next, used
    // by unbind.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttn_submit, "method 'onViewClicked'");
    view2131558629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view, so onViewClicked must branch on it for the two
        // rows, close and submit.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HandleCardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes any second unbind throw at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tv_fanwei = null;
    target.tv_cprice = null;
    target.ll_cika = null;
    target.tv_cika = null;
    target.tv_zhprice = null;
    target.tv_zprice = null;
    target.ll_cprice = null;
    target.ll_zprice = null;

    // Listeners hold the dialog through the captured target, so they are removed to keep clicks
    // from reaching it after its fields go null.
    view2131558686.setOnClickListener(null);
    view2131558686 = null;
    view2131558688.setOnClickListener(null);
    view2131558688 = null;
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
    view2131558629.setOnClickListener(null);
    view2131558629 = null;
  }
}
