/*
 * Wires an ItemOrderLeftFragment to its layout with ButterKnife's Utils lookups: the constructor
 * resolves each id inside source, stores the view on the fragment, and routes clicks on five tab
 * views and a back view to the fragment's onViewClicked handlers. For each clickable view it also
 * keeps the View in a private field here, so that unbind can detach the listener later. unbind may
 * run only once after construction; it nulls every fragment field the constructor set and removes
 * every listener it installed.
 */
package com.brisatix.pad.ui.itemfragment.orderlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.pad.R;
import com.brisatix.pad.widget.ClearEditText;

public class ItemOrderLeftFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is non-null from construction until unbind, and unbind tests it for
   * null to detect a second call.
   */
  private ItemOrderLeftFragment target;

  /**
   * Each of these six views is kept only so unbind can clear its click listener, separately from
   * nulling the fragment's own fields.
   */
  private View tvTab1View;

  private View tvTab2View;

  private View tvTab3View;

  private View tvTab4View;

  private View rlTab5View;

  private View llBackView;

  @UiThread
  public ItemOrderLeftFragment_ViewBinding(final ItemOrderLeftFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from source. The AsType form also throws if the
    // view is not of the given class, and the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The view is found once as a plain View, so the same object can be cast into tvTab1 and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1' and method 'onViewClicked'");
    target.tvTab1 = Utils.castView(view, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    tvTab1View = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab2, "field 'tvTab2' and method 'onViewClicked'");
    target.tvTab2 = Utils.castView(view, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    tvTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab3, "field 'tvTab3' and method 'onViewClicked'");
    target.tvTab3 = Utils.castView(view, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    tvTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4, "field 'tvTab4' and method 'onViewClicked'");
    target.tvTab4 = Utils.castView(view, R.id.tv_tab4, "field 'tvTab4'", TextView.class);
    tvTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTab5 gets no listener; the tab 5 click is bound on rl_tab5 just below.
    target.tvTab5 = Utils.findRequiredViewAsType(source, R.id.tv_tab5, "field 'tvTab5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab5, "field 'rl_tab5' and method 'onViewClicked'");
    target.rl_tab5 = Utils.castView(view, R.id.rl_tab5, "field 'rl_tab5'", RelativeLayout.class);
    rlTab5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five fields are bound as plain View with no cast, so any view type at these ids is
    // accepted.
    target.tvView1 = Utils.findRequiredView(source, R.id.tv_view1, "field 'tvView1'");
    target.tvView2 = Utils.findRequiredView(source, R.id.tv_view2, "field 'tvView2'");
    target.tvView3 = Utils.findRequiredView(source, R.id.tv_view3, "field 'tvView3'");
    target.tvView4 = Utils.findRequiredView(source, R.id.tv_view4, "field 'tvView4'");
    target.tvView5 = Utils.findRequiredView(source, R.id.tv_view5, "field 'tvView5'");
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_clear, "field 'mEditSearch'", ClearEditText.class);
    target.tv_order_hint = Utils.findRequiredViewAsType(source, R.id.tv_order_hint, "field 'tv_order_hint'", TextView.class);
    // No field is assigned from this view. Its listener calls the no-argument onViewClicked
    // overload, not the one that receives the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before clearing makes a repeated call fail
    // fast instead of clearing a second time.
    ItemOrderLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.tvTab5 = null;
    target.rl_tab5 = null;
    target.tvView1 = null;
    target.tvView2 = null;
    target.tvView3 = null;
    target.tvView4 = null;
    target.tvView5 = null;
    target.mEditSearch = null;
    target.tv_order_hint = null;

    // Removing each listener drops the view's reference, through the anonymous listener, back to
    // the fragment.
    tvTab1View.setOnClickListener(null);
    tvTab1View = null;
    tvTab2View.setOnClickListener(null);
    tvTab2View = null;
    tvTab3View.setOnClickListener(null);
    tvTab3View = null;
    tvTab4View.setOnClickListener(null);
    tvTab4View = null;
    rlTab5View.setOnClickListener(null);
    rlTab5View = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
