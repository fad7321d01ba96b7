// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.ui.itemfragment.pincodefragment;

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

public class ItemPinCodeFragment_ViewBinding implements Unbinder {
  private ItemPinCodeFragment target;

  private View view2131558557;

  @UiThread
  public ItemPinCodeFragment_ViewBinding(final ItemPinCodeFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_clear, "field 'mEditSearch'", ClearEditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_order_hint = Utils.findRequiredViewAsType(source, R.id.tv_order_hint, "field 'tv_order_hint'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131558557 = view;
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
    ItemPinCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mEditSearch = null;
    target.tv_title = null;
    target.tv_order_hint = null;
    target.mRecyclerView = null;

    view2131558557.setOnClickListener(null);
    view2131558557 = null;
  }
}
