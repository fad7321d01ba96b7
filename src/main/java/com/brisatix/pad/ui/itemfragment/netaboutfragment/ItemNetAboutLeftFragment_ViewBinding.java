// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.ui.itemfragment.netaboutfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import com.brisatix.pad.widget.ClearEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ItemNetAboutLeftFragment_ViewBinding implements Unbinder {
  private ItemNetAboutLeftFragment target;

  private View view2131558720;

  @UiThread
  public ItemNetAboutLeftFragment_ViewBinding(final ItemNetAboutLeftFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tv_order_hint = Utils.findRequiredViewAsType(source, R.id.tv_order_hint, "field 'tv_order_hint'", TextView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_clear, "field 'mEditSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131558720 = view;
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
    ItemNetAboutLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.tv_order_hint = null;
    target.mEditSearch = null;

    view2131558720.setOnClickListener(null);
    view2131558720 = null;
  }
}
