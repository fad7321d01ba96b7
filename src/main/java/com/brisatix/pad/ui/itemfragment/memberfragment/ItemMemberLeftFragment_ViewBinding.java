// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.ui.itemfragment.memberfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import com.brisatix.pad.widget.ClearEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ItemMemberLeftFragment_ViewBinding implements Unbinder {
  private ItemMemberLeftFragment target;

  private View view2131558891;

  private View view2131558893;

  private View view2131558895;

  private View view2131558557;

  @UiThread
  public ItemMemberLeftFragment_ViewBinding(final ItemMemberLeftFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_clear, "field 'mEditSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1' and method 'onViewClicked'");
    target.tvTab1 = Utils.castView(view, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    view2131558891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvView1 = Utils.findRequiredView(source, R.id.tv_view1, "field 'tvView1'");
    view = Utils.findRequiredView(source, R.id.tv_tab2, "field 'tvTab2' and method 'onViewClicked'");
    target.tvTab2 = Utils.castView(view, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    view2131558893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvView2 = Utils.findRequiredView(source, R.id.tv_view2, "field 'tvView2'");
    view = Utils.findRequiredView(source, R.id.tv_tab3, "field 'tvTab3' and method 'onViewClicked'");
    target.tvTab3 = Utils.castView(view, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    view2131558895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvView3 = Utils.findRequiredView(source, R.id.tv_view3, "field 'tvView3'");
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.tv_member_static = Utils.findRequiredViewAsType(source, R.id.tv_member_static, "field 'tv_member_static'", TextView.class);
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
    ItemMemberLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.mEditSearch = null;
    target.tvTab1 = null;
    target.tvView1 = null;
    target.tvTab2 = null;
    target.tvView2 = null;
    target.tvTab3 = null;
    target.tvView3 = null;
    target.ll_add = null;
    target.tv_member_static = null;

    view2131558891.setOnClickListener(null);
    view2131558891 = null;
    view2131558893.setOnClickListener(null);
    view2131558893 = null;
    view2131558895.setOnClickListener(null);
    view2131558895 = null;
    view2131558557.setOnClickListener(null);
    view2131558557 = null;
  }
}
