// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.ui.itemfragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ItemSettingLeftFragment_ViewBinding implements Unbinder {
  private ItemSettingLeftFragment target;

  private View view2131558557;

  private View view2131559005;

  @UiThread
  public ItemSettingLeftFragment_ViewBinding(final ItemSettingLeftFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_setting_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_shop_phone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tv_shop_phone'", TextView.class);
    target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131558557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_outloign, "method 'onViewClicked'");
    view2131559005 = view;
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
    ItemSettingLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_shop_phone = null;
    target.tv_shop = null;

    view2131558557.setOnClickListener(null);
    view2131558557 = null;
    view2131559005.setOnClickListener(null);
    view2131559005 = null;
  }
}
