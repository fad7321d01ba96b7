/*
 * Binds eleven views of ItemOpenOrderRightFragment by resource id into its fields and clears them
 * again on unbind. The constructor looks up each view in the given source view, casts it to its
 * field type and assigns it to the target. unbind then drops the target and nulls every field, so
 * the fragment keeps no view references.
 */
package com.brisatix.pad.ui.itemfragment.openorderfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisatix.pad.R;

public class ItemOpenOrderRightFragment_ViewBinding implements Unbinder {
  private ItemOpenOrderRightFragment target;

  /**
   * Each lookup is required, so a missing id or a view of another type fails here, and the message
   * names the field.
   */
  @UiThread
  public ItemOpenOrderRightFragment_ViewBinding(ItemOpenOrderRightFragment target, View source) {
    this.target = target;

    target.btnSelectMember = Utils.findRequiredViewAsType(source, R.id.btn_select_member, "field 'btnSelectMember'", TextView.class);
    target.rlNoMember = Utils.findRequiredViewAsType(source, R.id.rl_no_member, "field 'rlNoMember'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvMemberPhone = Utils.findRequiredViewAsType(source, R.id.tv_member_phone, "field 'tvMemberPhone'", TextView.class);
    target.btnChangeMember = Utils.findRequiredViewAsType(source, R.id.btn_change_member, "field 'btnChangeMember'", TextView.class);
    target.rlMember = Utils.findRequiredViewAsType(source, R.id.rl_member, "field 'rlMember'", RelativeLayout.class);
    target.llNone = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'llNone'", LinearLayout.class);
    target.lvOrderDetail = Utils.findRequiredViewAsType(source, R.id.lv_order_detail, "field 'lvOrderDetail'", ListView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvOpenOrder = Utils.findRequiredViewAsType(source, R.id.tv_open_order, "field 'tvOpenOrder'", TextView.class);
  }

  /**
   * A second unbind finds the target already null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ItemOpenOrderRightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, which marks the bindings as released.
    this.target = null;

    target.btnSelectMember = null;
    target.rlNoMember = null;
    target.ivHeader = null;
    target.tvMemberName = null;
    target.tvMemberPhone = null;
    target.btnChangeMember = null;
    target.rlMember = null;
    target.llNone = null;
    target.lvOrderDetail = null;
    target.tvNumber = null;
    target.tvOpenOrder = null;
  }
}
