// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.ui;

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
 * Binds nine clickable LinearLayout rows and one TextView of MainActivity. Every row sends its
 * click to the single onViewClicked(View), which receives the clicked row and so can tell the rows
 * apart.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Each row view is kept in its own field so that unbind can remove the listener set on it.
   */
  private View view2131558573;

  private View view2131558574;

  private View view2131558575;

  private View view2131558576;

  private View view2131558577;

  private View view2131558578;

  private View view2131558579;

  private View view2131558580;

  private View view2131558581;

  /**
   * Binds against the window's decor view, so it must run after setContentView or the required
   * lookups fail.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The same steps repeat for each of the nine rows: find the view, cast it into the activity
   * field, keep it, then attach a click listener. target is final because the listeners capture
   * it.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_main_1, "field 'llMain1' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout, so the layout must use that type
    // for each row.
    target.llMain1 = Utils.castView(view, R.id.ll_main_1, "field 'llMain1'", LinearLayout.class);
    view2131558573 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled and clicks are re-enabled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_2, "field 'llMain2' and method 'onViewClicked'");
    target.llMain2 = Utils.castView(view, R.id.ll_main_2, "field 'llMain2'", LinearLayout.class);
    view2131558574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_3, "field 'llMain3' and method 'onViewClicked'");
    target.llMain3 = Utils.castView(view, R.id.ll_main_3, "field 'llMain3'", LinearLayout.class);
    view2131558575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_4, "field 'llMain4' and method 'onViewClicked'");
    target.llMain4 = Utils.castView(view, R.id.ll_main_4, "field 'llMain4'", LinearLayout.class);
    view2131558576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_5, "field 'llMain5' and method 'onViewClicked'");
    target.llMain5 = Utils.castView(view, R.id.ll_main_5, "field 'llMain5'", LinearLayout.class);
    view2131558577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_6, "field 'llMain6' and method 'onViewClicked'");
    target.llMain6 = Utils.castView(view, R.id.ll_main_6, "field 'llMain6'", LinearLayout.class);
    view2131558578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_7, "field 'llMain7' and method 'onViewClicked'");
    target.llMain7 = Utils.castView(view, R.id.ll_main_7, "field 'llMain7'", LinearLayout.class);
    view2131558579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_8, "field 'llMain8' and method 'onViewClicked'");
    target.llMain8 = Utils.castView(view, R.id.ll_main_8, "field 'llMain8'", LinearLayout.class);
    view2131558580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_9, "field 'llMain9' and method 'onViewClicked'");
    target.llMain9 = Utils.castView(view, R.id.ll_main_9, "field 'llMain9'", LinearLayout.class);
    view2131558581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_shopname is only looked up and typed; it gets no listener and so no view field.
    target.tv_shopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tv_shopname'", TextView.class);
  }

  /**
   * Undoes the constructor: it clears the activity's view fields, then detaches each row listener
   * so the views no longer keep the captured activity alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here before anything else changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields by the activity sees null.
    target.llMain1 = null;
    target.llMain2 = null;
    target.llMain3 = null;
    target.llMain4 = null;
    target.llMain5 = null;
    target.llMain6 = null;
    target.llMain7 = null;
    target.llMain8 = null;
    target.llMain9 = null;
    target.tv_shopname = null;

    // Each view field is both detached and cleared, so this binding holds no views afterwards.
    view2131558573.setOnClickListener(null);
    view2131558573 = null;
    view2131558574.setOnClickListener(null);
    view2131558574 = null;
    view2131558575.setOnClickListener(null);
    view2131558575 = null;
    view2131558576.setOnClickListener(null);
    view2131558576 = null;
    view2131558577.setOnClickListener(null);
    view2131558577 = null;
    view2131558578.setOnClickListener(null);
    view2131558578 = null;
    view2131558579.setOnClickListener(null);
    view2131558579 = null;
    view2131558580.setOnClickListener(null);
    view2131558580 = null;
    view2131558581.setOnClickListener(null);
    view2131558581 = null;
  }
}
