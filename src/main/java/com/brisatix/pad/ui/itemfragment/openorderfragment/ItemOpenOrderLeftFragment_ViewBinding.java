// Generated code from Butter Knife. Do not modify!
package com.brisatix.pad.ui.itemfragment.openorderfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brisatix.pad.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ItemOpenOrderLeftFragment_ViewBinding implements Unbinder {
  private ItemOpenOrderLeftFragment target;

  private View view2131558557;

  private View view2131558933;

  @UiThread
  public ItemOpenOrderLeftFragment_ViewBinding(final ItemOpenOrderLeftFragment target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131558557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_clothes, "method 'onViewClicked'");
    view2131558933 = view;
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
    ItemOpenOrderLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mListview = null;

    view2131558557.setOnClickListener(null);
    view2131558557 = null;
    view2131558933.setOnClickListener(null);
    view2131558933 = null;
  }
}
