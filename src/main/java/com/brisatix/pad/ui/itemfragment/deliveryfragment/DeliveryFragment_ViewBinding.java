// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.ui.itemfragment.deliveryfragment;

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

public class DeliveryFragment_ViewBinding implements Unbinder {
  private DeliveryFragment target;

  private View view2131558926;

  @UiThread
  public DeliveryFragment_ViewBinding(final DeliveryFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_clear, "field 'mEditSearch'", ClearEditText.class);
    target.tv_order_hint = Utils.findRequiredViewAsType(source, R.id.tv_order_hint, "field 'tv_order_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131558926 = view;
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
    DeliveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.mEditSearch = null;
    target.tv_order_hint = null;

    view2131558926.setOnClickListener(null);
    view2131558926 = null;
  }
}
